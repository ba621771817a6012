/*
 * Handles the search screen's network calls and their results. Each request method builds a
 * key-sorted map with the session id and a timestamp, signs it with HMACSHA256Util, and passes the
 * same values to NetWorkHelper with this model as the callback. Replies come back through getData,
 * which routes each successful one by request code into one of three LiveData fields that
 * SearchFragment observes.
 */
package com.privedex.tifit.ui.fragment.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.privedex.tifit.AppContext;
import com.privedex.tifit.net.NetWorkHelper;
import com.privedex.tifit.net.bean.ResponseBean;
import com.privedex.tifit.net.bean.output.HotSearchResponse;
import com.privedex.tifit.net.bean.output.RecommendProjectResponse;
import com.privedex.tifit.ui.fragment.BaseViewModel;
import com.privedex.tifit.utils.HMACSHA256Util;
import com.privedex.tifit.utils.OtherUtils;
import com.privedex.tifit.utils.SharedPreferenceUtils;

import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class SearchViewModel extends BaseViewModel {
    /**
     * Each successful search reply replaces this value, so observers get one list per page, not a
     * running total.
     */
    private MutableLiveData<List<RecommendProjectResponse.RecommendProject>> search_course = new MutableLiveData<>();
    private MutableLiveData<List<RecommendProjectResponse.RecommendProject>> hotContent = new MutableLiveData<>();
    private MutableLiveData<List<HotSearchResponse>> hotSearch = new MutableLiveData<>();

    /**
     * TreeMap orders keys alphabetically, so the signed map reads page_no, page_size,
     * search_content, session_id, timestamp. The same tStamp string is signed and then parsed to a
     * long for the request, so both carry one value.
     */
    public void search(String search_content, int page_size, int page_no){
        String tStamp = OtherUtils.getCurrentTimeStamp();
        SortedMap<String,String > params = new TreeMap<>();
        params.put("session_id", SharedPreferenceUtils.get(AppContext.getInstance(), "session_id",""));
        params.put("timestamp", tStamp);
        // Content that is empty after trim sends nothing, so no LiveData update follows. Any other
        // content is signed and sent untrimmed.
        if(search_content.trim().equals("")) {
            return ;
        }
        params.put("search_content", search_content);
        params.put("page_size", String.valueOf(page_size));
        params.put("page_no", String.valueOf(page_no));
        String signature = HMACSHA256Util.get_signature(params);
        getNetHelper().search(
              signature,
                 SharedPreferenceUtils.get(AppContext.getInstance(), "session_id",""),
                        search_content,
                        page_size,
                        page_no,
                 Long.parseLong(tStamp),
                        this);
    }
     /**
      * Signs only session_id and timestamp. The reply reaches getData under
      * CONSTANT_REQUEST_CODE_HOT_SEARCH.
      */
     public void hotSearch(){
         String tStamp = OtherUtils.getCurrentTimeStamp();
         SortedMap<String,String > params = new TreeMap<>();
         params.put("session_id", SharedPreferenceUtils.get(AppContext.getInstance(), "session_id",""));
         params.put("timestamp", tStamp);

         String signature = HMACSHA256Util.get_signature(params);
         getNetHelper().hotSearch(
                 signature,
                 SharedPreferenceUtils.get(AppContext.getInstance(), "session_id",""),
                 Long.parseLong(tStamp),
                 this);
     }

    /**
     * Signs the same two keys as hotSearch. The reply lands in hotContent.
     */
    public void hotContent(){
        String tStamp = OtherUtils.getCurrentTimeStamp();
        SortedMap<String,String > params = new TreeMap<>();
        params.put("session_id", SharedPreferenceUtils.get(AppContext.getInstance(), "session_id",""));
        params.put("timestamp", tStamp);
        String signature = HMACSHA256Util.get_signature(params);
        getNetHelper().hotContent(
                signature,
                SharedPreferenceUtils.get(AppContext.getInstance(), "session_id",""),
                Long.parseLong(tStamp),
                this);
    }


    @Override
    public void getData(ResponseBean data, int requestCode) {
        super.getData(data, requestCode);
        // mIsRequestSuccess is read after the superclass has handled the reply. When it is false,
        // no LiveData changes and observers keep their last list.
        if (!mIsRequestSuccess) {
            return;
        }
        switch (requestCode) {
            // Any other code is ignored.
            case NetWorkHelper.CONSTANT_REQUEST_CODE_SEARCH:
                // The unchecked cast depends on the reply data for this code being a list of
                // courses.
                search_course.setValue((List<RecommendProjectResponse.RecommendProject>) data.getData());
                break;
            case NetWorkHelper.CONSTANT_REQUEST_CODE_HOT_SEARCH:
                hotSearch.setValue((List<HotSearchResponse>) data.getData());
                break;
            case NetWorkHelper.CONSTANT_REQUEST_CODE_HOT_CONTENT:
                hotContent.setValue((List<RecommendProjectResponse.RecommendProject>) data.getData());
                break;
        }
    }

    /**
     * Returned as MutableLiveData, unlike the other two getters, so callers can also set its
     * value.
     */
    public MutableLiveData<List<RecommendProjectResponse.RecommendProject>> getCourseData(){
        return search_course;
    }
    public LiveData<List<RecommendProjectResponse.RecommendProject>> getHotContent(){
        return hotContent;
    }
    public LiveData<List<HotSearchResponse>> getHotSearch(){
        return hotSearch;
    }
}
