/*
 * Backs a ViewPager with a caller-supplied list of fragments, one page per element; a null list
 * gives zero pages.
 */
package com.privedex.tifit.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的 Fragment 适配器，页面由调用方给出；标题由 SlidingTabLayout 自己设置。
 */
public class SelectFragmentAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private List<T> mList;

    public SelectFragmentAdapter(@NonNull FragmentManager fm, List<T> list) {
        // Only the current page's fragment is resumed; the others stay at most started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mList = list;
    }

    /**
     * 替换全部页面，之后需调用 notifyDataSetChanged
     */
    public void setList(List<T> list) {
        // Copies the list, unlike the constructor, which keeps the caller's list itself.
        mList = new ArrayList<>(list);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }
}
