/*
 * Shows the user agreement in a WebView, rebuilding the page in loadPage on creation, on
 * configuration change and on a new intent. It follows the privacy screen but splits by startup
 * state. On the startup page the WebView gets only a long-click listener; elsewhere it gets a
 * JavaScript interface named "android" instead. The action bar title is hidden, and the page is
 * loaded from a URL built from fixed parts.
 */
package com.hihonor.magictranslate.facetoface.ui.activity.china;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.hihonor.magictranslate.facetoface.ui.activity.CommonWebViewClient;
import com.hihonor.magictranslate.facetoface.ui.setting.ToolbarBaseActivity;

import app.facetoface.handlers.UserAgreementLongClickListener;
import util.LayoutHelper;
import app.cache.AppLogger;
import app.res.LayoutRes;
import app.res.ViewIds;
import app.translate.util.PrivacyUtil;

/**
 * LocalUserAgreementActivity
 *
 */
public class LocalUserAgreementActivity extends ToolbarBaseActivity {
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the activity show above the lock screen when the device is locked at creation.
        if (AppLogger.isScreenLocked()) {
            setShowWhenLocked(true);
        }
        loadPage();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        loadPage();
    }

    public void loadPage() {
        // Reuses the privacy layout. Replacing the content view each time yields a new WebView for
        // the steps below.
        setContentView(LayoutRes.privacy_about_activity);
        setUpActionBar(this);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        WebView mWebView = findViewById(ViewIds.content_webView);
        LayoutHelper.adaptWebView(mWebView, LocalUserAgreementActivity.this);
        CommonWebViewClient commonWebViewClient = new CommonWebViewClient();
        mWebView.setWebViewClient(commonWebViewClient);
        mWebView.setBackgroundColor(0);
        AppLogger.configureWebView(mWebView);
        // Exactly one of the two setups applies on each load, picked by whether the app is on its
        // startup page.
        if (!PrivacyUtil.isOnStartupPage(this)) {
            CommonWebViewClient.CommonJavaScriptInterface commonJavaScriptInterface =
                new CommonWebViewClient.CommonJavaScriptInterface();
            // The interface object is exposed without an activity reference being set on it.
            mWebView.addJavascriptInterface(commonJavaScriptInterface, "android");
        } else {
            mWebView
                .setOnLongClickListener(new UserAgreementLongClickListener(1));
        }
        // Drops these three interface names so that page script cannot reach objects registered
        // under them.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        String url = CommonWebViewClient.buildUrl("terms", "terms", "LOCAL");
        // Logs the full URL at debug level before loading it.
        AppLogger.debug("UserAgreementActivity", "webViewURL urlAALA : " + url);
        mWebView.loadUrl(url);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppLogger.info("UserAgreementActivity", "onNewIntent");
        loadPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
