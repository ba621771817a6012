/*
 * Loads the home screen's data from the server and republishes it either as LiveData or into
 * shared singletons. Each request method builds a TreeMap of session_id, one fresh timestamp and
 * any extra parameter. It signs that map with HMACSHA256Util.get_signature and passes the
 * signature, the same values and this object as callback to the network helper. Replies come back
 * through getData, which routes them by request code. Banner, action and recommend lists go to
 * LiveData for the observing screen, while share text, first filter and user profile are copied
 * into singletons. The two image-type fields set in getBanners decide whether banner and action
 * replies are published at all.
 */
package com.privedex.tifit.ui.fragment.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.privedex.tifit.AppContext;
import com.privedex.tifit.R;
import com.privedex.tifit.contant.Variable;
import com.privedex.tifit.net.NetWorkHelper;
import com.privedex.tifit.net.bean.ResponseBean;
import com.privedex.tifit.net.bean.input.GetUserInfoRequest;
import com.privedex.tifit.net.bean.output.BannerResponse;
import com.privedex.tifit.net.bean.output.FirstTypeResponse;
import com.privedex.tifit.net.bean.output.RecommendCourseResponse;
import com.privedex.tifit.net.bean.output.RecommendProjectResponse;
import com.privedex.tifit.net.bean.output.ShareCourseTextResponse;
import com.privedex.tifit.net.bean.output.UserInfoResponse;
import com.privedex.tifit.ui.fragment.BaseViewModel;
import com.privedex.tifit.utils.HMACSHA256Util;
import com.privedex.tifit.utils.LogUtils;
import com.privedex.tifit.utils.OtherUtils;
import com.privedex.tifit.utils.SharedPreferenceUtils;
import com.privedex.tifit.utils.ToastUtils;

