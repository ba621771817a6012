/*
 * Runs the first-install guide: a three-page pager that walks the user through the app, then hands
 * over to the login screen. The current page is tracked in currentIndex, which both the
 * page-change listener and the Next button write, so swipes and taps stay in step. The last page
 * (index 2) hides Skip and relabels Next. Tapping Next there, or tapping Skip on any page, removes
 * this fragment and posts the show-login event. initSomething reads viewPager and the two text
 * views, so they must already be bound when it runs.
 */
package com.privedex.tifit.ui.fragment.splash;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.privedex.tifit.R;
import com.privedex.tifit.adapter.ViewPagerAdapter;
import com.privedex.tifit.event.UIEvent;
import com.privedex.tifit.ui.fragment.NoBottomFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 首次安装引导界面
 */
public class GuideFragment extends NoBottomFragment {

    @BindView(R.id.guideViewPager)
    ViewPager viewPager;
    @BindView(R.id.guideSkips)
    TextView guideSkips;
    @BindView(R.id.guideNext)
    TextView guideNext;
    private GuideViewModel mViewModel;
    /**
     * Index of the selected page, from 0 to 2. It starts at 0 to match the pager's first item.
     */
    private int currentIndex = 0;

    public static GuideFragment newInstance() {
        return new GuideFragment();
    }

    @Override
    protected void initSomething() {
        mViewModel = new ViewModelProvider(this).get(GuideViewModel.class);
        // All three pages are inflated here, before the pager shows anything.
        viewPager.setAdapter(new GuidePagerAdapter(getHolders()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                // The 2 matches the three holders built in getHolders. Adding or removing a page
                // means changing every hard-coded 2 and 1 in this class.
                guideSkips.setVisibility(position == 2 ? View.GONE : View.VISIBLE);
                guideNext.setText(position == 2 ? getString(R.string.start_to_experience_txt) : getString(R.string.next_txt));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The order of the holders is the page order. Each holder gets its own picture, dot image,
     * title and description.
     */
    private List<GuideViewHolder> getHolders() {
        List<GuideViewHolder> holders = new ArrayList<>();
        holders.add(new GuideViewHolder(getContext(), viewPager, R.drawable.guide_1, R.drawable.ic_guide_dot_1, getString(R.string.guide_1_txt), getString(R.string.guide_des_1_txt)));
        holders.add(new GuideViewHolder(getContext(), viewPager, R.drawable.guide_2, R.drawable.ic_guide_dot_2, getString(R.string.guide_2_txt), getString(R.string.guide_des_2_txt)));
        holders.add(new GuideViewHolder(getContext(), viewPager, R.drawable.guide_3, R.drawable.ic_guide_dot_3, getString(R.string.guide_3_txt), getString(R.string.guide_des_3_txt)));
        return holders;
    }


    @OnClick({R.id.guideNext, R.id.guideSkips})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.guideNext:
                // On page 1 the label changes before moving on. onPageSelected(2) then sets the
                // same text again.
                if (currentIndex == 1) {
                    guideNext.setText(getString(R.string.start_to_experience_txt));
                }
                if (currentIndex == 2) {
                    // commitAllowingStateLoss lets the removal go through even after the
                    // activity's state has been saved. The login event is posted right after, so
                    // the next screen replaces this one.
                    getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                    EventBus.getDefault().post(new UIEvent<>(UIEvent.ACTION_SHOW_LOGIN_FRAGMENT));
                    return;
                }
                // For example, at index 0 the index becomes 1 and setCurrentItem(1) fires
                // onPageSelected(1), which writes 1 again. At index 2 the earlier return means
                // this branch is never reached.
                if (currentIndex < 2) {
                    currentIndex++;
                    viewPager.setCurrentItem(currentIndex);
                }
                break;
            // Skip ends the guide the same way as finishing it, from any page.
            case R.id.guideSkips:
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                EventBus.getDefault().post(new UIEvent<>(UIEvent.ACTION_SHOW_LOGIN_FRAGMENT));
                break;
        }
    }

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.guide_fragment;
    }

    /**
     * Inflates one guide page and fills in its title, description, picture and dot image. imageRes
     * is the main picture and dotRes is the dot.
     */
    private static class GuideViewHolder extends ViewPagerAdapter.ViewPagerHolder {

        public GuideViewHolder(Context context, ViewPager viewPager, int imageRes, int dotRes, String title, String message) {
            super(R.layout.guide_view_pager_layout, context, viewPager);
            TextView titleTextView = itemView.findViewById(R.id.guideTitleTextView);
            titleTextView.setText(title);
            TextView desTextView = itemView.findViewById(R.id.guideTitleDesTextView);
            desTextView.setText(message);
            AppCompatImageView guideImg = itemView.findViewById(R.id.guideImg);
            guideImg.setImageResource(imageRes);
            AppCompatImageView guideDotImg = itemView.findViewById(R.id.guideDotImg);
            guideDotImg.setImageResource(dotRes);
        }
    }

    /**
     * Copies the prepared holders into mHolders, which ViewPagerAdapter keeps.
     */
    private static class GuidePagerAdapter extends ViewPagerAdapter<GuideViewHolder> {

        public GuidePagerAdapter(List<GuideViewHolder> holders) {
            mHolders.addAll(holders);
        }
    }

    /**
     * Transparent, so the guide pictures show behind the status bar.
     */
    @Override
    public int setStatusBarColor() {
        return R.color.transparent;
    }
}
