/*
 * Reacts when the user switches the language picker between the left and the right side, and
 * reloads both language lists for the side now chosen. For the chosen side it sets the activity's
 * isRightMode flag and clears the current selection. The recent list gets that side's recent
 * languages. The "more" list gets every language not already in the recent list. It then refreshes
 * the list around that side's current language. The index field picks which pair of recent lists
 * is used: 0 takes the sim lists and any other value takes the plain leftLanguages and
 * rightLanguages lists.
 */
package app.facetoface.handlers;

import android.widget.RadioGroup;

import com.hihonor.magictranslate.facetoface.ui.activity.FaceToFaceMainActivity;

import app.res.ViewIds;

import java.util.ArrayList;

/**
 * 处理左右语言切换监听
 *
 */
public final class LanguageModeListener implements RadioGroup.OnCheckedChangeListener {

    /**
     * Picks the pair of recent-language lists. 0 selects simLeftLanguages and simRightLanguages,
     * and any other value falls through to default and uses leftLanguages and rightLanguages.
     */
    public final int index;

    public final FaceToFaceMainActivity activity;

    public LanguageModeListener(FaceToFaceMainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (index) {
            case 0:
                if (checkedId == ViewIds.rg_choose_mode_language_left) {
                    // The language listeners read isRightMode to decide which side a later pick
                    // replaces, so it must be set before the lists are rebuilt.
                    activity.isRightMode = false;
                    activity.clearCurrentSelection();
                    ArrayList<String> leftLanguages = activity.simLeftLanguages;
                    // removeAll works on a copy of allLanguages, so languages in the recent list drop
                    // out of the "more" list for this side only; the shared list stays whole.
                    ArrayList<String> moreLanguages = new ArrayList<>(activity.allLanguages);
                    moreLanguages.removeAll(leftLanguages);
                    // Both adapters get new contents together, so the two lists never share an
                    // entry. For example, if all languages are en-GB, zh-CN and fr-FR and the
                    // recent list is [zh-CN], "more" shows en-GB and fr-FR.
                    activity.moreLanguageAdapter.setLanguages(moreLanguages);
                    activity.recentLanguageAdapter.setLanguages(leftLanguages);
                    activity.refreshLanguageList(activity.leftLanguage, leftLanguages);
                }
                // The two checks are separate ifs. A checkedId that matches neither id changes
                // nothing, which covers a cleared group (-1).
                if (checkedId == ViewIds.rg_choose_mode_language_right) {
                    activity.isRightMode = true;
                    activity.clearCurrentSelection();
                    ArrayList<String> rightLanguages = activity.simRightLanguages;
                    ArrayList<String> moreLanguages = new ArrayList<>(activity.allLanguages);
                    moreLanguages.removeAll(rightLanguages);
                    activity.moreLanguageAdapter.setLanguages(moreLanguages);
                    activity.recentLanguageAdapter.setLanguages(rightLanguages);
                    activity.refreshLanguageList(activity.rightLanguage, rightLanguages);
                }
                break;

            // Same steps as case 0, but reads the non-sim recent lists.
            default:
                if (checkedId == ViewIds.rg_choose_mode_language_left) {
                    activity.isRightMode = false;
                    activity.clearCurrentSelection();
                    ArrayList<String> leftLanguages = activity.leftLanguages;
                    ArrayList<String> moreLanguages = new ArrayList<>(activity.allLanguages);
                    moreLanguages.removeAll(leftLanguages);
                    activity.moreLanguageAdapter.setLanguages(moreLanguages);
                    activity.recentLanguageAdapter.setLanguages(leftLanguages);
                    activity.refreshLanguageList(activity.leftLanguage, leftLanguages);
                }
                if (checkedId == ViewIds.rg_choose_mode_language_right) {
                    activity.isRightMode = true;
                    activity.clearCurrentSelection();
                    ArrayList<String> rightLanguages = activity.rightLanguages;
                    ArrayList<String> moreLanguages = new ArrayList<>(activity.allLanguages);
                    moreLanguages.removeAll(rightLanguages);
                    activity.moreLanguageAdapter.setLanguages(moreLanguages);
                    activity.recentLanguageAdapter.setLanguages(rightLanguages);
                    activity.refreshLanguageList(activity.rightLanguage, rightLanguages);
                }
                break;
        }
    }
}
