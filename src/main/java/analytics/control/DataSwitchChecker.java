package analytics.control;

import app.translate.util.PreferenceUtil;

/**
 * The switch for the analytics SDK's own statistics: they are kept only once the user has agreed
 * to the privacy statement.
 */
public final class DataSwitchChecker {
    public static final DataSwitchChecker instance = new DataSwitchChecker();
    public static final DataSwitchChecker INSTANCE = instance;
    public static final DataSwitchChecker checker = instance;
    public static final DataSwitchChecker switcher = instance;

    private DataSwitchChecker() {
    }

    public boolean isEnabled() {
        return PreferenceUtil.isPrivacyAgreed();
    }

    public boolean isOpen() {
        return isEnabled();
    }

    public boolean isSwitchEnabled() {
        return isEnabled();
    }
}
