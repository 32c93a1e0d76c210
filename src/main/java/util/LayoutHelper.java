package util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.Toolbar;

import java.util.Locale;

/**
 * Window and layout set-up shared by the settings, About and legal pages.
 */
public final class LayoutHelper {
    private LayoutHelper() {
    }

    /**
     * Lets the window draw its own system-bar backgrounds, so the bar colours the pages set apply.
     */
    public static void applyLayout(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    /**
     * The keyboard stays hidden when a page opens and the page is resized around it when shown.
     */
    public static void initWindow(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Keeps the content out of a display cutout on the short edges, in either orientation.
     */
    public static void adaptWindow(Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
        activity.getWindow().setAttributes(params);
    }

    /**
     * The page's rows keep clear of the system bars.
     */
    public static void adaptContainer(View container, Activity activity) {
        if (container != null && activity != null) {
            container.setFitsSystemWindows(true);
        }
    }

    /**
     * Legal pages show their text at the page's own size, whatever the system font scale.
     */
    public static void adaptWebView(WebView webView, Activity activity) {
        if (webView != null && activity != null) {
            webView.getSettings().setTextZoom(100);
        }
    }

    /**
     * The toolbar shows the page title, and the list under it scrolls without an overscroll glow.
     */
    public static void setupBlurToolbar(Activity activity, Toolbar toolbar, View blurPattern,
            ScrollView scrollView) {
        if (toolbar != null && activity != null && activity.getActionBar() == null) {
            toolbar.setTitle(activity.getTitle());
        }
        if (scrollView != null) {
            scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    public static boolean isRtlLayout() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }
}
