/*
 * Shows pre-inflated views as ViewPager pages. Subclasses fill mHolders with one holder per page,
 * and each holder keeps its view for the adapter's life. Paging only adds those views to the
 * container and removes them again; it never re-inflates them.
 */
package com.privedex.tifit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 以 View 为页面的 ViewPager 适配器，每页一个 ViewPagerHolder
 */
public abstract class ViewPagerAdapter<VH extends ViewPagerAdapter.ViewPagerHolder> extends PagerAdapter {

    protected List<VH> mHolders = new ArrayList<>();

    @Override
    public int getCount() {
        return mHolders.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view returned here is also the page key, which is why isViewFromObject compares by
        // identity.
        View itemView = mHolders.get(position).itemView;
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * 一页的视图
     */
    public static class ViewPagerHolder {
        protected View itemView;

        public ViewPagerHolder(@LayoutRes int layout, Context context, ViewPager viewPager) {
            // Inflated against the pager so it gets the pager's layout params, but not attached;
            // instantiateItem adds it later.
            itemView = LayoutInflater.from(context).inflate(layout, viewPager, false);
        }
    }
}
