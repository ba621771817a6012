/*
 * About page that compares the installed version with the one the server reports. initView shows
 * the local version name and keeps it in localVersion. initViewModel observes the view model's
 * version data and requests it, and refreshData requests it again. setVersion writes either the
 * latest-version text or the new-version text. The agreement and privacy rows open their pages as
 * child fragments over this one.
 */
package com.privedex.tifit.ui.fragment.mine.setting;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.privedex.tifit.R;
import com.privedex.tifit.net.bean.output.VersionResponse;
import com.privedex.tifit.ui.fragment.RefreshFragment;
import com.privedex.tifit.utils.AppVersionUtils;

/**
 * 关于：当前版本、服务器上的最新版本，用户协议与隐私政策入口
 */
public class AboutFragment extends RefreshFragment<AccountBindModel> {

    @BindView(R.id.back_title_txt)
    TextView back_title_txt;
    @BindView(R.id.aboutVersionText)
    TextView aboutVersionText;
    @BindView(R.id.aboutNewVersionText)
    TextView aboutNewVersionText;

    /**
     * Compared by exact string equality against the server's version name.
     */
    private String localVersion;

    @Override
    protected void initView() {
        back_title_txt.setText(getString(R.string.about_txt));
        localVersion = AppVersionUtils.getLocalVersionName(getContext());
        aboutVersionText.setText(getString(R.string.current_version_txt, localVersion));
    }

    @Override
    protected void initViewModel() {
        mViewModel = new ViewModelProvider(this).get(AccountBindModel.class);
        mViewModel.getVersionData().observe(this, this::setVersion);
        mViewModel.getVersion();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        mViewModel.getVersion();
        // The refresh indicator is ended at once; the new version arrives later through the
        // observer.
        refreshDataComplete(true);
    }

    private void setVersion(VersionResponse response) {
        // A missing response or version name leaves the text as it was.
        if (response == null || response.getVersion_name() == null) {
            return;
        }
        // Example: local "1.2.0" and server "1.2.0" show the latest text, while server "1.3.0"
        // shows the new-version text with "1.3.0". Any difference, even "1.2" against "1.2.0",
        // counts as a new version.
        aboutNewVersionText.setText(response.getVersion_name().equals(localVersion)
                ? getString(R.string.latest_version_txt)
                : getString(R.string.new_version_txt, response.getVersion_name()));
    }

    @OnClick({R.id.back_title_img, R.id.aboutAgreementLayout, R.id.aboutPrivacyLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_title_img:
                getParentFragmentManager().popBackStack();
                break;
            case R.id.aboutAgreementLayout:
                // The page is added into rootView with a back-stack entry, so back removes the
                // child page and returns here.
                getChildFragmentManager().beginTransaction()
                        .add(rootView.getId(), new UserAgreementFragment(), "UserAgreementFragment")
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
                break;
            case R.id.aboutPrivacyLayout:
                getChildFragmentManager().beginTransaction()
                        .add(rootView.getId(), new PrivacyPolicyFragment(), "PrivacyPolicyFragment")
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.fragment_about;
    }
}
