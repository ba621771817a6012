/*
 * Shows a paged list of the user's courses, favorites or history depending on the type argument,
 * and lets a row be deleted or opened. Each resume calls refreshData, which clears the list and
 * asks ItemMyCourseViewModel for page 1. When the view model posts state 1, the observer appends
 * getCourseListData to the adapter and advances page, and onLoadMore then requests that next page.
 * A delete click sends the type-specific delete call, drops the row at once and sets isChildClick,
 * which blocks later list results and paging until the next refresh. Clicking a row posts its
 * course id on the default EventBus.
 */
package com.privedex.tifit.ui.fragment.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.privedex.tifit.R;
import com.privedex.tifit.adapter.MyCourseListAdapter;
import com.privedex.tifit.event.UIEvent;
import com.privedex.tifit.net.bean.output.ItemMyCourseResponse;
import com.privedex.tifit.ui.fragment.RefreshFragment;
import com.privedex.tifit.ui.view.SlideRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ItemMyCourseFragment extends RefreshFragment<ItemMyCourseViewModel> implements OnLoadMoreListener {

    /**
     * Argument key under which newInstance stores the list type.
     */
    public static final String TYPE_COURSE = "course_type";
    /**
     * Page size sent with every request.
     */
    public static final int PAGE_SIZE = 10;
    public static final int TYPE_COLLECT = 1;//收藏
    public static final int TYPE_HISTORY = 2;//历史

    private MyCourseListAdapter adapter;
    private List<ItemMyCourseResponse> courses = new ArrayList<>();
    private List<ItemMyCourseResponse> deleteCourses = new ArrayList<>();
    /**
     * Stays 0 when no arguments were set, and the view model's getCourse sends no request for 0.
     */
    private int course_type = 0;
    /**
     * Next page number to fetch: refreshData sets it to 1 and each non-empty page raises it, so
     * after the first 10 results onLoadMore asks for page 2.
     */
    private int page = 0;
    /**
     * True while a refresh request is outstanding, so a second refresh is skipped; the null, 0 and
     * 1 states clear it.
     */
    private boolean isRefresh = false;
    private boolean isChildClick = false;//是否有在adapter条目中子项被点击
    private int selectPosition = -1;

    @BindView(R.id.itemCourseRecyclerView)
    SlideRecyclerView itemCourseRecyclerView;

    @BindView(R.id.noCourseTextView)
    TextView noCourseTextView;

    public static ItemMyCourseFragment newInstance(int type) {
        ItemMyCourseFragment fragment = new ItemMyCourseFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE_COURSE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            course_type = getArguments().getInt(TYPE_COURSE);
        }
    }

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.item_my_course_fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    protected void initView() {
        initAdapter();
    }

    @Override
    protected void initViewModel() {
        // Scoped to this fragment, so the favorites instance and the history instance each keep
        // their own view model.
        mViewModel = new ViewModelProvider(this).get(ItemMyCourseViewModel.class);
        mViewModel.getCourseData().observe(this, this::setCourse);
        mViewModel.getIsSuccessRequest().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                // A null state shows the empty-list text and ends the refresh without touching the
                // adapter.
                if (state == null) {
                    noCourseTextView.setVisibility(View.VISIBLE);
                    isRefresh = false;
                    return;
                }
                //请求成功
                if (state == 1) {
                    isRefresh = false;
                    // After a delete, results are dropped so the locally trimmed list is not
                    // refilled.
                    if (isChildClick) {
                        return;
                    }
                    courses = mViewModel.getCourseListData();
                    //有数据的追加
                    if (courses != null && courses.size() != 0) {
                        adapter.addData(courses);
                        adapter.getLoadMoreModule().loadMoreComplete();
                        page += 1;
                    } else {
                        adapter.getLoadMoreModule().loadMoreEnd();
                    }
                    // Resetting to -1 means the next delivery matches neither branch and only
                    // hides the empty-list text, so a handled result is not appended twice.
                    mViewModel.setIsSuccessRequest(-1);
                } else if (state == 0) {
                    adapter.getLoadMoreModule().loadMoreFail();
                    mViewModel.setIsSuccessRequest(-1);
                    isRefresh = false;
                }
                // Reached for every non-null state, including an empty first page, so the
                // empty-list text shows only for a null state.
                noCourseTextView.setVisibility(View.GONE);
            }
        });
        mViewModel.getDelete().observe(this, this::setData);
    }

    private void setData(Boolean deleted) {
        if (deleted) {
        }
    }

    private void setCourse(List<ItemMyCourseResponse> itemMyCourseResponses) {
    }

    private void initAdapter() {
        adapter = new MyCourseListAdapter(courses, 0);
        itemCourseRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        itemCourseRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ItemMyCourseResponse itemCourse = (ItemMyCourseResponse) adapter.getItem(position);
                // Only the row's delete text starts a deletion; clicks on other child views are
                // ignored.
                if (view.getId() == R.id.my_course_item_delete_txt) {
                    isChildClick = true;
                    //根据类型调用不同删除接口
                    if (course_type == TYPE_COLLECT) {//收藏
                        mViewModel.deleteCollectState(itemCourse.getCourse_id());
                    } else if (course_type == TYPE_HISTORY) {//历史
                        mViewModel.deleteCourse(itemCourse.getCourse_id());
                    }
                    selectPosition = position;
                    page = 1;
                    itemCourseRecyclerView.closeMenu();
                    // The row is removed at once, not when the delete response arrives.
                    adapter.remove(itemCourse);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemMyCourseResponse itemMyCourseResponse = (ItemMyCourseResponse) adapter.getItem(position);
                // The event carries only the course id; whatever subscribes to UIEvent decides
                // what to show.
                EventBus.getDefault().post(new UIEvent(UIEvent.ACTION_SHOW_JUMP, itemMyCourseResponse.getCourse_id()));
            }
        });

        adapter.getLoadMoreModule().setOnLoadMoreListener(this);

    }

    @Override
    protected void refreshData() {
        // Ignored while a refresh is in flight, and also when the fragment is not resumed.
        if (isRefresh) return;
        if (isResumed()) {
            super.refreshData();
            page = 1;
            isRefresh = true;
            isChildClick = false;
            // Rows are cleared before page 1 is requested so its results are not appended to old
            // ones.
            adapter.replaceData(new ArrayList<>());
            mViewModel.getCourse(course_type, PAGE_SIZE, page);
        }
    }

    @Override
    public void onLoadMore() {
        // Guards against a load-more callback before the view model exists or after the view is
        // gone.
        if (mViewModel == null || getView() == null) {
            return;
        }
        // After a delete, paging stops instead of fetching more rows.
        if (isChildClick) {
            adapter.getLoadMoreModule().loadMoreEnd();
            return;
        }
        mViewModel.getCourse(course_type, PAGE_SIZE, page);
    }

}
