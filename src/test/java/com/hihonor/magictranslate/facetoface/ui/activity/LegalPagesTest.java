/*
 * Opens the privacy-statement and user-agreement pages under Robolectric and checks that each
 * loads the expected overseas asset URL, and that the asset file contains the notice title. It
 * also drives the pages' CommonWebViewClient with hand-built requests: a link built for the assets
 * is left to the WebView, while an https link is handed to an ACTION_VIEW intent.
 */
package com.hihonor.magictranslate.facetoface.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.res.ViewIds;

/**
 * The overseas legal pages show their notice from the app's assets; a link out of a notice opens in
 * the browser, a link inside the assets stays in the page.
 */
@RunWith(RobolectricTestRunner.class)
public class LegalPagesTest {
    /**
     * Runs the activity through its whole start-up lifecycle so its WebView has loaded, then
     * returns that WebView by id.
     */
    private static WebView webViewOf(Class<? extends Activity> page) {
        Activity activity = Robolectric.buildActivity(page).setup().get();
        return activity.findViewById(ViewIds.content_webView);
    }

    private static String asset(WebView webView, String url) throws Exception {
        // Removing the asset URL prefix leaves the path relative to the app's assets, for example
        // privacy-statement/OVERSEA/privacy.html.
        String path = url.replace("file:///android_asset/", "");
        // try-with-resources closes the asset stream even when reading fails. The bytes are copied
        // in full and then decoded as UTF-8.
        try (InputStream in = webView.getContext().getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    @Test
    public void pagesShowTheirNoticeFromAssets() throws Exception {
        WebView privacy = webViewOf(PrivacyAboutActivity.class);
        String privacyUrl = shadowOf(privacy).getLastLoadedUrl();
        assertEquals("file:///android_asset/privacy-statement/OVERSEA/privacy.html", privacyUrl);
        assertTrue(asset(privacy, privacyUrl).contains("Statement About AI Translation and Privacy"));

        WebView terms = webViewOf(UserAgreementActivity.class);
        String termsUrl = shadowOf(terms).getLastLoadedUrl();
        assertEquals("file:///android_asset/terms/OVERSEA/terms.html", termsUrl);
        assertTrue(asset(terms, termsUrl).contains("User Agreement"));
    }

    @Test
    public void outsideLinkOpensInBrowser() {
        WebView webView = webViewOf(UserAgreementActivity.class);
        CommonWebViewClient client = (CommonWebViewClient) shadowOf(webView).getWebViewClient();

        // false means the client lets the WebView load the asset link itself.
        assertFalse(client.shouldOverrideUrlLoading(webView,
                request(CommonWebViewClient.buildUrl("privacy-statement", "privacy", "OVERSEA"))));
        // getNextStartedActivity consumes the intents it returns, so null here shows that the
        // asset link started nothing.
        assertEquals(null, shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // true means the client handled the https link itself instead of loading it in the page.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://example.org/terms")));
        Intent browser = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The browser intent carries the link unchanged as its data.
        assertEquals("https://example.org/terms", browser.getDataString());
    }

    /**
     * A minimal main-frame GET request made with a user gesture, not a redirect, and with null
     * headers.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return null; }
        };
    }
}
