package app.switchwidget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;

import com.hihonor.uikit.hwswitch.R;

import java.util.HashMap;

/**
 * Switch color table includes colors of switch when switch is checked or not checked and
 * the colors of switch with different themes.
 *
 */
public final class SwitchColorTable {
    /**
     * Keyed by style resource id and filled once in the static block below. Lookups for any other
     * id return false.
     */
    public static final HashMap<Integer, ColorSet> colorTable = new HashMap<>();

    /**
     * Registers the colors of each switch style.
     */
    static {
        // Each string must be #RRGGBB or #AARRGGBB for Color.parseColor. Every registered style
        // sets all seven fields, and a new style should set them too.
        ColorSet lightColors = new ColorSet();
        lightColors.paintColor = "#33256FFF";
        lightColors.offPaintColor = "#E5E5E5";
        lightColors.trackColor = "#256FFF";
        lightColors.trackOffColor = "#E5E5E5";
        lightColors.offPaintDisableColor = "#0C000000";
        lightColors.trackDisableColor = "#33256FFF";
        lightColors.trackOffDisableColor = "#7FE5E5E5";
        colorTable.put(R.style.Widget_Magic_HwSwitch, lightColors);

        ColorSet darkColors = new ColorSet();
        darkColors.paintColor = "#333D7FFF";
        darkColors.offPaintColor = "#26000000";
        darkColors.trackColor = "#3D7FFF";
        darkColors.trackOffColor = "#616161";
        darkColors.offPaintDisableColor = "#26000000";
        darkColors.trackDisableColor = "#4C3D7FFF";
        darkColors.trackOffDisableColor = "#4C616161";
        colorTable.put(R.style.Widget_Magic_HwSwitch_Dark, darkColors);

        ColorSet translucentColors = new ColorSet();
        translucentColors.paintColor = "#333D7FFF";
        translucentColors.offPaintColor = "#19000000";
        translucentColors.trackColor = "#3D7FFF";
        translucentColors.trackOffColor = "#60FFFFFF";
        translucentColors.offPaintDisableColor = "#0C000000";
        translucentColors.trackDisableColor = "#4C3D7FFF";
        translucentColors.trackOffDisableColor = "#33FFFFFF";
        colorTable.put(R.style.Widget_Magic_HwSwitch_Translucent, translucentColors);
    }

    /**
     * Whether the color of the attr is equal to color
     *
     * @param color the target color to be compared
     * @param colorAttr the target attr to be compared
     * @param styleId the id of style
     * @param context the context of the components
     * @return true if the color of the attr is equal to color, false otherwise
     */
    public static boolean matchesAttrColor(int color, int colorAttr, int styleId, Context context) {
        int attrColor;
        // Only the base style is remapped to the dark entry in night mode. An explicit Dark or
        // Translucent id is used as given.
        if (styleId == R.style.Widget_Magic_HwSwitch) {
            int currentNightMode = context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
            if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
                styleId = R.style.Widget_Magic_HwSwitch_Dark;
            }
        }

        if (!colorTable.containsKey(styleId)) {
            return false;
        }

        ColorSet colorSet = colorTable.get(styleId);
        // Also guards against an id that was registered with a null value.
        if (colorSet == null) {
            return false;
        }

        try {
            if (colorAttr == R.attr.hnSwitchPaintColor) {
                attrColor = Color.parseColor(colorSet.paintColor);
            } else if (colorAttr == R.attr.hnSwitchOffPaintColor) {
                attrColor = Color.parseColor(colorSet.offPaintColor);
            } else if (colorAttr == R.attr.hnSwitchTrackColor) {
                attrColor = Color.parseColor(colorSet.trackColor);
            } else if (colorAttr == R.attr.hnSwitchTrackOffColor) {
                attrColor = Color.parseColor(colorSet.trackOffColor);
            } else if (colorAttr == R.attr.hnSwitchOffPaintDisableColor) {
                attrColor = Color.parseColor(colorSet.offPaintDisableColor);
            } else if (colorAttr == R.attr.hnSwitchTrackDisableColor) {
                attrColor = Color.parseColor(colorSet.trackDisableColor);
            } else if (colorAttr == R.attr.hnSwitchTrackOffDisableColor) {
                attrColor = Color.parseColor(colorSet.trackOffDisableColor);
            } else {
                // An unlisted attribute compares against 0, so a color of 0 returns true for it.
                attrColor = 0;
            }
        } catch (IllegalArgumentException exception) {
            // A string Color.parseColor rejects is logged and also compares as 0.
            attrColor = 0;
            Log.e("HwContrastUtils", "getAttrColor" + exception.getMessage());
        }

        // The comparison is exact and includes alpha. For example, "#E5E5E5" parses to 0xFFE5E5E5,
        // so 0x80E5E5E5 does not match.
        return color == attrColor;
    }

    /**
     * Plain holder of color strings. Fields default to null until set.
     */
    public static final class ColorSet {
        /**
         * The color of the switch paint when the switch is turned on
         */
        public String paintColor;
        /**
         * The color of the switch paint when the switch is turned off
         */
        public String offPaintColor;
        /**
         * The color of the switch track when the switch is turned on
         */
        public String trackColor;
        /**
         * The color of the switch track when the switch is turned off
         */
        public String trackOffColor;
        /**
         * The color of the switch paint when the switch is disabled and turned off
         */
        public String offPaintDisableColor;
        /**
         * The color of the switch track when the switch is disabled and turned on
         */
        public String trackDisableColor;
        /**
         * The color of the switch track when the switch is disabled and turned off
         */
        public String trackOffDisableColor;
    }
}
