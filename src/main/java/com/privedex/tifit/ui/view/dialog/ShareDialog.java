/*
 * A bottom sheet that previews a bitmap and sends it to one social platform through ShareAction.
 * setShareBitmap supplies both the preview and the image shared later, so it should be called
 * before onClick. onClick maps the tapped view's id to a SHARE_MEDIA target, starts the share, and
 * dismisses at once. The share result arrives later through mShareListener, which shows a toast
 * for success or failure.
 */
package com.privedex.tifit.ui.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.privedex.tifit.R;
import com.privedex.tifit.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 分享训练结果图片到微信、朋友圈、QQ、QQ空间（友盟分享）
 */
public class ShareDialog extends Dialog {
    private final Activity mActivity;
    private final ImageView mShareImage;
    /**
     * Shared as-is by onClick. Until setShareBitmap is called it stays null.
     */
    private Bitmap mShareBitmap;

    public ShareDialog(Activity activity) {
        super(activity);
        mActivity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mShareImage = findViewById(R.id.share_dialog_img);
        // bind comes after setContentView, because ButterKnife looks up views in the dialog's
        // content.
        ButterKnife.bind(this);
    }

    public void setShareBitmap(Bitmap bitmap) {
        mShareBitmap = bitmap;
        mShareImage.setImageBitmap(bitmap);
    }

    /**
     * Any id other than the three listed falls to QZONE in the default branch.
     */
    public void onClick(View view) {
        SHARE_MEDIA platform;
        switch (view.getId()) {
            case R.id.we_chat_layout:
                platform = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.we_chat_moments_layout:
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case R.id.qq_layout:
                platform = SHARE_MEDIA.QQ;
                break;
            default:
                platform = SHARE_MEDIA.QZONE;
                break;
        }
        // The share runs asynchronously. The dialog closes right away instead of waiting for the
        // callback, whose toasts do not depend on the dialog.
        new ShareAction(mActivity)
                .setPlatform(platform)
                .withMedia(new UMImage(mActivity, mShareBitmap))
                .setCallback(mShareListener)
                .share();
        dismiss();
    }

    /**
     * Only a finished or failed share gives feedback; start and cancel are silent.
     */
    private final UMShareListener mShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.show(R.string.share_success_txt);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.show(R.string.share_fail_txt);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };
}
