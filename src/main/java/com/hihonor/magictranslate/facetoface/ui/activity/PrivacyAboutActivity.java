/*
 * Shows the overseas privacy statement in a WebView. After the base setup and setUpActionBar, it
 * hides the title, adapts the WebView to the screen, and gives it the shared CommonWebViewClient,
 * a transparent background and the logger's configuration. Only then does it load the page.
 */
package com.hihonor.magictranslate.facetoface.ui.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.webkit.WebView;

import com.hihonor.magictranslate.facetoface.ui.setting.ToolbarBaseActivity;

import app.cache.AppLogger;
import app.res.LayoutRes;
import app.res.ViewIds;
import util.LayoutHelper;

/**
 * The privacy statement outside China, shown from the app's assets.
 */
public class PrivacyAboutActivity extends ToolbarBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.privacy_about_activity);
        setUpActionBar(this);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        WebView webView = findViewById(ViewIds.content_webView);
        LayoutHelper.adaptWebView(webView, this);
        webView.setWebViewClient(new CommonWebViewClient());
        // 0 is a fully transparent ARGB colour, so the layout's background shows behind the page.
        webView.setBackgroundColor(0);
        AppLogger.configureWebView(webView);
        webView.loadUrl(CommonWebViewClient.buildUrl("privacy-statement", "privacy", "OVERSEA"));
    }
}
