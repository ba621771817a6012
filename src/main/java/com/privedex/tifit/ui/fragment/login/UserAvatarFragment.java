/*
 * Collects avatar, nickname and gender for a new user and moves on to the birth-date step once the
 * nickname passes a server check. A camera shot is cropped square with UCrop, shown at once and
 * uploaded through UserInfoViewModel. The uploaded image name, and later the nickname and gender,
 * are written to the shared UserInfoRequest instance rather than saved here. The flow runs from
 * the camera or picker result to the crop result to the upload, and the next step is triggered by
 * the nickname check's observer, not by the button.
 */
package com.privedex.tifit.ui.fragment.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.privedex.tifit.R;
import com.privedex.tifit.event.UIEvent;
import com.privedex.tifit.net.bean.input.UserInfoRequest;
import com.privedex.tifit.net.bean.output.UpLoadImageResponse;
import com.privedex.tifit.ui.fragment.RefreshFragment;
import com.privedex.tifit.ui.fragment.mine.UserInfoViewModel;
import com.privedex.tifit.utils.OtherUtils;
import com.privedex.tifit.utils.PermissionUtil;
import com.privedex.tifit.utils.ToastUtils;
import com.tamsiree.rxkit.RxPhotoTool;
import com.tamsiree.rxui.view.dialog.RxDialogChooseImage;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 新用户资料第一步：头像、昵称、性别。Values go into the UserInfoRequest singleton, which
 * UserPurposeFragment saves at the end of the onboarding.
 */
public class UserAvatarFragment extends RefreshFragment<UserInfoViewModel> {

    @BindView(R.id.userAvatarImg)
    ImageView userAvatarImg;
    @BindView(R.id.nicknameEdit)
    EditText nicknameEdit;
    @BindView(R.id.maleText)
    TextView maleText;
    @BindView(R.id.femaleText)
    TextView femaleText;

    /**
     * Defaults to MAN, matching maleText being selected in initView.
     */
    private int gender = UserInfoRequest.MAN;

    @Override
    protected void initView() {
        OtherUtils.setSpaceFilter(nicknameEdit);
        maleText.setSelected(true);
    }

    @Override
    protected void initViewModel() {
        mViewModel = new ViewModelProvider(this).get(UserInfoViewModel.class);
        mViewModel.upLoadImageResponse().observe(this, this::upAvatar);
        mViewModel.getCheck().observe(this, this::checkName);
    }

    private void upAvatar(UpLoadImageResponse response) {
        // On null a failure toast shows and UserInfoRequest keeps its earlier avatar value,
        // although the cropped image stays on screen.
        if (response == null) {
            ToastUtils.show(R.string.chang_avatar_fail_txt);
            return;
        }
        UserInfoRequest.getInstance().setUser_avatar_url(response.getImg_name());
    }

    /**
     * The next step opens only once the server has accepted the nickname.
     */
    private void checkName(Boolean usable) {
        // A null result is ignored, so nothing is shown or stored.
        if (usable == null) {
            return;
        }
        if (!usable) {
            ToastUtils.show(R.string.info_right_txt);
            return;
        }
        // The nickname is read from the field again at this point, so edits made while the check
        // ran are what gets stored.
        UserInfoRequest.getInstance().setUser_nickname(OtherUtils.getEditTextContent(nicknameEdit));
        UserInfoRequest.getInstance().setGender(gender);
        EventBus.getDefault().post(new UIEvent(UIEvent.ACTION_SHOW_BIRTH_PAGE));
    }

    @OnClick({R.id.userAvatarImg, R.id.maleText, R.id.femaleText, R.id.avatar_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.userAvatarImg:
                initDialogChooseImage();
                break;
            case R.id.maleText:
            case R.id.femaleText:
                // Both gender buttons share one branch: the tapped id picks the gender and both
                // selected states follow from it, so exactly one is selected.
                gender = view.getId() == R.id.maleText ? UserInfoRequest.MAN : UserInfoRequest.WOMAN;
                maleText.setSelected(gender == UserInfoRequest.MAN);
                femaleText.setSelected(gender == UserInfoRequest.WOMAN);
                break;
            case R.id.avatar_next:
                // The nickname is signed in the final profile save, so it may not be left empty.
                if (OtherUtils.getEditTextContent(nicknameEdit).isEmpty()) {
                    ToastUtils.show(R.string.input_nickname_txt);
                    return;
                }
                // Navigation waits for checkName; the button only starts the check.
                mViewModel.checkName(OtherUtils.getEditTextContent(nicknameEdit));
                break;
            default:
                break;
        }
    }

    private void initDialogChooseImage() {
        RxDialogChooseImage dialogChooseImage = new RxDialogChooseImage(this, RxDialogChooseImage.LayoutType.TITLE);
        dialogChooseImage.getFromCameraView().setOnClickListener(v -> {
            if (getActivity() == null) {
                return;
            }
            // The camera opener is queued as a runnable for PermissionUtil together with the
            // camera and storage permissions.
            ArrayList<Runnable> list = new ArrayList<>();
            list.add(() -> RxPhotoTool.openCameraImage(UserAvatarFragment.this));
            PermissionUtil.checkPermission(getActivity(),
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    list);
            // The dialog closes right after the permission check starts, whatever its outcome.
            dialogChooseImage.cancel();
        });
        dialogChooseImage.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RxPhotoTool.GET_IMAGE_BY_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    // The camera writes to the URI held by RxPhotoTool, so that URI, not the
                    // intent data, goes to the crop.
                    initUCrop(RxPhotoTool.imageUriFromCamera);
                }
                break;
            // Picked from the album by the choose-image dialog.
            case RxPhotoTool.GET_IMAGE_FROM_PHONE:
                if (resultCode == Activity.RESULT_OK) {
                    initUCrop(data.getData());
                }
                break;
            case UCrop.REQUEST_CROP:
                if (resultCode == Activity.RESULT_OK) {
                    // The crop is shown at once and uploaded; upAvatar keeps the uploaded name.
                    Uri resultUri = UCrop.getOutput(data);
                    OtherUtils.glideLoadCircleImage(resultUri.toString(), userAvatarImg,
                            R.drawable.ic_default_avater, R.drawable.ic_default_avater);
                    List<Object> files = new ArrayList<>();
                    // The cropped URI is turned into a file path for the upload list.
                    files.add(new File(RxPhotoTool.getImageAbsolutePath(getActivity(), resultUri)));
                    mViewModel.upLoadImage(files);
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    ToastUtils.show(getString(R.string.up_image_right_txt));
                }
                break;
            default:
                break;
        }
        // super runs after this handling for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initUCrop(Uri uri) {
        // Each crop gets a new cache file named by the current millisecond, so earlier crops are
        // not overwritten.
        Uri destinationUri = Uri.fromFile(new File(getActivity().getCacheDir(), System.currentTimeMillis() + ".jpeg"));
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(ActivityCompat.getColor(getActivity(), R.color.colorPrimary));
        options.setStatusBarColor(ActivityCompat.getColor(getActivity(), R.color.colorPrimaryDark));
        // The crop is 1:1 and at most 1000 by 1000 pixels; starting it with this fragment routes
        // the result back to onActivityResult as UCrop.REQUEST_CROP.
        UCrop.of(uri, destinationUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(1000, 1000)
                .withOptions(options)
                .start(getActivity(), this);
    }

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.fragment_user_avatar;
    }

    @Override
    public int setStatusBarColor() {
        return R.color.transparent;
    }
}
