/*
 * Handles a language tapped in the recent list, in the same way as a pick from the "more" list but
 * with the highlights reversed. It clears the "more" highlight and marks the tapped language in
 * the recent list. The other side's language is then reloaded from preferences. A pick equal to it
 * swaps the two sides, and any other pick is set on the fragment and the activity for the current
 * side. The index selects the sim preference keys and simultaneousFragment when 0, and the plain
 * keys and dialogueFragment otherwise.
 */
package app.facetoface.handlers;

import com.hihonor.magictranslate.facetoface.ui.activity.FaceToFaceMainActivity;

import app.cache.AppLogger;
import app.facetoface.ui.LanguageListAdapter;
import app.translate.util.PreferenceUtil;

import java.util.Objects;

/**
 * 处理最近列表语言选择监听
 *
 */
public final class RecentLanguageListener implements LanguageListAdapter.LanguageSelectListener {

    /**
     * 0 selects the sim preference keys and simultaneousFragment, and any other value selects the
     * plain keys and dialogueFragment.
     */
    public final int index;

    public final FaceToFaceMainActivity activity;

    public RecentLanguageListener(FaceToFaceMainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onLanguageSelected(String langCode) {
        switch (index) {
            case 0:
                AppLogger.logInfo("FaceToFaceMainActivity", "recentListAdapter langCode = " + langCode);
                // Only one list keeps a highlight, so the "more" list is cleared before the recent
                // entry is marked.
                activity.moreLanguageAdapter.setSelectedLanguage(null);
                activity.recentLanguageAdapter.setSelectedLanguage(langCode);
                if (activity.isRightMode) {
                    // The opposite side is reread from preferences, with en-GB as the default, and
                    // also stored back into activity.leftLanguage.
                    activity.leftLanguage = PreferenceUtil.getString2(activity.context, "sim_translation_left", "en-GB");
                    // For example, if left mode is on, the stored right side is zh-CN and the user
                    // taps zh-CN, the sides swap rather than both becoming zh-CN.
                    if (Objects.equals(langCode, activity.leftLanguage)) {
                        activity.swapLanguages();
                    } else {
                        activity.simultaneousFragment.updateLanguage(langCode, true);
                        activity.updateRightLanguage(langCode);
                        activity.rightLanguage = langCode;
                    }
                } else {
                    activity.rightLanguage = PreferenceUtil.getString2(activity.context, "sim_translation_right", "zh-CN");
                    if (Objects.equals(langCode, activity.rightLanguage)) {
                        activity.swapLanguages();
                    } else {
                        activity.simultaneousFragment.updateLanguage(langCode, false);
                        activity.updateLeftLanguage(langCode);
                        activity.leftLanguage = langCode;
                    }
                }
                break;

            // Identical to case 0 apart from the translation_left and translation_right keys and
            // dialogueFragment as the target.
            default:
                AppLogger.logInfo("FaceToFaceMainActivity", "recentListAdapter langCode = " + langCode);
                activity.moreLanguageAdapter.setSelectedLanguage(null);
                activity.recentLanguageAdapter.setSelectedLanguage(langCode);
                if (activity.isRightMode) {
                    activity.leftLanguage = PreferenceUtil.getString2(activity.context, "translation_left", "en-GB");
                    if (Objects.equals(langCode, activity.leftLanguage)) {
                        activity.swapLanguages();
                    } else {
                        activity.dialogueFragment.onLanguageSelected(langCode, true);
                        activity.updateRightLanguage(langCode);
                        activity.rightLanguage = langCode;
                    }
                } else {
                    activity.rightLanguage = PreferenceUtil.getString2(activity.context, "translation_right", "zh-CN");
                    if (Objects.equals(langCode, activity.rightLanguage)) {
                        activity.swapLanguages();
                    } else {
                        activity.dialogueFragment.onLanguageSelected(langCode, false);
                        activity.updateLeftLanguage(langCode);
                        activity.leftLanguage = langCode;
                    }
                }
                break;
        }
    }
}
