/*
 * Shows the privacy statement in a WebView. The whole page is built in loadPage, which onCreate,
 * onConfigurationChanged and onNewIntent all call, so each of those events replaces the layout and
 * reloads the page. The WebView gets a console-logging chrome client, a shared web view client, a
 * transparent background and a JavaScript interface bound to this activity under the name
 * "android". On the startup page a long-click listener is added as well. The up arrow returns
 * through the base back handling, and the options menu is shown with no items.
 */
package com.hihonor.magictranslate.facetoface.ui.activity.china;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.hihonor.magictranslate.facetoface.ui.activity.CommonWebViewClient;
import com.hihonor.magictranslate.facetoface.ui.setting.ToolbarBaseActivity;

import app.facetoface.handlers.PrivacyLongClickListener;
import util.LayoutHelper;
import app.cache.AppLogger;
import app.privacy.ConsoleLogChromeClient;
import app.res.LayoutRes;
import app.res.ViewIds;
import app.translate.util.PrivacyUtil;

/**
 * LocalPrivacyAboutActivity
 *
 */
public class LocalPrivacyAboutActivity extends ToolbarBaseActivity {
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the screen is locked at creation, the activity is allowed to display above the lock
        // screen.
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
        // Setting the content view again discards the previous WebView. The lookup below therefore
        // gets the new one, and every client and listener is attached again.
        setContentView(LayoutRes.privacy_about_activity);
        setUpActionBar(this);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        WebView mWebView = findViewById(ViewIds.content_webView);
        mWebView.setWebChromeClient(new ConsoleLogChromeClient());
        LayoutHelper.adaptWebView(mWebView, this);
        CommonWebViewClient commonWebViewClient = new CommonWebViewClient();
        mWebView.setWebViewClient(commonWebViewClient);
        // A color of 0 is fully transparent, so the layout background shows through.
        mWebView.setBackgroundColor(0);
        AppLogger.configureWebView(mWebView);
        CommonWebViewClient.CommonJavaScriptInterface commonJavaScriptInterface =
            new CommonWebViewClient.CommonJavaScriptInterface();
        // Gives the page's script interface a handle to this activity. It is set before the object
        // is exposed to the page.
        commonJavaScriptInterface.activity = this;
        mWebView.addJavascriptInterface(commonJavaScriptInterface, "android");
        if (PrivacyUtil.isOnStartupPage(this)) {
            mWebView.setOnLongClickListener(new PrivacyLongClickListener(1));
        }
        // Removes three interface names so that script in the loaded page cannot call anything
        // registered under them.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        // The URL is built from the three given parts. It is loaded last, after every client and
        // interface is in place.
        String url2 = CommonWebViewClient.buildUrl("privacy-statement", "privacy", "LOCAL");
        mWebView.loadUrl(url2);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppLogger.info("PrivacyAboutActivity", "onNewIntent");
        loadPage();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null) {
            AppLogger.error("PrivacyAboutActivity", "item is null");
            return false;
        } else if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        AppLogger.info("PrivacyAboutActivity", "itemId != R.id.disagree_the_privacy");
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the menu without adding any items to it.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
