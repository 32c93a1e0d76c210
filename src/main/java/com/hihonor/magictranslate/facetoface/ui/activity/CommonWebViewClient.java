package com.hihonor.magictranslate.facetoface.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.cache.AppLogger;

/**
 * WebView client of the legal pages. The notices ship in the app's assets; a link out of them opens
 * in the browser.
 */
public class CommonWebViewClient extends WebViewClient {
    /**
     * The asset page of a notice: page is its folder, area LOCAL (China) or OVERSEA, name the file,
     * e.g. file:///android_asset/terms/LOCAL/terms.html.
     */
    public static String buildUrl(String page, String name, String area) {
        return "file:///android_asset/" + page + "/" + area + "/" + name + ".html";
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        if ("file".equals(uri.getScheme())) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            view.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppLogger.warn("CommonWebViewClient", "no browser for the link");
        }
        return true;
    }

    /**
     * The page's bridge, named "android"; it holds the page's activity.
     */
    public static final class CommonJavaScriptInterface {
        public Activity activity;
    }
}
