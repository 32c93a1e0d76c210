package app.res;

import com.hihonor.magictranslate.R;

/**
 * Styleable ids by the names the views use; the numbers are the generated R's.
 */
public final class StyleableRes {
    public static final int[] TableLinearLayout = R.styleable.TableLinearLayout;
    public static final int TableLinearLayout_bottomLocation = R.styleable.TableLinearLayout_bottomLocation;
    public static final int TableLinearLayout_endLocation = R.styleable.TableLinearLayout_endLocation;
    public static final int TableLinearLayout_startLocation = R.styleable.TableLinearLayout_startLocation;
}
