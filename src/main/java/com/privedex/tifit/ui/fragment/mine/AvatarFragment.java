/*
 * Shows the user's current avatar and lets them replace it with a cropped camera photo. A tap on
 * the right title image opens a chooser dialog, and its camera entry checks permissions and opens
 * the camera. onActivityResult then passes the photo to UCrop, and the crop result is displayed,
 * stored as a URI string and uploaded as a file through the view model. When the upload returns an
 * image name, updateUserInfo resends the profile with it, and a successful save sets isHasAvatar
 * so that leaving posts a user-refresh event.
 */
package com.privedex.tifit.ui.fragment.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.privedex.tifit.AppContext;
import com.privedex.tifit.R;
import com.privedex.tifit.contant.Variable;
import com.privedex.tifit.event.UIEvent;
import com.privedex.tifit.net.bean.input.UserInfoRequest;
import com.privedex.tifit.net.bean.output.UpLoadImageResponse;
import com.privedex.tifit.net.bean.output.UserInfoResponse;
import com.privedex.tifit.ui.fragment.RefreshFragment;
import com.privedex.tifit.utils.LogUtils;
import com.privedex.tifit.utils.OtherUtils;
import com.privedex.tifit.utils.PermissionUtil;
import com.privedex.tifit.utils.SharedPreferenceUtils;
import com.privedex.tifit.utils.ToastUtils;
import com.tamsiree.rxkit.RxPhotoTool;
import com.tamsiree.rxkit.RxSPTool;
import com.tamsiree.rxui.view.dialog.RxDialogChooseImage;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.SortedMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class AvatarFragment extends RefreshFragment<UserInfoViewModel> {

    @BindView(R.id.back_title_txt)
    TextView back_title_txt;
    @BindView(R.id.back_title_right_img)
    ImageView back_title_right_img;
    @BindView(R.id.avatar_big_img)
    ImageView avatar_big_img;


    /**
     * Holds the last UCrop output and is set only when a crop succeeds.
     */
    private Uri resultUri;
    /**
     * Starts false and becomes true only after a successful profile save, which is what makes the
     * back button post the refresh event.
     */
    private boolean isHasAvatar = false;

    public static AvatarFragment newInstance() {
        return new AvatarFragment();
    }

    @Override
    protected void initView() {

        back_title_txt.setText(getString(R.string.avatar_txt));
        back_title_right_img.setVisibility(View.VISIBLE);
        back_title_right_img.setImageDrawable(getResources().getDrawable(R.drawable.ic_more_choice));

        // 设置头像
        OtherUtils.glideLoadCircleImage(UserInfoResponse.getInstance().getUser_avatar_url(),
                avatar_big_img,
                R.drawable.ic_default_avater,R.drawable.ic_default_avater);
    }

    @Override
    protected void initViewModel() {

        mViewModel = new ViewModelProvider(this).get(UserInfoViewModel.class);

        // The two observers chain the steps: an upload reply drives updateUserInfo, and the save
        // state that follows drives upState.
        mViewModel.upLoadImageResponse().observe(this, this::upAvatar);

        mViewModel.getSaveState().observe(this, this::upState);
    }

    /** 修改状态 提示 */
    private void upState(Boolean success) {

        if (!success){
            ToastUtils.show(R.string.chang_avatar_fail_txt);
        }else {
            ToastUtils.show(R.string.change_avatar_success_txt);
            isHasAvatar = true;
        }
    }

    /** 上传头像逻辑 */
    private void upAvatar(UpLoadImageResponse response) {

        // A null upload response counts as failure, and no profile save is sent.
        if (response == null){
            ToastUtils.show(R.string.chang_avatar_fail_txt);
        }else {

            Log.e("ERROR", "------------上传图片成功------");

            updateUserInfo(response);
        }
    }

    /** 更新用户信息 */
    private void updateUserInfo(UpLoadImageResponse response) {

        // Every profile field is refilled from the cached UserInfoResponse, so the save resends
        // the cached values with only the avatar replaced. The goal comes from
        // Variable.USER_TARGET_ID, which the purpose screen sets.
        UserInfoRequest requestParams = UserInfoRequest.getInstance();
        String timestamp = OtherUtils.getCurrentTimeStamp();
        requestParams.setSession_id(SharedPreferenceUtils.get(AppContext.getInstance(),"session_id",""));
        requestParams.setTimestamp(timestamp);

        UserInfoResponse userInfo = UserInfoResponse.getInstance();
        requestParams.setHeight(userInfo.getHeight());
        requestParams.setUser_target(Variable.USER_TARGET_ID);
        requestParams.setDate_of_birth(userInfo.getDate_of_birth());
        requestParams.setUser_nickname(userInfo.getUser_nickname());
        // The image name from the upload reply becomes the new avatar, not the local URI.
        requestParams.setUser_avatar_url(response.getImg_name());
        requestParams.setWeight(userInfo.getWeight());
        // The server sends gender as its label: female is sent as 2, anything else as 1.
        requestParams.setGender(getString(R.string.female_txt).equals(userInfo.getGender()) ? UserInfoRequest.WOMAN : UserInfoRequest.MAN);

        SortedMap<String, String> map = new TreeMap<>();
        map.put("session_id", requestParams.getSession_id());
        map.put("timestamp", requestParams.getTimestamp());
        map.put("user_nickname", requestParams.getUser_nickname());
        map.put("user_avatar_url", requestParams.getUser_avatar_url());
        map.put("date_of_birth", userInfo.getDate_of_birth());
        map.put("gender", String.valueOf(requestParams.getHeight()));
        map.put("weight", String.valueOf(requestParams.getWeight()));
        map.put("height", String.valueOf(userInfo.getHeight()));
        map.put("user_target", String.valueOf(requestParams.getUser_target()));

        LogUtils.e(" 用户信息 " + UserInfoRequest.getInstance().toString());

        mViewModel.changeUser(requestParams);
    }

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.avatar_fragment;
    }

    @OnClick({R.id.back_title_img,R.id.back_title_right_img})
    public void onClick(View view){

        switch (view.getId()){

            case R.id.back_title_img:

                // popBackStack is only queued, so the refresh event below is posted before the pop
                // actually runs.
                getParentFragmentManager().popBackStack();

                if (isHasAvatar){
                    EventBus.getDefault().post(new UIEvent(UIEvent.ACTION_SHOW_USER_REFRESH));
                }
                break;
            case R.id.back_title_right_img:
                initDialogChooseImage();

                break;
        }

    }

    private void initDialogChooseImage(){
        // Nothing opens unless the fragment is attached to an activity.
        if(isAdded()){
            RxDialogChooseImage dialogChooseImage = new RxDialogChooseImage(this, RxDialogChooseImage.LayoutType.TITLE);
            dialogChooseImage.getFromCameraView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap can arrive after detachment, and without an activity there is
                    // nothing to check permissions against.
                    if(getActivity() == null){
                        return;
                    }
                    ArrayList<Runnable> runnables = new ArrayList<>();
                    Runnable openCamera = new Runnable() {
                        @Override
                        public void run() {
                            //拍照并存在默认路径
                            RxPhotoTool.openCameraImage(AvatarFragment.this);
                        }
                    };

                    runnables.add(openCamera);

                    // Opening the camera is wrapped in a runnable, so PermissionUtil decides when
                    // it runs after checking the camera and storage permissions.
                    PermissionUtil.checkPermission(AvatarFragment.this.getActivity(),
                            new String[]{Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE},
                            runnables);

                    // The dialog closes right after the check, whether or not the permissions were
                    // granted.
                    dialogChooseImage.cancel();
                }
            });
            dialogChooseImage.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            // Camera and gallery results go on to UCrop only on RESULT_OK, so a cancelled pick
            // does nothing.
            case RxPhotoTool.GET_IMAGE_BY_CAMERA:
                Log.e("ERROR", "------------GET_IMAGE_BY_CAMERA------");
                if (resultCode == Activity.RESULT_OK) {
                    // The camera writes to RxPhotoTool.imageUriFromCamera, so that URI, not the
                    // intent data, is the crop source.
                    initUCrop(RxPhotoTool.imageUriFromCamera);
                }
                break;
            case RxPhotoTool.GET_IMAGE_FROM_PHONE:
                Log.e("ERROR", "------------GET_IMAGE_FROM_PHONE------");
                if (resultCode == Activity.RESULT_OK) {
                    initUCrop(data.getData());
                }
                break;
            case RxPhotoTool.CROP_IMAGE:
                Log.e("ERROR", "------------CROP_IMAGE------");
                // Unlike loadImageView there is no circle transform here. The white circle shows
                // while loading and on error.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.circle_white)
                        .error(R.drawable.circle_white)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                Glide.with(AvatarFragment.this)
                        .load(RxPhotoTool.cropImageUri)
                        .apply(options)
                        .thumbnail(0.5f)
                        .into(avatar_big_img);
                break;
            case UCrop.REQUEST_CROP:
                Log.e("ERROR", "------------REQUEST_CROP------");
                if (resultCode == Activity.RESULT_OK) {
                    // loadImageView is called three times on the same URI. Each call reloads the
                    // image into the view.
                    resultUri = UCrop.getOutput(data);
                    loadImageView(resultUri, avatar_big_img);
                    // The cropped URI is also stored as a string under the AVATAR key.
                    RxSPTool.putContent(getActivity(),"AVATAR",resultUri.toString());
                    Log.e("ERROR", "------------AVATAR------" + resultUri.toString());
                    Log.e("ERROR", "------------AVATAR------" + loadImageView(resultUri, avatar_big_img));

                    // The upload list carries the File that loadImageView resolves from the crop
                    // output URI.
                    List<Object> fileList = new ArrayList<>();
                    fileList.add(loadImageView(resultUri, avatar_big_img));

                    // Only the crop-result path starts an upload; CROP_IMAGE only shows the image.
                    mViewModel.upLoadImage(fileList);

                } else if (resultCode == UCrop.RESULT_ERROR) {
                    // A failed crop only shows a toast: nothing is uploaded and resultUri keeps
                    // its earlier value.
                    final Throwable cropError = UCrop.getError(data);
                    ToastUtils.showCustomTextToastCenter(getString(R.string.up_image_right_txt));
                }
                break;
            case UCrop.RESULT_ERROR:
                final Throwable cropError = UCrop.getError(data);
                Log.e("cropError", cropError.toString());
                break;
            default:
                Log.e("cropError", "buaa");
                break;
        }
        // The base class still sees every result, after this fragment has handled it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initUCrop(Uri uri) {
        // The cache file is named from the current time with the pattern yyyyMMdd_HHmmss, so two
        // crops started in the same second share one file name.
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        String imageLocalPath = sdf.format(new Date(currentTime));
        Uri imageUri = Uri.fromFile(new File(getActivity().getCacheDir(), imageLocalPath + ".jpeg"));
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setToolbarColor(ActivityCompat.getColor(getActivity(), R.color.colorPrimary));
        options.setStatusBarColor(ActivityCompat.getColor(getActivity(), R.color.colorPrimaryDark));
        // Users can zoom up to five times, and the image eases back into the crop bounds over 666
        // ms.
        options.setMaxScaleMultiplier(5);
        options.setImageToCropBoundsAnimDuration(666);
        // The 1:1 ratio forces a square, and the size cap scales a large result down, so a 3000 by
        // 3000 crop comes out at 1000 by 1000. The result returns to this fragment's
        // onActivityResult under UCrop.REQUEST_CROP.
        UCrop.of(uri, imageUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(1000, 1000)
                .withOptions(options)
                .start(getActivity(), this);
    }

    /**
     * 加载图片
     */
    private File loadImageView(Uri uri, ImageView imageView) {
        // A half-size thumbnail loads first and is then replaced by the full circle-cropped image.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.circle_white)
                .error(R.drawable.circle_white).transform(new CircleCrop())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(getActivity())
                .load(uri)
                .apply(options)
                .thumbnail(0.5f)
                .into(imageView);
        // Glide loads asynchronously, but the File is built at once from the absolute path
        // RxPhotoTool resolves for the URI, so callers get it without waiting for the image.
        return new File(RxPhotoTool.getImageAbsolutePath(getActivity(), uri));
    }
}
