/*
 * Shows a titled web page. newInstance stores a serializable title and address in the arguments,
 * and initSomething reads them back after binding and loads the address. The back arrow steps back
 * through the page history first and only leaves the fragment when there is no history left.
 */
package com.privedex.tifit.ui.fragment.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privedex.tifit.R;
import com.privedex.tifit.event.RefreshDataEvent;
import com.privedex.tifit.ui.fragment.NoBottomFragment;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

/**
 * 网页：标题栏 + WebView（协议、隐私政策、售后支持、VIP开通、banner链接）
 */
public class WebViewFragment extends NoBottomFragment {

    @BindView(R.id.back_title_txt)
    TextView back_title_txt;
    @BindView(R.id.webView)
    WebView webView;

    public static WebViewFragment newInstance(WebViewContext context) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        // Read back in initSomething under the same key.
        bundle.putSerializable("web_context", context);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initSomething() {
        // The arguments exist only when the fragment was created through newInstance.
        WebViewContext context = (WebViewContext) getArguments().getSerializable("web_context");
        back_title_txt.setText(context.title);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open inside this page instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        // The url may still be null when the page is opened before its address has arrived.
        if (!TextUtils.isEmpty(context.url)) {
            webView.loadUrl(context.url);
        }
    }

    @OnClick(R.id.back_title_img)
    public void onClick(View view) {
        // Back first walks the web history: after two followed links, two presses go back through
        // the pages and a third closes the fragment.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        getParentFragmentManager().popBackStack();
        // MineFragment reloads the user info on action 4 after the VIP page was opened.
        EventBus.getDefault().post(new RefreshDataEvent(RefreshDataEvent.ACTION_HOME_USER_TARGET));
    }

    @Override
    public void onDestroyView() {
        // Must run before super, whose unbind sets webView to null.
        webView.destroy();
        super.onDestroyView();
    }

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.fragment_web_view;
    }

    /**
     * 网页参数：地址、标题、第三方标识（调用处均为""）
     */
    public static class WebViewContext implements Serializable {
        final String url;
        final String title;
        final String third;

        /**
         * All fields are Strings, so the whole object can go into a Bundle as a Serializable.
         */
        public WebViewContext(String url, String title, String third) {
            this.url = url;
            this.title = title;
            this.third = third;
        }
    }
}
