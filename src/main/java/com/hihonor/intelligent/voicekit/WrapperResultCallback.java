/*
 * Plays two roles through one triple of target, argument and type. As an ItemCallback it handles
 * the face-to-face translation menu, treating target as the activity and argument as the menu item
 * whose icon changes. As an auth callback it forwards the response to one of five wrappers,
 * treating target as the wrapper and argument as its EventListener. Which role an instance plays
 * depends on where it is registered, so the stored objects must match that use.
 */
package com.hihonor.intelligent.voicekit;

import android.view.MenuItem;

import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.magictranslate.facetoface.ui.activity.FaceToFaceMainActivity;
import com.hihonor.magictranslate.facetoface.ui.fragment.FaceToFacePresenter;
import com.hihonor.magictranslate.facetoface.ui.fragment.SimultaneousFragment;
import com.hihonor.magictranslate.facetoface.ui.fragment.TtsControlTask;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthCallback;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthResp;

import app.popup.ItemCallback;
import app.popup.MenuItemData;
import app.res.ColorRes;
import app.res.DrawableResources;
import app.translate.util.FaceToFaceState;
import app.translate.util.MainExecutor;
import app.translate.util.PreferenceUtil;

public final class WrapperResultCallback implements VoiceAccessAuthCallback, ItemCallback {
    /**
     * Read only by onResult. 0 goes to delete translation, 1 to the picture-translation language
     * query, 2 to speech recognition and 3 to speech translation; any other value goes to
     * detect-recognition. onItemPicked ignores it.
     */
    public final int type;
    public final Object target;
    public final Object argument;

    public WrapperResultCallback(Object target, int type, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override // app.popup.ItemCallback
    public final void onItemPicked(int i, MenuItemData itemData) {
        FaceToFaceMainActivity faceToFaceMainActivity = (FaceToFaceMainActivity) this.target;
        MenuItem menuItem = (MenuItem) this.argument;
        // 11 调节语速，12 开启声音，13 静音
        int itemId = itemData.itemId;
        // Any item id other than 11, 12 or 13 does nothing. Speed adjust also stores a preference
        // flag recording that the option was clicked.
        if (itemId == 11) {
            faceToFaceMainActivity.showSpeedAdjust();
            PreferenceUtil.putBoolean2(faceToFaceMainActivity.context, "is_click_speed_adjust", true);
        } else if (itemId == 12) {
            // The sound-on and mute branches set the two shared FaceToFaceState flags to opposite
            // values. Each swaps the icon and tint on the menu item passed in as the argument.
            faceToFaceMainActivity.setMenuItemIcon(DrawableResources.hntranslation_volume_bold, menuItem);
            faceToFaceMainActivity.setMenuItemIconTint(ColorRes.magic_appbar_icon, menuItem);
            FaceToFaceState faceToFaceState = FaceToFaceState.InstanceHolder.INSTANCE;
            faceToFaceState.isVisible = true;
            faceToFaceState.isPlaying = false;
        } else if (itemId == 13) {
            faceToFaceMainActivity.setMenuItemIcon(DrawableResources.hntranslation_mute_toolbar, menuItem);
            faceToFaceMainActivity.setMenuItemIconTint(ColorRes.magic_appbar_icon, menuItem);
            FaceToFaceState faceToFaceState2 = FaceToFaceState.InstanceHolder.INSTANCE;
            faceToFaceState2.isVisible = false;
            faceToFaceState2.isPlaying = true;
            // Only the mute branch touches playback. When both the fragment and its presenter
            // exist, it queues a TtsControlTask with 1 on the main executor. Otherwise only the
            // icon and the flags change.
            SimultaneousFragment simultaneousFragment = faceToFaceMainActivity.simultaneousFragment;
            if (simultaneousFragment != null) {
                FaceToFacePresenter faceToFacePresenter = simultaneousFragment.voiceRecognizer;
                if (faceToFacePresenter != null) {
                    MainExecutor.InstanceHolder.INSTANCE.execute(new TtsControlTask(faceToFacePresenter, 1));
                }
            }
        }
    }

    // 按 type 分派到对应 wrapper 的鉴权结果处理
    @Override // com.hihonor.voiceaccess.auth.VoiceAccessAuthCallback
    public final void onResult(VoiceAccessAuthResp voiceAccessAuthResp) {
        int i = this.type;
        Object obj = this.argument;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                DeleteTranslationWrapper.handleAuthResult((DeleteTranslationWrapper) obj2, (EventListener) obj, voiceAccessAuthResp);
                return;
            case 1:
                ((PictureTranslationWrapper) obj2).doGetSupportLanguage((EventListener) obj, voiceAccessAuthResp);
                return;
            case 2:
                SpeechRecognizerWrapper.onAuthResult((SpeechRecognizerWrapper) obj2, (EventListener) obj, voiceAccessAuthResp);
                return;
            case 3:
                SpeechTranslationWrapper.onAuthResult((SpeechTranslationWrapper) obj2, (EventListener) obj, voiceAccessAuthResp);
                return;
            default:
                SpeechWithDetectRecognizerWrapper.onAuthResult((SpeechWithDetectRecognizerWrapper) obj2, (EventListener) obj, voiceAccessAuthResp);
                return;
        }
    }
}
