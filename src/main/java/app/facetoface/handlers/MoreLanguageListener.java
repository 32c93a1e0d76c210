/*
 * Handles a language picked from the "more" list and an item picked from the mode popup menu. A
 * language pick moves the highlight to the "more" list and reloads the other side's language from
 * preferences. If the pick equals that other language, the two sides swap. Otherwise the fragment
 * and the activity both take the new language for the current side. The index selects the sim
 * preference keys and simultaneousFragment when 0, and the plain keys and dialogueFragment
 * otherwise. The menu pick for item 10 tears down the current mode, shows the face-to-face layout
 * and then posts delayed runnables on the activity handler to finish the switch.
 */
package app.facetoface.handlers;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.hihonor.hnyoyoeffect.HnVoiceButton;
import com.hihonor.magictranslate.facetoface.ui.activity.FaceToFaceMainActivity;
import com.hihonor.magictranslate.facetoface.ui.fragment.FaceToFaceFragment;

import app.cache.AppLogger;
import device.DeviceTypeUtils;
import app.facetoface.ui.LanguageListAdapter;
import app.popup.ItemCallback;
import app.popup.MenuItemData;
import app.res.ViewIds;
import app.translate.util.TranslationStatusObserver;
import app.translate.util.PreferenceUtil;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Objects;

/**
 * 处理更多列表语言选择监听
 *
 */
public final class MoreLanguageListener implements LanguageListAdapter.LanguageSelectListener, ItemCallback {

    /**
     * 0 routes picks to the sim preference keys and simultaneousFragment, and any other value uses
     * the plain keys and dialogueFragment.
     */
    public final int index;

    public final FaceToFaceMainActivity activity;

