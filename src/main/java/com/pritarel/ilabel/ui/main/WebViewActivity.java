/*
 * Shows one web page inside an AgentWeb view placed in the layout's container, below a custom
 * title row. The title text and URL come from the launching intent, or after recreation from the
 * state saved in onSaveInstanceState. Lifecycle callbacks and key events are forwarded to
 * AgentWeb. The back button steps through web history before closing the screen, while the close
 * button finishes at once.
 */
package com.pritarel.ilabel.ui.main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.util.UrlUtils;
import com.pritarel.ilabel.widget.dialog.MessageDialog;

import app.ui.binding.ActivityWebViewBinding;

/**
 * @Description: 网页显示webView
 */
public class WebViewActivity extends BaseActivity<ActivityWebViewBinding> {

    private ConstraintLayout titleContainer;
    private AgentWeb agentWeb;
    private String title;
    private String url;
    TextView titleView;

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void bindViews() {
        titleView = binding.wevViewTitleTvTitle;
    }

    @Override
    public void initView() {

    }

    @SuppressLint("CheckResult")
    @Override
    public void onPostInit() {
        throttleClicksById(R.id.wev_view_title_iv_back).subscribe(o -> onBackClick(o));
        throttleClicksById(R.id.wev_view_title_iv_right).subscribe(o -> onCloseClick(o));
    }

    @Override
    public void ensureActivityReference(Bundle savedInstanceState) {
        if (isFreshStart) {
            Intent intent = getIntent();
            if (intent != null) {
                title = intent.getStringExtra("title");
                url = intent.getStringExtra("url");
            }
        } else {
            // Recreation restores the values saved below instead of reading the intent again; they
            // use the same "title" and "url" keys as the intent extras.
            this.title = savedInstanceState.getString("title");
            this.url = savedInstanceState.getString("url");
        }

        titleView.setText(title);

        titleContainer = (ConstraintLayout) findView(R.id.llcontainer);
        // agentWeb is assigned only here, and the back, key and lifecycle overrides below all
        // dereference it.
        agentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(titleContainer, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件
                .useDefaultIndicator()// 使用默认进度条
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他页面时，弹窗质询用户前往其他应用
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title1) {
                        // Each time a page reports its title, JavaScript, DOM storage and
                        // script-opened windows are switched on in the view's settings. They then
                        // stay on for later loads in the same view.
                        super.onReceivedTitle(view, title1);
                        // 启用javaScript支持，支持本地存储
                        view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                        view.getSettings().setDomStorageEnabled(true);
                        view.getSettings().setJavaScriptEnabled(true);
                    }


                })
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        MessageDialog.MessageListener listener = new MessageDialog.MessageListener() {

                            @Override
                            public void onCancel(Dialog dialog) {
                                handler.cancel();
                            }

                            @Override
                            public void onConfirm(Dialog dialog) {
                                handler.proceed();
                            }
                        };
                        showPermissionDialog(getString(R.string.notification_error_ssl_cert_invalid), listener);
                    }

                    @Override
                    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                        // Only top-level navigations are checked. A URL that UrlUtils.isTrusted
                        // rejects gets an empty response with no MIME type, encoding or body in
                        // place of the real one. Subresources and trusted pages go through the
                        // default handling.
                        if (request.isForMainFrame() && !UrlUtils.isTrusted(request.getUrl().toString())) {
                            return new WebResourceResponse(null, null, null);
                        }
                        return super.shouldInterceptRequest(view, request);
                    }
                }) // 设置WebViewClient.
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) // 严格模式
                .createAgentWeb()//
                .ready()
                .go(url);
    }

    private void clearWebCache(WebView view) {
        WebStorage.getInstance().deleteAllData();
        view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    private void onBackClick(Object a) throws Exception {
        onBackPressed();
    }


    private void onCloseClick(Object a) throws Exception {
        // The close button ends the screen at once, without stepping back through web history.
        finish();
    }

    @Override
    public void onBackPressed() {
        // agentWeb.back() returns true when it could go back in web history; only when it returns
        // false does the activity's own back handling close the screen.
        if (!agentWeb.back()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb sees each key first, and the activity handles only the keys AgentWeb leaves
        // unconsumed.
        return agentWeb.handleKeyEvent(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // AgentWeb is notified before the activity's own callback, here and in onResume and
        // onDestroy.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString("title", title);
        outState.putString("url", url);
        super.onSaveInstanceState(outState);
    }
}
