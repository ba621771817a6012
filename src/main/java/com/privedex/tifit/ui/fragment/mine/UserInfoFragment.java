/*
 * Lets the user edit their profile and sends the changes through UserInfoViewModel. initView fills
 * the form from the shared UserInfoResponse and only then builds the date picker, the sex dialog
 * and the text watchers, because their starting values and listeners depend on that form text.
 * Nickname edits are checked by the view model, and the last answer decides whether saving is
 * allowed. A chosen image is cropped with UCrop and uploaded, and the returned image name is used
 * by the next save. Saving fills the shared UserInfoRequest in getUserInfo, turning kilograms into
 * grams; a successful save pops the fragment and posts a refresh event.
 */
package com.privedex.tifit.ui.fragment.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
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
import com.privedex.tifit.ui.view.RoundImageView;
import com.privedex.tifit.ui.view.dialog.SexPickerDialog;
import com.privedex.tifit.utils.LogUtils;
import com.privedex.tifit.utils.OtherUtils;
import com.privedex.tifit.utils.PermissionUtil;
import com.privedex.tifit.utils.SharedPreferenceUtils;
import com.privedex.tifit.utils.SoftInputUtil;
import com.privedex.tifit.utils.ToastUtils;
import com.tamsiree.rxkit.RxPhotoTool;
import com.tamsiree.rxkit.RxSPTool;
import com.tamsiree.rxui.view.dialog.RxDialogChooseImage;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/*******************************************************************************
 * description: 编辑用户信息
 ******************************************************************************/
public class UserInfoFragment extends RefreshFragment<UserInfoViewModel> {

    @BindView(R.id.personal_phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.personal_birthday)
    TextView mBirthdayTv;
    @BindView(R.id.personal_sex_tv)
    TextView mSexTv;
    @BindView(R.id.personal_user_avater)
    RoundImageView mPersonalAvatar;
    @BindView(R.id.back_title_txt)
    TextView back_title_txt;
    @BindView(R.id.back_title_right_txt)
    TextView back_title_right_txt;
    @BindView(R.id.personal_weight_tv)
    AppCompatEditText mWeightTv;
    @BindView(R.id.personal_height_tv)
    AppCompatEditText mHeightTv;
    @BindView(R.id.personal_family_name)
    AppCompatEditText mFamilyNameTv;
    @BindView(R.id.personal_given_name)
    AppCompatEditText mGivenNameTv;
    @BindView(R.id.personal_nickname_tv)
    AppCompatEditText mNicknameTv;

    /**
     * Built in initSexPickerDialog; stays null if the fragment had no context at that point.
     */
    private SexPickerDialog mPickerDialog;

    /**
     * Set in initViewModel and used by the nickname watcher, the save button and the crop result.
     */
    private UserInfoViewModel mViewModel;

    /**
     * Output Uri of the last successful UCrop crop.
     */
    private Uri resultUri;
    /**
     * Becomes true once a UCrop crop succeeds. Together with a non-empty avatarUrl, it makes
     * getUserInfo send the new image instead of the current one.
     */
    private boolean isHasAvatar = false;
    /**
     * Starts true, so saving is allowed until a name check answers false; it holds the last
     * non-null answer.
     */
    private boolean isNickName = true;
    /**
     * Image name returned by the last upload; empty until upLoadState runs.
     */
    private String avatarUrl = "";

    /**
     * Birthday picker built by initPickTimer and shown from onClick.
     */
    private TimePickerView pvTime;

    public static UserInfoFragment newInstance() {
        return new UserInfoFragment();
    }

    @Override
    protected void initView() {
        back_title_txt.setText(getString(R.string.user_info_txt));
        back_title_right_txt.setVisibility(View.VISIBLE);
        back_title_right_txt.setText(getString(R.string.save_txt));

        UserInfoResponse info = UserInfoResponse.getInstance();
        OtherUtils.glideLoadCircleImage(
                info.getUser_avatar_url(),
                mPersonalAvatar,
                R.drawable.ic_default_avater,
                R.drawable.ic_default_avater
        );
        mNicknameTv.setText(info.getUser_nickname());
        // The birthday is stored as a numeric timestamp string and shown as a date; Long.parseLong
        // throws if the string isn't numeric.
        mBirthdayTv.setText(OtherUtils.getDate(Long.parseLong(info.getDate_of_birth())));
        mHeightTv.setText(String.valueOf(info.getHeight()));
        // Weight is kept in grams and shown in kilograms with its fraction, so 70500 is shown as
        // "70.5".
        mWeightTv.setText(info.getWeight() / 1000f + "");
        // The gender label is shown as received; initSexPickerDialog compares it with the female
        // string to pick its starting index.
        mSexTv.setText(info.getGender());
        mPhoneTv.setText(info.getMobile_number());

        OtherUtils.setSpaceFilter(mNicknameTv);

        // These run after the fields are filled. initPickTimer reads the birthday text for its
        // starting date, and the watchers are added only now, so the setText calls above neither
        // start a name check nor trigger the limits.
        initPickTimer();
        initSexPickerDialog();
        setEditTextListener();
        setNickNameListener();
    }

