/*
 * Handles the swap-languages button. After a fast-click guard it resets input, animates the
 * button, and swaps and saves the two language codes. It then resets both microphone controls and
 * both dialogue lists. The dialogue items are rebuilt from a JSON copy before being handed back to
 * the fragment, so the fragment state and the saved preferences change together in one click.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hihonor.magictranslate.facetoface.bean.DialogueItemBean;

import java.lang.reflect.Type;
import java.util.ArrayList;

import app.cache.AppLogger;
import app.res.AnimRes;
import app.translate.util.FaceToFaceState;
import app.translate.util.PreferenceUtil;

/**
 * 语言切换
 *
 */
public final class ExchangeClickListener implements View.OnClickListener {
    private final FaceToFaceFragment fragment;

    public ExchangeClickListener(FaceToFaceFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A click that comes too soon after the previous one is dropped before any state changes.
        if (FaceToFaceState.isFastClick()) {
            return;
        }
        FaceToFaceFragment fragment = this.fragment;
        fragment.resetInputState();
        Animation animation = AnimationUtils.loadAnimation(FaceToFaceFragment.appContext, AnimRes.icon_exchange_anim);
        fragment.replaceButton.startAnimation(animation);
        AppLogger.info("FaceToFaceFragment", "exchangeTranslation");
        // Swapped through a temporary. For example, left "en" and right "zh" become left "zh" and
        // right "en", and each is saved under its own preference key.
        String tmp = fragment.leftLanguageCode;
        fragment.leftLanguageCode = fragment.rightLanguageCode;
        fragment.rightLanguageCode = tmp;
        PreferenceUtil.putString2(fragment.getContext(), "translation_left", fragment.leftLanguageCode);
        PreferenceUtil.putString2(fragment.getContext(), "translation_right", fragment.rightLanguageCode);
        fragment.updateBottomText(0);
        // Status 0 is applied to both microphones, each with its own lottie, voice button and
        // icon.
        fragment.updateMicStatus(0, fragment.myMicLottie, fragment.myMicVoiceButton, fragment.myMicIcon);
        fragment.updateMicStatus(0, fragment.oppositeMicLottie, fragment.oppositeMicVoiceButton, fragment.oppositeMicIcon);
        fragment.showDefaultTips(fragment.myDialogueAdapter);
        fragment.showDefaultTips(fragment.oppositeDialogueAdapter);
        AppLogger.debug("FaceToFaceFragment", "resetData");
        ArrayList<DialogueItemBean> dataList = fragment.myDialogueAdapter.items;
        // Serialising and parsing again yields a new list of new bean objects, so resetData gets
        // items that share no instances with the adapter's current list.
        Gson gson = new Gson();
        String json = gson.toJson(dataList);
        Type type = new TypeToken<ArrayList<DialogueItemBean>>() {
        }.getType();
        ArrayList<DialogueItemBean> targetList = new Gson().fromJson(json, type);
        fragment.resetData(targetList, true);
    }
}
