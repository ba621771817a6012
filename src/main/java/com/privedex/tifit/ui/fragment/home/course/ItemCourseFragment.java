/*
 * Shows one category's course list with paging, a sort dropdown, a multi-select filter panel and
 * per-row collect toggles. The category arrives as a Parcelable argument, and its id is sent as
 * oper_flag. One shared FilterCourseRequest is refilled from the sort id, the page counter and
 * four filter id lists before each fetch from onResume, sort clicks, filter confirm and load-more.
 * The view model's course LiveData feeds setCourses, which replaces the list on page 1, appends
 * otherwise, and then advances pageCount. Filter options come from a second LiveData; collect
 * toggles are sent at once and mirrored from detail-screen events through clickPosition.
 */
package com.privedex.tifit.ui.fragment.home.course;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.privedex.tifit.AppContext;
import com.privedex.tifit.R;
import com.privedex.tifit.adapter.CourseCollectAdapter;
import com.privedex.tifit.adapter.SelectBodyTypeAdapter;
import com.privedex.tifit.adapter.SelectClassAdapter;
import com.privedex.tifit.adapter.SmartSortAdapter;
import com.privedex.tifit.event.RefreshDataEvent;
import com.privedex.tifit.event.UIEvent;
import com.privedex.tifit.net.bean.input.FilterCourseRequest;
import com.privedex.tifit.net.bean.output.FirstTypeResponse;
import com.privedex.tifit.net.bean.output.ProjectCourseDetailResponse;
import com.privedex.tifit.net.bean.output.SecondTypeResponse;
import com.privedex.tifit.ui.fragment.RefreshFragment;
import com.privedex.tifit.utils.JsonUtil;
import com.privedex.tifit.utils.LogUtils;
import com.privedex.tifit.utils.OtherUtils;
import com.privedex.tifit.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The type Item course fragment.
 */
public class ItemCourseFragment extends RefreshFragment<ItemCourseViewModel> implements OnLoadMoreListener, OnItemClickListener, OnItemChildClickListener {

    @BindView(R.id.selectTextView)
    TextView selectTextView;
    @BindView(R.id.selectImg)
    ImageView selectImg;
    @BindView(R.id.selectFrameLayout)
    FrameLayout selectFrameLayout;
    @BindView(R.id.smartSortTextView)
    TextView smartSortTextView;
    @BindView(R.id.smartSortImg)
    ImageView smartSortImg;
    @BindView(R.id.smartSortRecyclerView)
    RecyclerView smartSortRecyclerView;
    @BindView(R.id.categoryRecyclerView)
    RecyclerView categoryRecyclerView;
    @BindView(R.id.levelRecyclerView)
    RecyclerView levelRecyclerView;
    @BindView(R.id.deviceRecyclerView)
    RecyclerView deviceRecyclerView;
    @BindView(R.id.partsRecyclerView)
    RecyclerView partsRecyclerView;
    @BindView(R.id.itemRecyclerView)
    RecyclerView itemRecyclerView;
    @BindView(R.id.screeningLayout)
    RelativeLayout screeningLayout;

    /**
     * Loaded from the application's resources once, when the class is initialised. Each entry's
     * index plus one becomes the sort id.
     */
    private static final String[] sorts = AppContext.getInstance().getResources().getStringArray(R.array.SmartList);


    private SelectClassAdapter classAdapter;
    private SelectClassAdapter levelAdapter;
    private SelectClassAdapter deviceAdapter;
    private CourseCollectAdapter collectAdapter;
    private SelectBodyTypeAdapter selectBodyTypeAdapter;
    private SmartSortAdapter smartSortAdapter;

    /**
     * Category read from the arguments in onCreate. Its id is sent as oper_flag, and it stays null
     * if no arguments were set.
     */
    private FirstTypeResponse.FirstType targetType;
    /**
     * Open/closed flags for the sort list and the filter panel. Each of the two toggle methods
     * closes the other panel first, so normally at most one is open.
     */
    private boolean isSmartSortClick;
    private boolean isSelectClick;
    private boolean isCollect = false;
    /**
     * One-based sort id: the item at position 0 gives 1. It is copied into order_id before every
     * fetch.
     */
    private int smartSortId = 1;
    /**
     * Row index of the last course opened. refresh uses it to update that row when the detail
     * screen reports a collect change.
     */
    private int clickPosition = 0;

