/*
 * Static helpers for hover visuals. One builds a pointer icon from a named PointerIcon constant,
 * one picks hover colors from the night-mode bits of the configuration, and one wraps a view's
 * background in layers. The added layer is a CursorDrawable shown only in the enabled-and-hovered
 * state, drawn over whatever background the view already had.
 */
package app.hover;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.PointerIcon;
import android.view.View;

import app.cache.AppLogger;
import ui.cursor.CursorDrawable;

import com.hihonor.uikit.hwcommon.R;

public final class HoverDrawableHelper {
  public static PointerIcon getHoverPointerIcon(final View view, final String type, float density, int color1, int color2, int color3, int duration) {
    int iconType;
    try {
      // type must name a static int field of PointerIcon; if the lookup fails or the value is not
      // an Integer, the method falls back to system icon 1000.
      iconType = (Integer) PointerIcon.class.getField(type).get(null);
    } catch (Exception e) {
      return PointerIcon.getSystemIcon(view.getContext(), 1000);
    }

    // 通过反射获取动画光标图标
    Object[] args = new Object[]{view, iconType, density, color1, color2, color3, duration};
    Object pointerIcon = AppLogger.invokeMethod(null, "getAnimateIcon", new Class[]{View.class, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, args, PointerIcon.class);

    // Any result from the call other than a PointerIcon, null included, yields the same fallback
    // icon.
    if (pointerIcon instanceof PointerIcon) {
      return (PointerIcon) pointerIcon;
    } else {
      return PointerIcon.getSystemIcon(view.getContext(), 1000);
    }
  }

  public static int getNightModeHoverColor(final Context context) {
    // uiMode is masked to its night-mode bits: 32 and an unset value share one color, and only 16
    // returns the other.
    int nightMode = context.getResources().getConfiguration().uiMode & 48;
    if (nightMode == 32) {
      return 234881023;
    } else if (nightMode == 16) {
      return 117440512;
    } else {
      return 234881023;
    }
  }

  public static int getHoverColor(final Context context) {
    // 根据深色模式返回悬浮颜色
    return (context.getResources().getConfiguration().uiMode & 48) == 32 ?
            654311423 : 335544320;
  }

  public static StateListDrawable createHoverStateDrawable(final Context context,
      float circleRadius, int ringColor, boolean drawOnlyRing) {
    StateListDrawable stateListDrawable = new StateListDrawable();
    CursorDrawable cursorDrawable = new CursorDrawable(circleRadius, ringColor, context);
    cursorDrawable.forceDraw = drawOnlyRing;
    cursorDrawable.savedBounds = null;
    // 添加状态：(enabled & hovered)
    stateListDrawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_hovered}, cursorDrawable);

    int ENTER_DURATION = 100;
    int EXIT_DURATION = 50;
    stateListDrawable.setEnterFadeDuration(ENTER_DURATION);
    stateListDrawable.setExitFadeDuration(EXIT_DURATION);

    return stateListDrawable;
  }

  public static void applyHoverBackground(final View view) {
    // This is 8 dp in pixels, for example 24 px at density 3.
    float radius = view.getContext().getResources().getDisplayMetrics().density * 8.0F;
    int ringColor = getNightModeHoverColor(view.getContext());
    // Disabled views are neither decorated nor tagged, so a later call after the view is enabled
    // still adds the ring.
    if (view.isEnabled()) {
      int isHoverEnabled = R.id.isHoverEnabled;
      Object hoverTag = view.getTag(isHoverEnabled);
      // The tag marks views that are already wrapped, so repeated calls do not stack another hover
      // layer.
      if (hoverTag instanceof Boolean && (Boolean) hoverTag) {
        return;
      }
      view.setTag(isHoverEnabled, true);
      final StateListDrawable hoverDrawable = createHoverStateDrawable(view.getContext(), radius, ringColor, false);
      setLayeredBackground(view, hoverDrawable);
    }

  }

  public static void setLayeredBackground(final View view, final StateListDrawable hoverDrawable) {
    if (view == null) {
      return;
    }
    //原始背景
    Drawable backup = view.getBackground();
    view.setBackground(null); // 强制释放旧背景

    if (backup != null) {
      // 可见性
      backup.setVisible(true, false);
    }

    // LayerDrawable draws in array order, so the original background stays beneath the hover ring;
    // with no original background, the ring is the only layer.
    Drawable[] layers = backup == null ? new Drawable[]{hoverDrawable} : new Drawable[]{backup, hoverDrawable};
    LayerDrawable layerDrawable = new LayerDrawable(layers);
    view.setBackground(layerDrawable);
  }
}
