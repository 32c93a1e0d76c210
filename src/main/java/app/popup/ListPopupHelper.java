/*
 * Shows a list popup anchored to a view and sized to fit its longest title. Each show call builds
 * a MenuAdapter and an ItemClickHandler over the same item list. The window is kept in a field and
 * reused across calls until dismissPopup clears it. The width is the measured text plus padding
 * and icon space, never below 120 dp, and capped at the current window width. Blur support is
 * looked up once and cached in the shared BlurConfig instance.
 */
package app.popup;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.ListView;
import android.widget.TextView;

import util.StringHelpers;

import com.hihonor.magictranslate.app.FaceToFaceModuleApplication;
import com.hihonor.uikit.hwspinner.widget.HwListPopupWindow;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

import blur.BlurSwitch;
import app.cache.AppLogger;
import util.ConfigUtils;
import device.DeviceTypeUtils;
import log.MagicLogger;
import app.res.DimenRes;

import java.util.ArrayList;

/**
 * 列表弹窗工具
 */
public final class ListPopupHelper {
    /**
     * 菜单宽度最小值
     */
    private static final int MENU_MIN_WIDTH_DP = 120;

    /**
     * 弹窗
     */
    public HwListPopupWindow popupWindow;

    /**
     * 展示弹窗
     *
     * @param context   上下文
     * @param anchor    锚点视图
     * @param items     数据源
     * @param listener 点击监听
     */
    public final void show(final Context context, final View anchor,
                           final ArrayList items, final ItemCallback listener) {
        // An empty list returns before any window is created or touched.
        if (items.size() == 0) {
            return;
        }
        // The window is created only once; later calls rebind a new adapter to it.
        if (popupWindow == null) {
            popupWindow = new HwListPopupWindow(context, null,
                android.R.attr.listPopupWindowStyle, 0);
            popupWindow.j = Gravity.END;
        }
        MenuAdapter adapter = new MenuAdapter(context, items, popupWindow);
        popupWindow.m = anchor;
        popupWindow.b(adapter);
        popupWindow.w = true;
        popupWindow.x.setFocusable(true);
        popupWindow.j = Gravity.END;

        // 按最长标题计算菜单宽度
        int horizontalPadding =
            context.getResources().getDimensionPixelSize(DimenRes.elementsMarginHorizontalL);
        int confirmIconSpace =
            context.getResources().getDimensionPixelSize(DimenRes.dimen_40dp);
        TextView measureView = new HwTextView(context);
        Paint paint = measureView.getPaint();
        float textSize = context.getResources().getDimension(DimenRes.magic_text_size_body1);
        int count = adapter.getCount();
        int maxTextWidth = 0;
        // Each title is measured with the body text size applied to the measuring view, whose
        // paint it shares; the widest text bounds win.
        for (int i = 0; i < count; i++) {
            String title = adapter.getItem(i).title;
            measureView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            Rect bounds = new Rect();
            paint.getTextBounds(title, 0, title.length(), bounds);
            maxTextWidth = Math.max(maxTextWidth, bounds.right - bounds.left);
        }
        // Example: with density 3 the floor is 360 px; with padding 48, text 200 and icon space
        // 120 the width is 48*2+200+120 = 416, which exceeds the floor.
        int maxMenuWidth = Math.max(horizontalPadding * 2 + (maxTextWidth + confirmIconSpace),
            (int) (context.getResources().getDisplayMetrics().density * MENU_MIN_WIDTH_DP));

        // 菜单宽度不超过屏幕宽度
        final WindowManager windowManager = context.getSystemService(WindowManager.class);
        final WindowMetrics windowMetrics;
        if (windowManager != null) {
            windowMetrics = windowManager.getCurrentWindowMetrics();
        } else {
            windowMetrics = null;
        }
        int screenWidth;
        if (windowMetrics != null && windowMetrics.getBounds() != null) {
            screenWidth = windowMetrics.getBounds().width();
            MagicLogger.logDebug("ScreenUtils", StringHelpers.concat("windowWidth = ", screenWidth));
            // On a foldable device in fold state 2, the display-metrics width replaces a wider
            // window-bounds width, unless the app is in multi-window mode.
            if (DeviceTypeUtils.isFoldable() && DeviceTypeUtils.getFoldState() == 2) {
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                if (displayMetrics == null) {
                    MagicLogger.logWarn("ScreenUtils", "displayMetrics is null");
                } else {
                    int widthPixels = displayMetrics.widthPixels;
                    MagicLogger.logDebug("ScreenUtils", StringHelpers.concat("width = ", widthPixels));
                    if (screenWidth > widthPixels && !ConfigUtils.isMultiWindow(context)) {
                        MagicLogger.logWarn("ScreenUtils", "getCurrentWindowMetrics not equal getDisplayMetrics");
                        screenWidth = widthPixels;
                    }
                }
            }
            MagicLogger.logInfo("ScreenUtils", StringHelpers.concat("getScreenWidth = ", screenWidth));
        } else {
            MagicLogger.logWarn("ScreenUtils", "getScreenWidth fail, projectionMetrics is null");
            screenWidth = 0;
        }
        // Example: a 416 px menu on a 1080 px wide window stays 416 px.
        popupWindow.d(Math.min(maxMenuWidth, screenWidth));
        if (popupWindow != null) {
            // The blur check runs only on the first show in the process; afterwards the cached
            // flag decides.
            if (BlurConfig.Holder.INSTANCE.blurEnabled == null) {
                // Blur needs both device support and API level 34 or higher.
                BlurConfig.Holder.INSTANCE.blurEnabled =
                    BlurSwitch.isBlurSupported(FaceToFaceModuleApplication.getAppContext()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
                final String blurAbilityName = "BlurAbility";
                final StringBuilder sb = new StringBuilder("isBlurEnable: ");
                sb.append("sdk_int: " + Build.VERSION.SDK_INT);
                AppLogger.info(blurAbilityName,
                    sb.toString());
            }
            if (BlurConfig.Holder.INSTANCE.blurEnabled) {
                // A failure while enabling blur is logged and swallowed, so the popup still shows
                // without it.
                try {
                    popupWindow.e(true);
                } catch (final Throwable shadowError) {
                    AppLogger.error("BlurAbility", "hwListPopupWindow: error");
                }
            }
        }
        // The handler keeps this helper so a tap can dismiss the current window.
        final ItemClickHandler clickHandler = new ItemClickHandler(this, listener, items);
        popupWindow.p = clickHandler;
        popupWindow.g();

        ListView listView = popupWindow.c;
        if (listView != null) {
            // List dividers are removed; each row shows its own divider view instead.
            listView.setDivider(null);
            listView.setDividerHeight(0);
        }
        popupWindow.d = -2;
    }

    /**
     * 取消弹窗
     */
    public final void dismissPopup() {
        // Clearing the field makes the next show call build a new window.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        popupWindow = null;
    }
}
