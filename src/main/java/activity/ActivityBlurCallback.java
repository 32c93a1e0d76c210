package activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.blur.BlurCallBack;

/**
 * An activity's blur callback: while the top blur shows, the controller makes targetView
 * transparent, and gives it back originalBackground when the blur goes.
 */
public class ActivityBlurCallback implements BlurCallBack {
    public View targetView;
    public Drawable originalBackground;
}