import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class HomeViewModel extends BaseViewModel {

    /**
     * Flag values for getRecommendCourses: RE_COURSE (1) requests recommended courses and
     * RE_PROJECT (2) recommended projects; any other value builds the signed map but sends no
     * request.
     */
    public static final int RE_COURSE = 0x01;
    public static final int RE_PROJECT = 0x02;

    //1-banner图 2-动作图
    private int img_type_banner, img_type_action;

    /**
     * Every LiveData here is written only from getData; banners receives replies only while
     * img_type_banner is 1, and action only while img_type_action is 2.
     */
    private MutableLiveData<List<BannerResponse>> banners = new MutableLiveData<>();
    private MutableLiveData<List<BannerResponse>> action = new MutableLiveData<>();
    private MutableLiveData<List<RecommendCourseResponse>> recommendCourses = new MutableLiveData<>();
    private MutableLiveData<List<RecommendProjectResponse>> recommendProject = new MutableLiveData<>();
    private MutableLiveData<ShareCourseTextResponse> shareText = new MutableLiveData<>();
    private MutableLiveData<FirstTypeResponse> first = new MutableLiveData<>();

    /**
     * Asks for the current user's profile; the reply arrives in getData under
     * CONSTANT_REQUEST_CODE_USER_INFO.
     */
    public void getUserInfo() {
        GetUserInfoRequest getUserInfoRequest = new GetUserInfoRequest();
        // session_id is read from shared preferences with an empty default, so a request is still
        // sent when no session is stored.
        getUserInfoRequest.setSession_id(SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
        // The timestamp is read once and used both in the request body and in the signed map, so
        // both carry the same value; parsing it with Long.parseLong requires a purely numeric
        // string.
        String timestamp = OtherUtils.getCurrentTimeStamp();
        getUserInfoRequest.setTimestamp(Long.parseLong(timestamp));
        // TreeMap iterates keys in ascending order, so the signer always sees session_id before
        // timestamp whatever the insertion order.
        SortedMap<String, String> sortedMap = new TreeMap<>();
        sortedMap.put("session_id", SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
        sortedMap.put("timestamp", timestamp);
        String signature = HMACSHA256Util.get_signature(sortedMap);
        // Passing this as the callback is what routes the reply back into getData.
        getNetHelper().getUserInfo(signature, getUserInfoRequest, this);
    }

    /**
     * Uses the same session_id and timestamp signing as getUserInfo, but sends the session id and
     * the parsed timestamp as separate arguments instead of a request object.
     */
    public void sendShare() {
        String timestamp = OtherUtils.getCurrentTimeStamp();
        SortedMap<String, String> sortedMap = new TreeMap<>();
        sortedMap.put("session_id", SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
        sortedMap.put("timestamp", timestamp);
        String signature = HMACSHA256Util.get_signature(sortedMap);
        getNetHelper().getShareText(signature, SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""), Long.parseLong(timestamp), this);
    }

    /**
     * Type 1 marks banner replies as wanted and type 2 marks action replies. Any other type leaves
     * both flags unchanged but still sends the request with that open_type.
     */
    public void getBanners(int type) {
        switch (type) {
            case 1:
                // These flags are set and never cleared, so after one type-1 call every later
                // banner reply is published.
                img_type_banner = 1;
                break;
            case 2:
                img_type_action = 2;
                break;
        }
        SortedMap<String, String> sortedMap = new TreeMap<>();
        sortedMap.put("session_id", SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
        String timestamp = OtherUtils.getCurrentTimeStamp();
        sortedMap.put("timestamp", timestamp);
        // open_type joins the signed map and sorts before session_id. For getBanners(1) the signer
        // sees open_type=1, then session_id, then timestamp.
        sortedMap.put("open_type", String.valueOf(type));
        String signature = HMACSHA256Util.get_signature(sortedMap);
        getNetHelper().getBanner(signature, SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""), type, Long.parseLong(timestamp), this);
    }

    /**
     * Both branches sign the same two-entry map; the flag only chooses between offerCourse and
     * offerProject.
     */
    public void getRecommendCourses(int flag) {
        SortedMap<String, String> sortedMap = new TreeMap<>();
        sortedMap.put("session_id", SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
        String timestamp = OtherUtils.getCurrentTimeStamp();
        sortedMap.put("timestamp", timestamp);
        switch (flag) {
            case RE_COURSE:
                String courseSignature = HMACSHA256Util.get_signature(sortedMap);
                getNetHelper().offerCourse(courseSignature, SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""), Long.parseLong(timestamp), this);
                break;
            case RE_PROJECT:
                String projectSignature = HMACSHA256Util.get_signature(sortedMap);
                getNetHelper().offerProject(projectSignature, SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""), Long.parseLong(timestamp), this);
                break;
        }
    }

    /**
     * Runs the base handler first, then checks mIsRequestSuccess; on failure it shows the
     * net_error_txt toast and leaves every LiveData and singleton unchanged.
     */
    @Override
    public void getData(ResponseBean result, int requestCode) {
        super.getData(result, requestCode);
        if (!mIsRequestSuccess) {
            ToastUtils.show(AppContext.getInstance().getString(R.string.net_error_txt));
            return;
        }
        // Each case casts result.getData() to the type its request code carries. LiveData.setValue
        // must run on the main thread, so these replies have to arrive there.
        switch (requestCode) {
            case NetWorkHelper.CONSTANT_REQUEST_CODE_BANNER:
                // Until getBanners(1) has run in this ViewModel, banner replies are dropped here.
                if (img_type_banner == 1) {
                    banners.setValue((List<BannerResponse>) result.getData());
                }
                break;
            case NetWorkHelper.CONSTANT_REQUEST_CODE_COURSE_SHARE:
                saveShare((ShareCourseTextResponse) result.getData());
                break;
            case NetWorkHelper.CONSTANT_REQUEST_CODE_FIRST_FILTER:
                saveFirstFilter((FirstTypeResponse) result.getData());
                break;
            case NetWorkHelper.CONSTANT_REQUEST_CODE_ACTION:
                // Action replies are dropped until getBanners(2) has run.
                if (img_type_action == 2) {
                    action.setValue((List<BannerResponse>) result.getData());
                }
                break;
            case NetWorkHelper.CONSTANT_REQUEST_CODE_RECOMMEND_COURSE:
                recommendCourses.setValue((List<RecommendCourseResponse>) result.getData());
                break;
            case NetWorkHelper.CONSTANT_REQUEST_CODE_RECOMMEND_PROJECT:
                recommendProject.setValue((List<RecommendProjectResponse>) result.getData());
                break;
            case NetWorkHelper.CONSTANT_REQUEST_CODE_USER_INFO:
                setUserInfo((UserInfoResponse) result.getData());
                break;
            default:
                break;
        }
    }

    /**
     * A null reply is ignored. Otherwise author, text and image URL are copied into the
     * ShareCourseTextResponse singleton, and the URL is also stored in AppContext under
     * "share_img". The URL is then passed to OtherUtils.glideDownloadOnly, so other screens read
     * the share data without going through this ViewModel.
     */
    private void saveShare(ShareCourseTextResponse share) {
        if (share == null) {
            return;
        }
        ShareCourseTextResponse.getInstance().setCopy_author(share.getCopy_author());
        ShareCourseTextResponse.getInstance().setCopy_txt(share.getCopy_txt());
        ShareCourseTextResponse.getInstance().setCopy_image_url(share.getCopy_image_url());
        AppContext.getInstance().put("share_img", share.getCopy_image_url());
        OtherUtils.glideDownloadOnly(share.getCopy_image_url(), AppContext.getInstance());
    }

    /**
     * Only target_type is copied into the FirstTypeResponse singleton; a null reply changes
     * nothing.
     */
    private void saveFirstFilter(FirstTypeResponse first) {
        if (first == null) {
            return;
        }
        FirstTypeResponse.getInstance().setTarget_type(first.getTarget_type());
    }

    /**
     * These getters expose the LiveData as read-only, except getProjectData, which returns the
     * MutableLiveData itself so callers can also set values.
     */
    public LiveData<List<BannerResponse>> getBannerData() {
        return banners;
    }

    public LiveData<List<BannerResponse>> getActionImage() {
        return action;
    }

    public LiveData<List<RecommendCourseResponse>> getCourseData() {
        return recommendCourses;
    }

    public MutableLiveData<List<RecommendProjectResponse>> getProjectData() {
        return recommendProject;
    }

    /**
     * A null profile shows net_fail_txt and leaves the singleton as it was. Otherwise each field
     * is copied one by one into the UserInfoResponse singleton, so a field added to that class is
     * only filled if a line is added here.
     */
    private void setUserInfo(UserInfoResponse userInfo) {
        if (userInfo == null) {
            ToastUtils.show(R.string.net_fail_txt);
            return;
        }
        UserInfoResponse.getInstance().setUser_nickname(userInfo.getUser_nickname());
        UserInfoResponse.getInstance().setUser_id(userInfo.getUser_id());
        UserInfoResponse.getInstance().setSession_id(userInfo.getSession_id());
        UserInfoResponse.getInstance().setGender(userInfo.getGender());
        UserInfoResponse.getInstance().setHeight(userInfo.getHeight());
        UserInfoResponse.getInstance().setWeight(userInfo.getWeight());
        UserInfoResponse.getInstance().setUser_avatar_url(userInfo.getUser_avatar_url());
        UserInfoResponse.getInstance().setVip_type(userInfo.getVip_type());
        UserInfoResponse.getInstance().setDate_of_birth(userInfo.getDate_of_birth());
        UserInfoResponse.getInstance().setMobile_number(userInfo.getMobile_number());
        UserInfoResponse.getInstance().setVip_url(userInfo.getVip_url());
        UserInfoResponse.getInstance().setIsqq(userInfo.getIsqq());
        UserInfoResponse.getInstance().setIswx(userInfo.getIswx());
        UserInfoResponse.getInstance().setIsphone(userInfo.getIsphone());
        UserInfoResponse.getInstance().setAuth_type(userInfo.getAuth_type());
        UserInfoResponse.getInstance().setUser_target(userInfo.getUser_target());
        UserInfoResponse.getInstance().setDue_date(userInfo.getDue_date());
        // Read back from the singleton after the copy, so Variable.USER_TARGET_NAME matches the
        // target just stored.
        Variable.USER_TARGET_NAME = UserInfoResponse.getInstance().getUser_target();
        // Logs the whole stored profile through LogUtils.e.
        LogUtils.e(UserInfoResponse.getInstance().toString());
    }

}