    private List<ProjectCourseDetailResponse> courseData = new ArrayList<>();
    /**
     * Ids chosen in each filter group. Each list is encoded as a JSON int array, or sent as null
     * when empty.
     */
    private List<Integer> classFlagType = new ArrayList<>();
    private List<Integer> levelType = new ArrayList<>();
    private List<Integer> deviceType = new ArrayList<>();
    private List<Integer> partsType = new ArrayList<>();

    /**
     * Next page number to request. It is reset to 1 for a fresh query and incremented in
     * setCourses after each non-empty page.
     */
    private int pageCount = 1;

    /**
     * One request object is reused and mutated for every fetch, so any field a path does not set
     * keeps its previous value. For example, a sort click keeps the last sent filters.
     */
    private FilterCourseRequest request = new FilterCourseRequest();

    /**
     * New instance item course fragment.
     *
     * @param type the type
     * @return the item course fragment
     */
    public static ItemCourseFragment newInstance(FirstTypeResponse.FirstType type){
        Bundle bundle = new Bundle();
        ItemCourseFragment itemCourseFragment = new ItemCourseFragment();
        // Stored under the key that onCreate reads back.
        bundle.putParcelable("COURSE",type);
        itemCourseFragment.setArguments(bundle);
        return itemCourseFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null){
            targetType = bundle.getParcelable("COURSE");
        }
    }

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.item_course_fragment;
    }

    @Override
    protected void initView() {
        smartSortAdapter = new SmartSortAdapter(Arrays.asList(sorts));
        smartSortAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                //选中的排序方式
                smartSortId = position + 1;
                // The sort id is position + 1, e.g. position 2 gives 3. pageCount returns to 1, so
                // setCourses replaces the list rather than appending.
                pageCount = 1;
                request.setOrder_id(smartSortId);
                request.setPage_no(position);
                request.setPage_no(pageCount);
                mViewModel.getFilterCourseList(request);
                // The sort list was open when the item was tapped, so this toggle closes it.
                hideSmartLayout();
                smartSortAdapter.setSelectPosition(position);
            }
        });
        smartSortRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        smartSortRecyclerView.setAdapter(smartSortAdapter);
        initAdapter();
    }

    /**
     * Hide smart layout.
     */
    public void hideSmartLayout(){
        // Toggles the sort list despite the name. It first closes an open filter panel, then hides
        // or shows the list according to isSmartSortClick, and finally flips that flag.
        if (isSelectClick){
            isSelectClick = false;
            selectFrameLayout.setVisibility(View.GONE);
            selectTextView.setSelected(false);
            selectImg.setImageDrawable(getActivity().getDrawable(R.drawable.ic_down_triangle_grey));
        }
        if (isSmartSortClick){
            screeningLayout.setVisibility(View.GONE);
            smartSortRecyclerView.setVisibility(View.GONE);
            smartSortTextView.setSelected(false);
            smartSortImg.setImageDrawable(getActivity().getDrawable(R.drawable.ic_down_triangle_grey));
        }else {
            smartSortTextView.setSelected(true);
            smartSortImg.setImageDrawable(getActivity().getDrawable(R.drawable.ic_up_traingle_red));
            screeningLayout.setVisibility(View.VISIBLE);
            // Slides the list down from one own-height above its place, over 300 ms.
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
            animation.setDuration(300);
            smartSortRecyclerView.setAnimation(animation);
            smartSortRecyclerView.setVisibility(View.VISIBLE);
        }
        isSmartSortClick = !isSmartSortClick;
    }

    /**
     * Hide select layout.
     */
    public void hideSelectLayout(){
        // Mirror of hideSmartLayout for the filter panel. An open sort list is closed without
        // hiding screeningLayout, which the branch below shows again when opening the filter
        // panel.
        if (isSmartSortClick){
            smartSortRecyclerView.setVisibility(View.GONE);
            isSmartSortClick = false;
            smartSortTextView.setSelected(false);
            smartSortImg.setImageDrawable(getActivity().getDrawable(R.drawable.ic_down_triangle_grey));
        }
        if (isSelectClick){
            screeningLayout.setVisibility(View.GONE);
            selectFrameLayout.setVisibility(View.GONE);
            selectTextView.setSelected(false);
            selectImg.setImageDrawable(getActivity().getDrawable(R.drawable.ic_down_triangle_grey));
        }else {
            selectTextView.setSelected(true);
            selectImg.setImageDrawable(getActivity().getDrawable(R.drawable.ic_up_traingle_red));
            screeningLayout.setVisibility(View.VISIBLE);
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
            animation.setDuration(300);
            selectFrameLayout.setAnimation(animation);
            selectFrameLayout.setVisibility(View.VISIBLE);
        }
        isSelectClick = !isSelectClick;
    }

    private void initAdapter(){
        // The adapter starts on courseData; later pages replace or add to the adapter's own data.
        collectAdapter = new CourseCollectAdapter(courseData);
        itemRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        collectAdapter.setOnItemClickListener(this);
        collectAdapter.setOnItemChildClickListener(this);
        itemRecyclerView.setAdapter(collectAdapter);    }

    @Override
    protected void initViewModel() {
        // Scoped to this fragment instance, so each category fragment gets its own view model.
        // LiveData still hands a value set by sendFilter to the second observer once it is
        // attached.
        mViewModel = new ViewModelProvider(this).get(ItemCourseViewModel.class);
        mViewModel.getDetail().observe(this, projectCourseDetailResponses -> setCourses(projectCourseDetailResponses));
        mViewModel.sendFilter();
        mViewModel.getSecond().observe(this, secondTypeResponse -> setSecond(secondTypeResponse));

    }

    private void setCourses(List<ProjectCourseDetailResponse> list) {
        // Null arrives when onDestroyView clears the LiveData and is ignored. The view check skips
        // deliveries made while there is no bound view.
        if(list == null) return;

        if(itemRecyclerView == null) {
            return;
        }
        // targetType comes from the fragment arguments, so a fragment created without newInstance will
        // throw here.
        if(targetType.getId() == 4){

            // Only logs course names, for category id 4; the list is unaffected.
            for(int i = 0; i < list.size(); i++){
                LogUtils.e(list.get(i).getCourse_name());
            }
        }

        // Listeners are set again on every delivery, on the adapter currently attached to the
        // list.
        CourseCollectAdapter adapter = (CourseCollectAdapter) itemRecyclerView.getAdapter();
        adapter.setOnItemClickListener(this);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // An empty page marks the end of paging, so load-more stops.
        if (list.size() == 0){
            // An empty first page (a filter nothing matches) empties the list.
            if (pageCount == 1) adapter.setNewInstance(list);
            adapter.getLoadMoreModule().loadMoreEnd();
        }else {
            // For a non-empty page, page 1 replaces the list and later pages append. pageCount
            // then increments, e.g. after pages 1 and 2 it is 3 for the next load-more.
            adapter.getLoadMoreModule().loadMoreComplete();
            if (pageCount == 1){
                adapter.setNewInstance(list);
            }else {
                adapter.addData(list);
            }
            pageCount ++;
        }
    }

    /**
     * Rebuilds all four filter grids on each delivery. In each one a click flips that row in
     * isSelected and adds or removes its id in the matching list.
     */
    private void setSecond(SecondTypeResponse response){
        if (response == null)return;
        classAdapter = new SelectClassAdapter(response.getClass_flag());
        categoryRecyclerView.setLayoutManager(new GridLayoutManager(getActivity() , 4));
        classAdapter.setMorePosition(true);
        classAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The item is a FirstType; its id, not its position, goes into the filter list.
                int id = ((FirstTypeResponse.FirstType)adapter.getItem(position)).getId();

                classAdapter.setPosition(position);

                if (!classAdapter.isSelected.get(position)) {
                    classAdapter.isSelected.put(position, true);
                    classFlagType.add(id);
                } else {
                    classAdapter.isSelected.put(position, false);
                    // Removes every occurrence of the id, so no copy of it is left behind.
                    Iterator<Integer> it = classFlagType.iterator();
                    while(it.hasNext()){
                        int selectedId = it.next();
                        if(id == selectedId)
                            it.remove();
                    }
                }
                classAdapter.notifyItemChanged(position);

            }
        });
        categoryRecyclerView.setAdapter(classAdapter);

        // Same toggle for difficulty, stored in levelType.
        levelAdapter = new SelectClassAdapter(response.getDiffi_flag());
        levelAdapter.setMorePosition(true);
        levelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                levelAdapter.setPosition(position);
                int id = ((FirstTypeResponse.FirstType)adapter.getItem(position)).getId();
                levelAdapter.setPosition(position);
                if (!levelAdapter.isSelected.get(position)) {
                    levelAdapter.isSelected.put(position, true);
                    levelType.add(id);

                } else {

                    levelAdapter.isSelected.put(position, false);
                    Iterator<Integer> it = levelType.iterator();
                    while(it.hasNext()){
                        int selectedId = it.next();
                        if(id == selectedId)
                            it.remove();
                    }

                }
                levelAdapter.notifyItemChanged(position);

            }
        });
        levelRecyclerView.setLayoutManager(new GridLayoutManager(getActivity() , 4));
        levelRecyclerView.setAdapter(levelAdapter);

        // Same toggle for equipment, stored in deviceType.
        deviceAdapter = new SelectClassAdapter(response.getAppliance_flag());
        deviceAdapter.setMorePosition(true);
        deviceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                deviceAdapter.setPosition(position);
                int id = ((FirstTypeResponse.FirstType)adapter.getItem(position)).getId();
                deviceAdapter.setPosition(position);
                if (!deviceAdapter.isSelected.get(position)) {
                    deviceAdapter.isSelected.put(position, true);
                    deviceType.add(id);
                } else {
                    deviceAdapter.isSelected.put(position, false);
                    Iterator<Integer> it = deviceType.iterator();

                    while(it.hasNext()){
                        int selectedId = it.next();
                        if(id == selectedId)
                            it.remove();
                    }

                }
                deviceAdapter.notifyItemChanged(position);

            }
        });
        deviceRecyclerView.setLayoutManager(new GridLayoutManager(getActivity() , 4));
        deviceRecyclerView.setAdapter(deviceAdapter);

        // Body parts use a two-column grid; the other three groups use four columns.
        selectBodyTypeAdapter = new SelectBodyTypeAdapter(response.getBody_flag());
        selectBodyTypeAdapter.setMorePosition(true);
        selectBodyTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                int id = ((FirstTypeResponse.FirstType)adapter.getItem(position)).getId();

                selectBodyTypeAdapter.setPosition(position);

                if (!selectBodyTypeAdapter.isSelected.get(position)) {
                    selectBodyTypeAdapter.isSelected.put(position, true);
                    partsType.add(id);

                } else {

                    selectBodyTypeAdapter.isSelected.put(position, false);
                    Iterator<Integer> it = partsType.iterator();

                    while(it.hasNext()){
                        int selectedId = it.next();
                        if(id == selectedId)
                            it.remove();
                    }

                }
                selectBodyTypeAdapter.notifyItemChanged(position);
            }
        });
        // Body-part ids collected here are sent as body_flag.
        partsRecyclerView.setLayoutManager(new GridLayoutManager(getActivity() , 2));
        partsRecyclerView.setAdapter(selectBodyTypeAdapter);
    }

    @OnClick({R.id.selectLayout, R.id.selectResetTextView, R.id.selectConfirmTextView, R.id.smartSortLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.selectLayout:
                hideSelectLayout();
                break;
            case R.id.selectResetTextView:
                resetSelect();
                break;
            case R.id.selectConfirmTextView:
                // Confirm starts a fresh first page with the current sort and filters. Session id,
                // page size and oper_flag are reused from the last onResume or load-more.
                request.setTimestamp(OtherUtils.getCurrentTimeStamp());
                request.setOrder_id(smartSortId);
                hideSelectLayout();
                pageCount = 1;
                request.setPage_no(1);
                // An empty group is sent as null, not as an empty array.
                request.setClass_flag(classFlagType.size() == 0 ? null : JsonUtil.toIntJsonString(classFlagType));
                request.setBody_flag(partsType.size() == 0 ? null : JsonUtil.toIntJsonString(partsType));
                request.setAppliance_flag(deviceType.size() == 0 ? null : JsonUtil.toIntJsonString(deviceType));
                request.setDiffi_flag(levelType.size() == 0 ? null : JsonUtil.toIntJsonString(levelType));

                mViewModel.getFilterCourseList(request);
                //筛选过程
                break;
            // Toggles the sort list; it also closes the filter panel if that is open.
            case R.id.smartSortLayout:
                hideSmartLayout();
                break;
        }
    }

    @Override
    public void onResume() {
        // Every resume refetches page 1 with the current sort and filters, so returning from the
        // detail screen reloads the list from the top. Session id, page size 10 and oper_flag are
        // set here, and the sort and confirm paths reuse them from this object.
        super.onResume();
        pageCount = 1;
        request.setClass_flag(classFlagType.size() == 0 ? null : JsonUtil.toIntJsonString(classFlagType));
        request.setBody_flag(partsType.size() == 0 ? null : JsonUtil.toIntJsonString(partsType));
        request.setAppliance_flag(deviceType.size() == 0 ? null : JsonUtil.toIntJsonString(deviceType));
        request.setDiffi_flag(levelType.size() == 0 ? null : JsonUtil.toIntJsonString(levelType));

        request.setSession_id(SharedPreferenceUtils.get(AppContext.getInstance(),"session_id" , ""));
        request.setTimestamp(OtherUtils.getCurrentTimeStamp());
        request.setOrder_id(smartSortId);
        request.setPage_no(pageCount);
        request.setPage_size(10);
        request.setOper_flag(String.valueOf(targetType.getId()));
        mViewModel.getFilterCourseList(request);
    }

    /**
     * Reset select.
     */
    public void resetSelect(){
        //重置筛选过程

        if(classAdapter == null)
            return;

        // classAdapter is null until setSecond first runs, and the other three adapters are built
        // with it, so one check covers all four. Reset clears selections and ids but does not
        // refetch. The cleared filters take effect at the next confirm, resume or load-more.
        classAdapter.clearSelect();
        levelAdapter.clearSelect();
        deviceAdapter.clearSelect();
        selectBodyTypeAdapter.clearSelect();

        classFlagType.clear();
        levelType.clear();
        deviceType.clear();
        partsType.clear();
    }

    @Override
    public void onLoadMore() {
        // Skips callbacks that arrive after the view model or the view is gone.
        if (mViewModel == null)return;

        if (getView() == null)return;

        request.setClass_flag(classFlagType.size() == 0 ? null : JsonUtil.toIntJsonString(classFlagType));
        request.setBody_flag(partsType.size() == 0 ? null : JsonUtil.toIntJsonString(partsType));
        request.setAppliance_flag(deviceType.size() == 0 ? null : JsonUtil.toIntJsonString(deviceType));
        request.setDiffi_flag(levelType.size() == 0 ? null : JsonUtil.toIntJsonString(levelType));
        request.setOrder_id(smartSortId);
        request.setSession_id(SharedPreferenceUtils.get(AppContext.getInstance(),"session_id" , ""));
        request.setTimestamp(OtherUtils.getCurrentTimeStamp());
        request.setPage_size(10);
        // pageCount already points past the last loaded page, because setCourses advanced it.
        request.setPage_no(pageCount);
        request.setOper_flag(String.valueOf(targetType.getId()));
        mViewModel.getFilterCourseList(request);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        String course_id = ((ProjectCourseDetailResponse)adapter.getItem(position)).getCourse_id();
        // Remembers the row so refresh can later update its collect flag. The detail screen is
        // opened through a UIEvent on the event bus.
        clickPosition = position;
        EventBus.getDefault().post(new UIEvent(UIEvent.ACTION_SHOW_JUMP, course_id));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()){
            case R.id.itemCollectImage:
            case R.id.itemCollectLayout:
                String course_id = ((ProjectCourseDetailResponse)adapter.getItem(position)).getCourse_id();
                // The new state is the opposite of the current one. A favourite row sends NO_FAV,
                // and any other value sends IS_FAV.
                int operFlag = ((ProjectCourseDetailResponse)adapter.getItem(position)).getIsfavorite() == CourseDetailsFragment.IS_FAV ? CourseDetailsFragment.NO_FAV : CourseDetailsFragment.IS_FAV;
                List<ProjectCourseDetailResponse> responseList = adapter.getData();
                // The row is updated and redrawn before the request is sent.
                responseList.get(position).setIsfavorite(operFlag);
                collectAdapter.replaceData(responseList);
                mViewModel.courseCollectState(course_id ,String.valueOf(operFlag));
                break;
        }
    }

    /**
     * Refresh.
     *
     * @param event the event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshDataEvent event) {
        // Runs on the main thread. It applies the detail screen's collect result to the row at
        // clickPosition, which must still exist in the adapter's data. Other actions are ignored.
        List<ProjectCourseDetailResponse> responseList = collectAdapter.getData();
        switch (event.action) {
            case RefreshDataEvent.ACTION_COLLECT_COURSE_REFRESH:
                responseList.get(clickPosition).setIsfavorite(CourseDetailsFragment.IS_FAV);
                collectAdapter.replaceData(responseList);
                break;
            case RefreshDataEvent.ACTION_NO_COLLECT_COURSE_REFRESH:
                responseList.get(clickPosition).setIsfavorite(CourseDetailsFragment.NO_FAV);
                collectAdapter.replaceData(responseList);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the LiveData means a recreated view receives null, which setCourses ignores,
        // instead of the old page. pageCount returns to 1 for the next view.
        mViewModel.getDetail().setValue(null);
        pageCount = 1;
    }

}
