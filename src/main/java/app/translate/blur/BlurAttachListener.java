/*
 * When its view attaches to a window, sets blur on it through AppLogger.invokeMethod calls on a
 * vendor WindowManagerEx class: blur progress (1.0 when fullBlur is set, 0.01 otherwise), mask
 * color on, and a blur mode of 1 only when fullBlur is false. The only constructor sets fullBlur
 * to true, so a listener built here gets full progress and no blur-mode call. Detaching does
 * nothing.
 */
package app.translate.blur;

import android.view.View;

import app.cache.AppLogger;

public final class BlurAttachListener implements View.OnAttachStateChangeListener
{
    public final View view;

    public final boolean fullBlur;

    public BlurAttachListener(View view)
    {
        this.view = view;
        this.fullBlur = true;
    }

    @Override
    public final void onViewAttachedToWindow(View view)
    {
        // Configure window blur through reflection on the system WindowManagerEx
        AppLogger.invokeMethod(
                null,
                "setBlurProgress",
                new Class[]{View.class, Float.TYPE},
                new Object[]{this.view, fullBlur ? 1.0F : 0.01F},
                "com.hihonor.android.view.WindowManagerEx");

        AppLogger.invokeMethod(
                null,
                "setMaskColorEnabled",
                new Class[]{View.class, Boolean.TYPE},
                new Object[]{this.view, true},
                "com.hihonor.android.view.WindowManagerEx");

        if (!this.fullBlur)
        {
            AppLogger.invokeMethod(
                    null,
                    "setBlurMode",
                    new Class[]{View.class, Integer.TYPE},
                    new Object[]{this.view, 1},
                    "com.hihonor.android.view.WindowManagerEx");
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view)
    {
    }
}
