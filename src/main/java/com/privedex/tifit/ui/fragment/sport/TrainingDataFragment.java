/*
 * Shows training history as three bar charts (week, month, year) in a pager whose swipe is turned
 * off, so the pages change only through setCurrentItem. initView builds the charts and their
 * adapters, picks the start page from the oper_flag argument and makes the first request. Each
 * page change and each refresh call loadData, and the view model's LiveData delivers the answer to
 * setData. setData fills the current page's adapter and shows its first entry, and tapping a bar
 * passes that bar's entry to showData, which fills the totals line and the best-record block.
 */
package com.privedex.tifit.ui.fragment.sport;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.privedex.tifit.R;
import com.privedex.tifit.net.bean.output.MyDataResponse;
import com.privedex.tifit.ui.fragment.RefreshFragment;
import com.privedex.tifit.ui.view.NoScrollViewPager;
import com.privedex.tifit.ui.view.ScrollBar.ScrollBarAdapter;
import com.privedex.tifit.ui.view.ScrollBar.ScrollBarChart;
import com.privedex.tifit.utils.OtherUtils;

import java.util.List;

/**
 * 训练数据：周/月/年柱状图（每根柱子一个周期的训练分钟），选中周期的累计与最佳记录
 */
public class TrainingDataFragment extends RefreshFragment<TrainingDataViewModel> {

    @BindView(R.id.trainingTab)
    SlidingTabLayout trainingTab;
    @BindView(R.id.trainingViewPager)
    NoScrollViewPager trainingViewPager;
    @BindView(R.id.bestLayout)
    ConstraintLayout bestLayout;
    @BindView(R.id.bestTimeDateTv)
    TextView bestTimeDateTv;
    @BindView(R.id.bestTimeTv)
    TextView bestTimeTv;
    @BindView(R.id.bestCalorieTv)
    TextView bestCalorieTv;
    @BindView(R.id.bestCalorieDayTV)
    TextView bestCalorieDayTV;
    @BindView(R.id.back_title_txt)
    TextView back_title_txt;
    @BindView(R.id.bestTotalTextView)
    TextView bestTotalTextView;
    @BindView(R.id.best_nothing_tv)
    TextView best_nothing_tv;

    /**
     * One chart per oper_flag: index 0 week ("1"), 1 month ("2"), 2 year ("3").
     */
    private final ScrollBarAdapter[] barAdapters = new ScrollBarAdapter[3];
    /**
     * Parallel to barAdapters: charts[i] is drawn by barAdapters[i] and is also the view the pager
     * shows at position i.
     */
    private final ScrollBarChart[] charts = new ScrollBarChart[3];

    /**
     * operFlag is parsed as an integer in initView, so a non-numeric value makes parseInt throw
     * there; "2" opens the month page.
     */
    public static TrainingDataFragment newInstance(String operFlag) {
        TrainingDataFragment fragment = new TrainingDataFragment();
        Bundle bundle = new Bundle();
        bundle.putString("oper_flag", operFlag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without an oper_flag it is the sports tab of the bottom navigation
        setNavFragment(getArguments() == null || !getArguments().containsKey("oper_flag"));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        back_title_txt.setText(getString(R.string.training_data_txt));
        // Each adapter gets its period flag i + 1. The lambda captures the copy page because the
        // loop variable i is not effectively final, and a tap on bar index shows that entry from
        // the same page's adapter.
        for (int i = 0; i < charts.length; i++) {
            final int page = i;
            charts[i] = new ScrollBarChart(getContext());
            barAdapters[i] = new ScrollBarAdapter(charts[i], i + 1, index -> showData(barAdapters[page].getData(index)));
            charts[i].setAdapter(barAdapters[i]);
        }
        // With swiping off, the page changes only through setCurrentItem calls, for example from
        // the tab strip bound below.
        trainingViewPager.setNoScroll(true);
        // The pages are the prebuilt chart views themselves, so isViewFromObject compares by
        // identity and destroyItem only detaches the view. The charts and their adapters keep
        // their data while off screen.
        trainingViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return charts.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(charts[position]);
                return charts[position];
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        trainingTab.setViewPager(trainingViewPager, getResources().getStringArray(R.array.training_data_tabs));
        // Without arguments the week page is shown; oper_flag "3" gives page index 2, the year.
        String operFlag = getArguments() == null ? "1" : getArguments().getString("oper_flag", "1");
        // The jump happens before the page listener is added, so it does not call loadData; the
        // explicit call after the listener makes the first request.
        trainingViewPager.setCurrentItem(Integer.parseInt(operFlag) - 1, false);
        trainingViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                loadData();
            }
        });
        loadData();
    }

    @Override
    protected void initViewModel() {
        mViewModel = new ViewModelProvider(this).get(TrainingDataViewModel.class);
        mViewModel.getMyData().observe(this, this::setData);
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        loadData();
    }

    /**
     * The answer carries no oper_flag, so the old list is cleared first and the answer goes to the
     * page shown when it arrives.
     */
    private void loadData() {
        mViewModel.reSetData();
        // The page index plus one is the oper_flag sent, so page 1 requests "2".
        mViewModel.myData(String.valueOf(trainingViewPager.getCurrentItem() + 1));
    }

    private void setData(List<MyDataResponse> data) {
        // A null value carries nothing to show, so the chart and the texts keep what they had.
        if (data == null) {
            return;
        }
        // setData reverses the list, so item 0 is the current period.
        barAdapters[trainingViewPager.getCurrentItem()].setData(data);
        // An empty list goes to showData(null), which hides the best block and shows zero totals.
        showData(data.isEmpty() ? null : barAdapters[trainingViewPager.getCurrentItem()].getData(0));
    }

    /**
     * 显示选中周期的累计数据与最佳记录；时长按秒返回，显示为分钟
     */
    private void showData(MyDataResponse response) {
        // The best block is hidden when there is no response or when both best values are 0; in
        // that case the nothing text shows instead.
        boolean nothing = response == null || (response.getBest_legth() == 0 && response.getBest_kcal() == 0);
        bestLayout.setVisibility(nothing ? View.GONE : View.VISIBLE);
        best_nothing_tv.setVisibility(nothing ? View.VISIBLE : View.GONE);
        if (response == null) {
            // The totals line still shows, with 0 minutes, 0 kcal and 0 days.
            bestTotalTextView.setText(getString(R.string.training_total_txt, 0, 0, 0));
            return;
        }
        // Seconds become minutes by dividing by 60, so a sum of 1500 seconds shows as 25.
        bestTotalTextView.setText(getString(R.string.training_total_txt,
                response.getSports_legth_sum() / 60, response.getSports_kcal_sum(), response.getSports_day_sum()));
        // The best texts are only set when their block is visible; while it is hidden they keep
        // their old values.
        if (!nothing) {
            bestTimeTv.setText(getString(R.string.training_minute_txt, response.getBest_legth() / 60));
            bestTimeDateTv.setText(OtherUtils.getDate(response.getBest_legth_date()));
            bestCalorieTv.setText(getString(R.string.training_kcal_txt, response.getBest_kcal()));
            bestCalorieDayTV.setText(OtherUtils.getDate(response.getBest_kcal_date()));
        }
    }

    @OnClick(R.id.back_title_img)
    public void onClick(View view) {
        // Back pops the parent fragment manager's back stack.
        getParentFragmentManager().popBackStack();
    }

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.fragment_training_data;
    }
}
