/*
 * Runs a course search screen. Text typed into the box waits one second through mHandler and
 * mRunnable, then searchContent saves the term in the local search-history table, shows the latest
 * four stored terms and asks SearchViewModel for a page of results. Taps on history or hot-search
 * terms call searchContent directly and set isClick, so the delayed typed search is skipped until
 * the box itself is tapped again. SearchViewModel reports through three LiveData streams observed
 * in initViewModel: course results go to setData, which pages them into searchRecyclerView, while
 * hot terms and hot courses fill their own rows. The field page is shared by both paths: a new
 * search sets it to 1, each non-empty result advances it, and onLoadMore asks for whatever page it
 * holds.
 */
package com.privedex.tifit.ui.fragment.home;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.privedex.tifit.AppContext;
import com.privedex.tifit.R;
import com.privedex.tifit.adapter.HotCourseListAdapter;
import com.privedex.tifit.adapter.HotSearchAdapter;
import com.privedex.tifit.event.UIEvent;
import com.privedex.tifit.net.bean.output.HotSearchResponse;
import com.privedex.tifit.net.bean.output.RecommendProjectResponse;
import com.privedex.tifit.ui.fragment.RefreshFragment;
import com.privedex.tifit.utils.LogUtils;
import com.privedex.tifit.utils.OtherUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchFragment extends RefreshFragment<SearchViewModel> implements OnLoadMoreListener, OnItemClickListener {

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @BindView(R.id.searchEditText)
    AppCompatEditText searchEditText;


    @BindView(R.id.searchCancelTextView)
    TextView searchCancelTextView;

    @BindView(R.id.deleteRecordsLayout)
    LinearLayout deleteRecordsLayout;

    @BindView(R.id.searchRecordsRecyclerView)
    RecyclerView searchRecordsRecyclerView;

    @BindView(R.id.hotSearchImgRecyclerView)
    RecyclerView hotSearchImgRecyclerView;

    @BindView(R.id.hotSearchRecyclerView)
    RecyclerView hotSearchRecyclerView;

    @BindView(R.id.hotContextRecyclerView)
    RecyclerView hotContextRecyclerView;

    private HotCourseListAdapter searchCourseListAdapter;
    private HotSearchAdapter hotSearchAdapter;
    /**
     * Next results page to request. When a result arrives while it is 1, that result replaces the
     * list; any higher value means the result is appended.
     */
    private int page = 1;
    private boolean isRefresh = false;
    /**
     * Last text taken from the search box, or the tapped history term. Both the delayed search and
     * onLoadMore send this value.
     */
    private String content = "";

    @BindView(R.id.searchRecyclerView)
    RecyclerView searchRecyclerView;
    /**
     * Backing list given to the results adapter in initView. setData later replaces or extends
     * that adapter's data.
     */
    private List<RecommendProjectResponse.RecommendProject> courses = new ArrayList<>();
    /**
     * Holds the rows most recently loaded from the search-history table. searchContent and
     * setHistory both reload it.
     */
    private List<HotSearchResponse> hotSearchResponses = new ArrayList<>();

    /**
     * Builds a fresh history record from the content field, not from any argument. It also keeps
     * that record in hotSearchResponse, which searchContent later passes to upDateData.
     */
    public HotSearchResponse getSearchHistory() {
        hotSearchResponse = new HotSearchResponse();
        hotSearchResponse.setSearch_history_cont(content);
        return hotSearchResponse;
    }

    private HotSearchResponse hotSearchResponse = new HotSearchResponse();

    @BindView(R.id.searchBefore)
    RelativeLayout searchBefore;

    @BindView(R.id.search_nothing_layout)
    RelativeLayout search_nothing_layout;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refresh_layout;

    @BindView(R.id.searchLogo)
    ImageView searchLogo;

    @BindView(R.id.searchClose)
    ImageView searchClose;
    @Override
    protected int getRootViewLayoutId() {
        return R.layout.search_fragment;
    }

    @Override
    protected void initView() {
        OtherUtils.setEditTextCursor(searchEditText);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text change, including setText called from code, hides the search icon and
                // shows the clear button. The searchClose branch of onClick resets both after its
                // own setText.
                searchLogo.setVisibility(View.GONE);
                searchClose.setVisibility(View.VISIBLE);
                // Every keystroke stores the text and moves the pending mRunnable one second on, so
                // typing "abc" searches once, a second after the last key.
                content = searchEditText.getText().toString();
                // search after a short pause in typing
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, 1000);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // setData gets this adapter back from searchRecyclerView, not from this field.
        searchCourseListAdapter = new HotCourseListAdapter(courses);
        searchCourseListAdapter.setOnItemClickListener(this);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchRecyclerView.setAdapter(searchCourseListAdapter);

        // Fills the history row from the local table at start. It also creates hotSearchAdapter,
        // which searchContent and the delete button use later.
        setHistory();
    }

    /**
     * The only message code mHandler acts on; mRunnable sends it.
     */
    private static final int EDIT_OK = 0;

    /**
     * Built with no Looper argument, so it runs on the Looper of the thread that creates the
     * fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == EDIT_OK) {
                page = 1;
                // getView() is null once the fragment's view is gone, so a message that arrives
                // after that does nothing.
                if (getView() != null) {
                    mHandler.removeCallbacks(mRunnable);
                    // isClick becomes true after a tap on a history or hot term and turns false
                    // only after a tap on the search box. Typed changes made in between start no
                    // search.
                    if (isClick) {

                        return;
                    }
                    searchContent(content);
                }

            }
        }
    };

    private boolean isClick = false;


    /**
     * Sends EDIT_OK instead of searching directly, so every delayed search runs inside
     * handleMessage and passes its view and isClick checks.
     */
    private Runnable mRunnable = () -> mHandler.sendEmptyMessage(EDIT_OK);

    @Override
    protected void initViewModel() {
        // The model is scoped to this fragment, so it and its LiveData outlive configuration
        // changes but not the fragment.
        mViewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        // The fragment is the lifecycle owner. Observing after hotSearch() or hotContent() has
        // been called still delivers the result, because LiveData hands its latest value to a
        // newly active observer.
        mViewModel.getCourseData().observe(this, list -> setData(list));
        mViewModel.hotSearch();
        mViewModel.getHotSearch().observe(this, list -> setHotData(list));
        mViewModel.hotContent();
        mViewModel.getHotContent().observe(this, list -> setHotContentData(list));
    }

    /**
     * Builds a new adapter each time a hot-content list arrives. A tap posts the course id on the
     * EventBus as ACTION_SHOW_JUMP, the same way onItemClick does for search results.
     */
    private void setHotContentData(List<RecommendProjectResponse.RecommendProject> list) {
        HotCourseListAdapter hotCourseListAdapter = new HotCourseListAdapter(list);
        hotCourseListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                String courseId = ((RecommendProjectResponse.RecommendProject) adapter.getItem(position)).getCourse_id();
                EventBus.getDefault().post(new UIEvent(UIEvent.ACTION_SHOW_JUMP, courseId));
            }
        });
        hotContextRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        hotContextRecyclerView.setAdapter(hotCourseListAdapter);
    }

    /**
     * Splits hot terms over two horizontal rows: the first three go to hotSearchImgRecyclerView
     * and the rest go to hotSearchRecyclerView. With five terms, indexes 0 to 2 fill the first row
     * and 3 to 4 fill the second. With three or fewer, only the first row gets an adapter.
     */
    private void setHotData(List<HotSearchResponse> list) {
        if (list == null) {
            return;
        }
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        if (list.size() <= 3) {
            HotSearchAdapter adapter = new HotSearchAdapter(list, true);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // Each hot-term tap sets isClick and resets page, so searchContent starts a
                    // fresh first page.
                    isClick = true;
                    page = 1;
                    String hotSearch = ((HotSearchResponse) adapter.getItem(position)).getSearch_history_cont();
                    searchContent(hotSearch);
                }
            });

            hotSearchImgRecyclerView.setLayoutManager(manager);
            hotSearchImgRecyclerView.setAdapter(adapter);
        } else {
            HotSearchAdapter adapter = new HotSearchAdapter(list.subList(0, 3), true);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    isClick = true;
                    page = 1;
                    String hotSearch = ((HotSearchResponse) adapter.getItem(position)).getSearch_history_cont();
                    searchContent(hotSearch);
                }
            });

            hotSearchImgRecyclerView.setLayoutManager(manager);
            hotSearchImgRecyclerView.setAdapter(adapter);

            LinearLayoutManager manager2 = new LinearLayoutManager(getContext());
            manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
            HotSearchAdapter adapter2 = new HotSearchAdapter(list.subList(3, list.size()), false);
            adapter2.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    isClick = true;
                    page = 1;
                    String hotSearch = ((HotSearchResponse) adapter.getItem(position)).getSearch_history_cont();
                    searchContent(hotSearch);
                }
            });

            hotSearchRecyclerView.setLayoutManager(manager2);
            hotSearchRecyclerView.setAdapter(adapter2);
        }


    }

    /**
     * Handles each page of search results. Page 1 replaces the adapter data, later pages append,
     * and every non-empty page advances page by one. Example: a first search returning 10 items
     * calls setNewInstance and sets page to 2; the next load-more sends page 2, appends its items
     * and sets page to 3.
     */
    private void setData(List<RecommendProjectResponse.RecommendProject> list) {

        // A null list shows the "nothing found" layout instead of reaching the list.size() calls below.
        if (list == null || searchRecyclerView == null) {
            searchBefore.setVisibility(View.GONE);
            search_nothing_layout.setVisibility(View.VISIBLE);
        } else {
            searchRecyclerView.setVisibility(View.VISIBLE);
            // The adapter is read back from the RecyclerView. The item and load-more listeners are
            // attached here on each result, not in initView.
            HotCourseListAdapter courseListAdapter = (HotCourseListAdapter) searchRecyclerView.getAdapter();
            if (courseListAdapter != null) {
                courseListAdapter.setOnItemClickListener(this);
                courseListAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
            }
            // Removes any delayed search still queued. Text typed less than a second before a
            // result arrives is therefore not searched until the next change.
            mHandler.removeCallbacks(mRunnable);
            if (page == 1) {
                // An empty first page means nothing matched, so the results list is hidden and the
                // empty layout is shown.
                if (list.size() == 0) {
                    searchRecyclerView.setVisibility(View.GONE);
                    search_nothing_layout.setVisibility(View.VISIBLE);
                } else {
                    searchBefore.setVisibility(View.GONE);
                    search_nothing_layout.setVisibility(View.GONE);
                }

            }
            // An empty page, first or later, ends load-more, and page is not advanced.
            if (list.size() == 0) {
                courseListAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                searchBefore.setVisibility(View.GONE);
                courseListAdapter.getLoadMoreModule().loadMoreComplete();
                if (page == 1) {
                    LogUtils.e("第一页");
                    courseListAdapter.setNewInstance(list);
                } else {

                    courseListAdapter.addData(list);
                }
                page++;
            }
        }


    }
    public void searchContent(String keyword){
        if (keyword.equals("")) {
            return;
        }


        searchEditText.setHint(null);
        // A term from history or hot search goes into the box; setText fires onTextChanged, which
        // queues another debounced search that handleMessage skips while isClick is true. Typed
        // text is already there, so the box and its cursor stay as they are.
        if (!keyword.equals(searchEditText.getText().toString())) searchEditText.setText(keyword);
        // History is reloaded from the table on each search instead of being read from the
        // adapter.
        hotSearchResponses = AppContext.getInstance().getDataBase().getSearchHistoryDao().loadData();

        // When loadData returns null, the current term is inserted first so the reload has a list
        // to scan.
        if (hotSearchResponses == null) {
            AppContext.getInstance().getDataBase().getSearchHistoryDao().insert(getSearchHistory());
            hotSearchResponses = AppContext.getInstance().getDataBase().getSearchHistoryDao().loadData();
        }

        boolean isSave = false;

        // Marks the term as already stored when any loaded entry has the same text. The text comes
        // from content through getSearchHistory, not from keyword. String.equals is exact and
        // case-sensitive, so "Yoga" and "yoga" stay two entries.
        for (int i= 0; i<hotSearchResponses.size(); i++){
            if(getSearchHistory().getSearch_history_cont().equals(hotSearchResponses.get(i).getSearch_history_cont())){
                isSave=true;
            }
        }
        if(!isSave){
            AppContext.getInstance().getDataBase().getSearchHistoryDao().insert(getSearchHistory());
        }
        hotSearchResponses = AppContext.getInstance().getDataBase().getSearchHistoryDao().loadData();

        List<HotSearchResponse> list = new ArrayList<>();
        // Keeps only the last four entries in loadData's order. Example: six entries a to f give
        // subList(2, 6) = c, d, e, f, which the reverse below shows as f, e, d, c.
        if (hotSearchResponses.size()>4){
            list = hotSearchResponses.subList(hotSearchResponses.size()-4, hotSearchResponses.size());
        }
        else {
            list = hotSearchResponses;
        }

        // subList is a view of hotSearchResponses, so reversing it also reorders those same
        // elements inside hotSearchResponses.
        Collections.reverse(list);

        // Passes hotSearchResponse to upDateData. That is the record getSearchHistory built most
        // recently from content. The four-entry slice is not written to the table.
        AppContext.getInstance().getDataBase().getSearchHistoryDao().upDateData(hotSearchResponse);
        // The history row is refreshed with the four-item slice built above.
        hotSearchAdapter.replaceData(list);
        // Sends the keyword with a page size of 10 and the current page. Every caller sets page to
        // 1 before reaching here.
        mViewModel.search(keyword, 10, page);
    }

    /**
     * Only the five views bound in SearchFragment_ViewBinding route here. Back and Cancel both pop
     * this fragment from the parent back stack.
     */
    @OnClick({R.id.searchEditText, R.id.searchBackImg, R.id.searchCancelTextView, R.id.deleteRecordsLayout, R.id.searchClose})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.searchBackImg:
                getParentFragmentManager().popBackStack();
                break;
            case R.id.searchCancelTextView:
                getParentFragmentManager().popBackStack();
                break;
            case R.id.deleteRecordsLayout:
                // Removes every stored term from the table and empties the history row on screen.
                AppContext.getInstance().getDataBase().getSearchHistoryDao().deleteAll();
                hotSearchAdapter.setNewData(null);
                break;
            case R.id.searchEditText:
                // Tapping the box turns typed searches back on after a tap on a history or hot
                // term.
                isClick = false;
                break;
            case R.id.searchClose:
                // setText runs first because it fires onTextChanged, which would otherwise show
                // searchClose and hide searchLogo again after the lines below. The empty text it
                // stores in content is then ignored by searchContent.
                searchEditText.setText("");
                searchEditText.setHint(getString(R.string.search_hint));
                searchClose.setVisibility(View.GONE);
                searchLogo.setVisibility(View.VISIBLE);
                search_nothing_layout.setVisibility(View.GONE);
                searchBefore.setVisibility(View.VISIBLE);
                searchRecyclerView.setVisibility(View.GONE);
                break;


        }
    }


    @Override
    public void onLoadMore() {
        // Does nothing while the model or view is missing. Otherwise it asks for the page that
        // setData left in page, using the last content.
        if (mViewModel == null || getView() == null) {
            return;
        }
        LogUtils.e("第几页 " + page);
        mViewModel.search(content, 10, page);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Posts the tapped course id on the default EventBus as a UIEvent for its subscribers.
        String courseId = ((RecommendProjectResponse.RecommendProject)adapter.getItem(position)).getCourse_id();
        EventBus.getDefault().post(new UIEvent(UIEvent.ACTION_SHOW_JUMP, courseId));
    }
    /**
     * Loads the stored terms and reverses them so the end of loadData's order shows first. It
     * builds hotSearchAdapter around that list; searchContent later replaces the adapter's data
     * with the four-entry slice.
     */
    public void setHistory(){
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotSearchResponses = AppContext.getInstance().getDataBase().getSearchHistoryDao().loadData();
        if (hotSearchResponses == null) {
            return;
        }
        Collections.reverse(hotSearchResponses);
        hotSearchAdapter = new HotSearchAdapter(hotSearchResponses, false);
        hotSearchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                isClick = true;
                page = 1;
                // content is set to the tapped term before searchContent runs, so getSearchHistory
                // and onLoadMore use that term too.
                content = ((HotSearchResponse) adapter.getItem(position)).getSearch_history_cont();
                searchContent(content);
            }
        });
        searchRecordsRecyclerView.setLayoutManager(manager);
        searchRecordsRecyclerView.setAdapter(hotSearchAdapter);
    }

    public void refreshAdapter(){
        if(mViewModel==null || getView()==null){
            return;
        }
    }
}