    public MoreLanguageListener(FaceToFaceMainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onLanguageSelected(String langCode) {
        switch (index) {
            case 0:
                AppLogger.logInfo("FaceToFaceMainActivity", "moreListAdapter langCode = " + langCode);
                // Clears the recent-list highlight first, so only one of the two lists shows a
                // selected language.
                activity.recentLanguageAdapter.setSelectedLanguage(null);
                activity.moreLanguageAdapter.setSelectedLanguage(langCode);
                if (activity.isRightMode) {
                    // The opposite side is reread from preferences rather than trusted from the
                    // field, with en-GB as the fallback when nothing is stored. This refreshes
                    // activity.leftLanguage as a side effect.
                    activity.leftLanguage = PreferenceUtil.getString2(activity.context, "sim_translation_left", "en-GB");
                    // Picking the language already on the other side swaps the sides instead of
                    // setting both to the same language. For example, if right mode is on, the
                    // stored left is en-GB and the user picks en-GB, swapLanguages runs and
                    // nothing else in this branch does.
                    if (Objects.equals(langCode, activity.leftLanguage)) {
                        activity.swapLanguages();
                    } else {
                        // The fragment gets the new language with true for the right side. The
                        // activity's displayed right language is then updated, and the field is
                        // assigned last.
                        activity.simultaneousFragment.updateLanguage(langCode, true);
                        activity.updateRightLanguage(langCode);
                        activity.rightLanguage = langCode;
                    }
                } else {
                    // Left mode mirrors the right branch: it rereads the right language (default
                    // zh-CN) and compares the pick with it.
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

            // Same flow as case 0, but it uses the translation_left and translation_right keys and
            // sends the change to dialogueFragment.
            default:
                AppLogger.logInfo("FaceToFaceMainActivity", "moreListAdapter langCode = " + langCode);
                activity.recentLanguageAdapter.setSelectedLanguage(null);
                activity.moreLanguageAdapter.setSelectedLanguage(langCode);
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

    /**
     * Menu items other than 10 fall through and do nothing.
     */
    @Override
    public void onItemPicked(int groupId, MenuItemData menuItem) {
        // 切换到面对面翻译模式
        if (menuItem.itemId == 10) {
            // The current mode is exited before currentMode is overwritten with groupId, so the
            // exit step still sees the old mode.
            activity.exitCurrentMode();
            FaceToFaceMainActivity.currentMode = groupId;
            // TaskRunnable(0) runs 100 ms later on the activity handler. Because it is posted
            // before the other 100 ms runnable further down, the handler queue runs it first.
            activity.handler.postDelayed(new TaskRunnable(0), 100L);
            PreferenceUtil.putBoolean2(activity.context, "presentation_switch_status", false);
            TranslationStatusObserver.Holder.INSTANCE.notifySettingChange(7, "multiple_screens_close");
            // Large screens may rotate freely, and all other devices are locked to portrait.
            if (DeviceTypeUtils.isLargeScreen()) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            // The dialogue fragment is flagged as changing mode before its translate state is
            // reset and its listening is removed.
            activity.dialogueFragment.isChangeMode = true;
            activity.dialogueFragment.resetTranslateState();
            activity.dialogueFragment.removeListening(true);
            // Of the four mode layouts, only the face-to-face one is left visible.
            activity.dialogueLayout.setVisibility(View.GONE);
            activity.faceToFaceLayout.setVisibility(View.VISIBLE);
            activity.simultaneousLayout.setVisibility(View.GONE);
            activity.presentationLayout.setVisibility(View.GONE);
            AppLogger.logInfo("FaceToFaceMainActivity", "initFaceToFaceModeFragment");
            FaceToFaceFragment fragment = activity.faceToFaceFragment;
            // When no face-to-face fragment exists yet, one is created and placed into
            // facetoface_mode_fl_second under the tag "faceToFaceFragment". Otherwise the existing
            // fragment is reset in place.
            if (fragment == null) {
                activity.faceToFaceFragment = new FaceToFaceFragment();
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(ViewIds.facetoface_mode_fl_second, activity.faceToFaceFragment, "faceToFaceFragment");
                transaction.commit();
            } else {
                AppLogger.logInfo("FaceToFaceFragment", "updateFaceToFaceState");
                fragment.resetInputState();
                HnVoiceButton leftVoiceButton = fragment.oppositeBottomToolsAnim;
                if (leftVoiceButton == null) {
                    AppLogger.logError("FaceToFaceFragment", "reFlushedBottomAnim voiceButton == null");
                } else {
                    // Setting state 1 and then 0 drives the button through a state change and
                    // leaves it at state 0. A missing button is only logged.
                    leftVoiceButton.setState(1);
                    leftVoiceButton.setState(0);
                }
                HnVoiceButton rightVoiceButton = fragment.myBottomToolsAnim;
                if (rightVoiceButton == null) {
                    AppLogger.logError("FaceToFaceFragment", "reFlushedBottomAnim voiceButton == null");
                } else {
                    rightVoiceButton.setState(1);
                    rightVoiceButton.setState(0);
                }
                // Both language codes are reloaded from the face-to-face preference keys, falling
                // back to en-GB and zh-CN, before the bottom text and mic states are redrawn.
                String leftLanguage = PreferenceUtil.getString2(FaceToFaceFragment.appContext, "translation_left", "en-GB");
                String rightLanguage = PreferenceUtil.getString2(FaceToFaceFragment.appContext, "translation_right", "zh-CN");
                fragment.leftLanguageCode = leftLanguage;
                fragment.rightLanguageCode = rightLanguage;
                fragment.updateBottomText(0);
                fragment.updateMicStatus(0, fragment.oppositeMicLottie, fragment.oppositeMicVoiceButton, fragment.oppositeMicIcon);
                fragment.updateMicStatus(0, fragment.myMicLottie, fragment.myMicVoiceButton, fragment.myMicIcon);
                fragment.showDefaultTips(fragment.myDialogueAdapter);
                fragment.showDefaultTips(fragment.oppositeDialogueAdapter);
            }
            // Asks the activity to rebuild its options menu for the new mode.
            activity.invalidateOptionsMenu();
            // DialogueSyncRunnable runs at 60 ms, ahead of DialogueUpdateRunnable at 100 ms. Both
            // run on the same handler after the fragment work above has been queued.
            activity.handler.postDelayed(new DialogueSyncRunnable(activity, 4), 60L);
            AppLogger.logInfo("FaceToFaceMainActivity", "resetDataFTF");
            activity.handler.postDelayed(new DialogueUpdateRunnable(activity, 2), 100L);
        }
    }
}