    private void setNickNameListener(){
        mNicknameTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty nickname is not checked, so isNickName keeps its previous answer.
                if(mNicknameTv.getText().toString().equals("")){
                    return;
                }
                // Each edit starts a check; the answer arrives later through getCheck and
                // checkName.
                mViewModel.checkName(mNicknameTv.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void initViewModel() {
        mViewModel = new ViewModelProvider(this).get(UserInfoViewModel.class);
        // All three observers are tied to this fragment's lifecycle and deliver the view model's
        // results to the handlers below.
        mViewModel.getSaveState().observe(this, this::userState);
        mViewModel.upLoadImageResponse().observe(this, this::upLoadState);
        mViewModel.getCheck().observe(this, this::checkName);
    }

    private void checkName(Boolean usable){
        // A null answer is ignored and the previous one is kept.
        if(usable == null){
            return;
        }
        isNickName = usable;
    }

    private void upLoadState(UpLoadImageResponse response) {
        if (response == null) {
            return;
        }
        // The uploaded name goes into the shared request at once and into avatarUrl, which
        // getUserInfo reads on save.
        UserInfoRequest.getInstance().setUser_avatar_url(response.getImg_name());
        avatarUrl = response.getImg_name();
    }

    private void userState(Boolean success) {
        // A false result does nothing, so the form stays open with its edits.
        if (success) {
            ToastUtils.show(R.string.person_info_success_txt);
            getParentFragmentManager().popBackStack();
            EventBus.getDefault().post(new UIEvent<>(UIEvent.ACTION_SHOW_USER_REFRESH));
        }
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // Nothing is loaded here; the refresh is reported as finished at once.
        refreshDataComplete(true);
    }

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.user_info_fragment;
    }

    private void setEditTextListener() {
        mHeightTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text and a lone point are skipped because Float.parseFloat throws on them.
                // A value above END_HEIGHT is replaced by END_HEIGHT; that setText runs this
                // watcher again, which then finds the value in range.
                if (editable != null && !editable.toString().equals("") && !editable.toString().equals(".")) {
                    if (Float.parseFloat(editable.toString()) > UserInfoRequest.END_HEIGHT) {
                        mHeightTv.setText(String.valueOf(UserInfoRequest.END_HEIGHT));
                    }
                }
            }
        });
        mWeightTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null && !editable.toString().equals("") && !editable.toString().equals(".")) {
                    // Weights above 150 kg are reset to 150 in the same way; a lone point waits
                    // for its digits.
                    if (Float.parseFloat(editable.toString()) > UserInfoRequest.END_WEIGHT) {
                        mWeightTv.setText(String.valueOf(UserInfoRequest.END_WEIGHT));
                    }
                }
            }
        });
    }

    private void initSexPickerDialog() {
        if (getContext() == null) {
            return;
        }
        mPickerDialog = new SexPickerDialog(getContext());
        mPickerDialog.setListener(new SexPickerDialog.SexPickerListener() {
            @Override
            public void onSelectedSex(int position) {
                // Position 0 is female and any other position is male.
                mSexTv.setText(position == 0 ? getString(R.string.female_txt) : getString(R.string.male_txt));
            }
        });
        // Picker index 0 means female, which matches onSelectedSex and the label the server sends.
        mPickerDialog.setIndex(getString(R.string.female_txt).equals(UserInfoResponse.getInstance().getGender()) ? 0 : 1);

    }

    private void initPickTimer() {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();

        // The range runs from 1 January 1970 to today. Each month from OtherUtils is lowered by
        // one before Calendar.set, whose months count from 0.
        startDate.set(1970, 0, 1);
        long time = System.currentTimeMillis();
        endDate.set(OtherUtils.getYear(time), OtherUtils.getMonth(time) - 1, OtherUtils.getDay(time));
        // The picker opens on the birthday already shown, so this relies on initView having set
        // mBirthdayTv first.
        long timeStamp = OtherUtils.getTimeStamp(mBirthdayTv.getText().toString(), false);
        selectedDate.set(OtherUtils.getYear(timeStamp), OtherUtils.getMonth(timeStamp) - 1, OtherUtils.getDay(timeStamp));

        pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Only the text changes here; getUserInfo parses the date back from this text.
                mBirthdayTv.setText(OtherUtils.getDate(date.getTime()));
            }
        }).setLabel(getString(R.string.year_label), getString(R.string.month_label), getString(R.string.day_label), getString(R.string.hour_label), getString(R.string.min_label), getString(R.string.sec_label))
                .setRangDate(startDate, endDate).
                        setDate(selectedDate)
                .isCenterLabel(false)
                .build();
    }

    @OnClick({R.id.back_title_img,
            R.id.personal_birthday_layout,
            R.id.personal_sex_layout,
            R.id.back_title_right_txt,
            R.id.personal_user_avater})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_title_img:
                getParentFragmentManager().popBackStack();
                break;
            case R.id.personal_birthday_layout:
                // The keyboard is hidden before the picker opens; getView must be non-null here.
                SoftInputUtil.getInstance().hideSoftInput(getView().getWindowToken(), 0);
                pvTime.show();
                break;
            case R.id.personal_sex_layout:
                mPickerDialog.show();
                break;
            case R.id.back_title_right_txt:
                // Saving is blocked while the last name check said no. The request comes from
                // getUserInfo, and its answer returns through getSaveState to userState.
                if(isNickName) {
                    mViewModel.changeUser(getUserInfo());
                }else{
                    ToastUtils.show(getString(R.string.info_right_txt));
                }
                break;
            case R.id.personal_user_avater:
                initDialogChooseImage();
                break;
            default:
                break;

        }
    }

    private void initDialogChooseImage() {
        RxDialogChooseImage dialogChooseImage = new RxDialogChooseImage(this, RxDialogChooseImage.LayoutType.TITLE);
        dialogChooseImage.getFromCameraView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null) {
                    return;
                }
                // Opening the camera is passed as a runnable to PermissionUtil.checkPermission,
                // together with the camera and storage permissions.
                ArrayList<Runnable> list = new ArrayList<>();
                list.add(() -> {
                    // Its result is handled under GET_IMAGE_BY_CAMERA in onActivityResult.
                    RxPhotoTool.openCameraImage(UserInfoFragment.this);
                });
                PermissionUtil.checkPermission(getActivity(),
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        list);
                // The dialog closes as soon as the permission check has been started.
                dialogChooseImage.cancel();
            }
        });
        dialogChooseImage.show();
    }

    private UserInfoRequest getUserInfo() {
        // The request is filled field by field from the form; the session id and timestamp are set
        // last.
        UserInfoRequest request = UserInfoRequest.getInstance();
        // When a new avatar has been cropped, the uploaded name is sent. Until upLoadState has
        // run (or when the upload failed), avatarUrl is empty and the current avatar is sent.
        if (isHasAvatar && !"".equals(avatarUrl)) {
            try {
                UserInfoRequest.getInstance().setUser_avatar_url(avatarUrl);
            } catch (Exception e) {
                LogUtils.e(e.toString());
                ToastUtils.show(getString(R.string.up_image_right_txt));
            }
        } else {
            String url = UserInfoResponse.getInstance().getUser_avatar_url();
            // Only the part after the last slash of the current avatar URL is sent, for example
            // "a/b/c.jpg" becomes "c.jpg"; a user without an avatar sends none.
            if (url != null) url = url.substring(url.lastIndexOf("/") + 1);
            UserInfoRequest.getInstance().setUser_avatar_url(url);
        }

        UserInfoRequest.getInstance().setUser_nickname(OtherUtils.getEditTextContent(mNicknameTv));
        // The birthday goes back to a timestamp string, parsed from the displayed text with the
        // same call that initPickTimer uses.
        UserInfoRequest.getInstance().setDate_of_birth(OtherUtils.getTimeStamp(mBirthdayTv.getText().toString(), false) + "");

        // An empty field gives 0. A decimal such as "175.5" is rounded; the default of 175 is kept
        // only if parsing fails, for example on a lone ".".
        int height = "".equals(OtherUtils.getEditTextContent(mHeightTv)) ? 0 : UserInfoRequest.DEFAULT_HEIGHT;
        try {
            height = "".equals(OtherUtils.getEditTextContent(mHeightTv)) ? 0 : Math.round(Float.parseFloat(OtherUtils.getEditTextContent(mHeightTv)));
        } catch (NumberFormatException e) {
            LogUtils.e(e.toString());
        }
        UserInfoRequest.getInstance().setHeight(height);

        // Weight is turned back into grams: "70.5" becomes 70500. When parsing fails (a lone ".")
        // the default of 70 kg is kept, in grams as well.
        float weight = "".equals(OtherUtils.getEditTextContent(mWeightTv)) ? 0.0f : 70000f;
        try {
            weight = "".equals(OtherUtils.getEditTextContent(mWeightTv)) ? 0.0f : Float.parseFloat(OtherUtils.getEditTextContent(mWeightTv)) * 1000;
        } catch (NumberFormatException e) {
            LogUtils.e(e.toString());
        }

        UserInfoRequest.getInstance().setUser_target(Variable.USER_TARGET_ID);

        // Rounded to whole grams, as the float product can fall just short: "32.1" gives 32100.
        UserInfoRequest.getInstance().setWeight(Math.round(weight));
        // Any label other than the female string, including an empty one, is sent as MAN.
        UserInfoRequest.getInstance().setGender(getString(R.string.female_txt).equals(mSexTv.getText().toString()) ? UserInfoRequest.WOMAN : UserInfoRequest.MAN);
        // The session id comes from shared preferences, with an empty string if none is stored.
        request.setSession_id(SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
        request.setTimestamp(OtherUtils.getCurrentTimeStamp());
        return request;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request codes chain together: a camera or gallery result starts UCrop, and a
        // successful UCrop result is stored, shown and uploaded.
        switch (requestCode) {
            case RxPhotoTool.GET_IMAGE_BY_CAMERA:
                Log.e("ERROR", "------------GET_IMAGE_BY_CAMERA------");
                if (resultCode == Activity.RESULT_OK) {
                    // The camera image's Uri is read from a static field on RxPhotoTool, not from
                    // data.
                    initUCrop(RxPhotoTool.imageUriFromCamera);
                }
                break;
            case RxPhotoTool.GET_IMAGE_FROM_PHONE:
                Log.e("ERROR", "------------GET_IMAGE_FROM_PHONE------");
                if (resultCode == Activity.RESULT_OK) {
                    // For a gallery pick, the chosen image's Uri is carried by the result intent.
                    initUCrop(data.getData());
                }
                break;
            case UCrop.REQUEST_CROP:
                Log.e("ERROR", "------------REQUEST_CROP------");
                if (resultCode == Activity.RESULT_OK) {
                    resultUri = UCrop.getOutput(data);
                    // The crop's Uri is kept under the key "AVATAR" through RxSPTool.
                    RxSPTool.putContent(getActivity(), "AVATAR", resultUri.toString());
                    isHasAvatar = true;
                    List<Object> files = new ArrayList<>();
                    // loadImageView shows the crop in the avatar view and returns the crop's file,
                    // the only item uploaded.
                    files.add(loadImageView(resultUri, mPersonalAvatar));
                    //上传图片
                    mViewModel.upLoadImage(files);
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    UCrop.getError(data);
                    ToastUtils.show(getString(R.string.up_image_right_txt));
                }
                break;
            // This path only displays RxPhotoTool.cropImageUri, without the circle transform. It
            // uploads nothing and leaves isHasAvatar unchanged, so a save keeps the current
            // avatar.
            case RxPhotoTool.CROP_IMAGE://普通裁剪后的操作
                Log.e("ERROR", "------------CROP_IMAGE------");
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.ic_default_avater)
                        .error(R.drawable.ic_default_avater)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                Glide.with(this).load(RxPhotoTool.cropImageUri).apply(options).thumbnail(0.5f).into(mPersonalAvatar);

                break;
            case UCrop.RESULT_ERROR:
                final Throwable cropError = UCrop.getError(data);
                Log.e("cropError", cropError.toString());
                break;
            default:
                Log.e("cropError", "buaa");
                break;
        }
        // The superclass sees every result after the branch above has run.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initUCrop(Uri uri) {
        // The destination name follows the yyyyMMdd_HHmmss pattern, so crops made in different
        // seconds get different files in the cache directory.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long time = System.currentTimeMillis();
        String timeStamp = dateFormat.format(new Date(time));
        Uri destinationUri = Uri.fromFile(new File(getActivity().getCacheDir(), timeStamp + ".jpeg"));
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setToolbarColor(ActivityCompat.getColor(getActivity(), R.color.colorPrimary));
        options.setStatusBarColor(ActivityCompat.getColor(getActivity(), R.color.colorPrimaryDark));
        options.setMaxScaleMultiplier(5);
        options.setImageToCropBoundsAnimDuration(666);
        // The crop is square and capped at 1000 by 1000 pixels. Starting it with this fragment
        // sends the result back here as REQUEST_CROP.
        UCrop.of(uri, destinationUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(1000, 1000)
                .withOptions(options)
                .start(getActivity(), this);
    }

    /**
     * Glide shows the image in a circle, with a half-size thumbnail first, and loads it
     * asynchronously. The returned File is built from RxPhotoTool's absolute path for the Uri and
     * doesn't depend on that load.
     */
    private File loadImageView(Uri resultUri, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_default_avater)
                .error(R.drawable.ic_default_avater)
                .transform(new CircleCrop())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(getActivity()).load(resultUri).apply(options).thumbnail(0.5f).into(imageView);
        return new File(RxPhotoTool.getImageAbsolutePath(getActivity(), resultUri));
    }
}
