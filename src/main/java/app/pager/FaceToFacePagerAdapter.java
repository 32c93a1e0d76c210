package app.pager;

import com.hihonor.uikit.hwviewpager.widget.HwPagerAdapter;

/**
 * Base of the app's picture pagers (the settings intro pages and the headphone guide). The settings
 * page checks for this type before it maps a page position to its dot.
 */
public abstract class FaceToFacePagerAdapter extends HwPagerAdapter {
}
