/*
 * Presentation dialog that shows face-to-face translation on a secondary display. onCreate picks
 * the flip or standard layout, binds its views, enables scrolling of the content text, and
 * schedules a delayed UI step. It gives the panels the phone background outside night mode, fills
 * the speaker label and tips from the saved left language, and then registers with
 * TranslationStatusObserver. onResult updates the labels when the language changes, and dismiss
 * unregisters. Every posted work item, including TypewriterRunnable's appends to contentText, runs
 * on the shared main-looper handler, so view updates stay on the UI thread.
 */
package facetoface;

import android.annotation.SuppressLint;
import android.app.Presentation;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.magictranslate.app.FaceToFaceModuleApplication;

import java.util.HashMap;
import java.util.Locale;

import app.cache.AppLogger;
import app.res.DrawableResources;
import app.res.LayoutRes;
import app.res.ViewIds;
import app.translate.util.ConfigConstants;
import app.translate.util.LanguageMap;
import app.translate.util.PreferenceUtil;
import app.translate.util.StateListener;
import app.translate.util.TranslationStatusObserver;
import device.DeviceTypeUtils;

public final class FaceToFacePresentation extends Presentation implements StateListener {
    /**
     * Kept for loading drawables in onCreate. Lookups of layouts and views go through the dialog
     * itself.
     */
    public final Context context;
    /**
     * Bound to the main looper so delayed UI steps and TypewriterRunnable callbacks run on the UI
     * thread whichever thread posts them.
     */
    public final Handler handler;
    public TextView listeningText;
    public ViewGroup rootLayout;
    public TextView speakerListeningText;
    public LinearLayout speakerListeningLayout;
    public LinearLayout speakerLayout;
    public TextView speakerText;
    public LinearLayout contentLayout;
    public TextView contentText;
    public TextView tipsText;

    public FaceToFacePresentation(Context ctx, Display display) {
        super(ctx, display);
        this.handler = new Handler(Looper.getMainLooper());
        this.context = ctx;
    }

    public static boolean isNightMode() {
        // Masks uiMode with 48 (UI_MODE_NIGHT_MASK) and compares the result to 32
        // (UI_MODE_NIGHT_YES). The check reads the application configuration, not the presentation
        // display's.
        return (FaceToFaceModuleApplication.getAppContext().getResources().getConfiguration().uiMode & 48) == 32;
    }

    public final void scheduleUpdate() {
        // Each call posts a new FaceToFaceUiStepRunnable 200 ms later. Earlier posts are not
        // removed, so repeated calls queue several steps.
        this.handler.postDelayed(new FaceToFaceUiStepRunnable(12, this), 200L);
    }

    @Override
    public final void dismiss() {
        AppLogger.info("FaceToFacePresentation", "dismiss");
        super.dismiss();
        // Removing the listener after the dismiss stops onResult from touching views of a dialog
        // that is no longer shown.
        TranslationStatusObserver.Holder.INSTANCE.observers.remove(this);
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onResult(int state, String text) {
        AppLogger.info("FaceToFacePresentation", "onSettingChange changeType = " + state + ",param = " + text);
        // Only state 8 (a language change, with text holding the language code) is handled; other
        // states are only logged. The code must be a key of LanguageMap.tipFormats, because
        // String.format throws on a null format.
        if (state == 8) {
            TextView textView = this.speakerText;
            HashMap<String, String> hashMap = ConfigConstants.languageNames;
            textView.setText(hashMap.get(text));
            this.tipsText.setText(String.format(LanguageMap.tipFormats.get(text), hashMap.get(text)));
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    @SuppressLint({"MissingInflatedId"})
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DeviceTypeUtils.isFlipDevice()) {
            setContentView(LayoutRes.layout_presentation_flip);
            this.rootLayout = (ViewGroup) findViewById(ViewIds.rl_main_flip);
            this.contentLayout = (LinearLayout) findViewById(ViewIds.ll_content_flip);
            TextView textView = (TextView) findViewById(ViewIds.tv_presentation_content_flip);
            this.contentText = textView;
            // Only the flip layout fixes the content's text locale to English, whatever the system
            // locale is.
            textView.setTextLocale(Locale.ENGLISH);
            this.listeningText = (TextView) findViewById(ViewIds.tv_presentation_content_listening_flip);
            this.tipsText = (TextView) findViewById(ViewIds.tv_presentation_tips_flip);
            // ScrollingMovementMethod lets the content text scroll when a long translation
            // overflows its view.
            this.contentText.setMovementMethod(new ScrollingMovementMethod());
            // A measure spec of 0 is UNSPECIFIED with size 0, so the layout measures to its
            // natural content size.
            this.contentLayout.measure(0, 0);
            // The step runs at least 200 ms later on the main looper, after onCreate has finished
            // binding the remaining views.
            scheduleUpdate();
            this.speakerLayout = (LinearLayout) findViewById(ViewIds.ll_speaker_layout_flip);
            this.speakerListeningLayout = (LinearLayout) findViewById(ViewIds.ll_speaker_listening_layout_flip);
            // Only light mode sets the phone background on all three containers; night mode keeps
            // the layout's own backgrounds.
            if (!isNightMode()) {
                this.speakerLayout.setBackground(this.context.getDrawable(DrawableResources.bg_phone));
                this.speakerListeningLayout.setBackground(this.context.getDrawable(DrawableResources.bg_phone));
                this.rootLayout.setBackground(this.context.getDrawable(DrawableResources.bg_phone));
            }
            this.speakerText = (TextView) findViewById(ViewIds.tv_speaker_flip);
            this.speakerListeningText = (TextView) findViewById(ViewIds.tv_speaker_listening_flip);
            // en-GB is used when no left language has been saved. The code selects both the
            // speaker name and the tip format below.
            String leftLanguage = PreferenceUtil.getString2(getContext(), "translation_left", "en-GB");
            TextView speakerView = this.speakerText;
            // Unlike the containers above, these views are null-checked, so a layout without them
            // still finishes onCreate.
            if (speakerView != null) {
                speakerView.setText(ConfigConstants.languageNames.get(leftLanguage));
            }
            TextView tipsView = this.tipsText;
            if (tipsView != null) {
                tipsView.setText(String.format(LanguageMap.tipFormats.get(leftLanguage), ConfigConstants.languageNames.get(leftLanguage)));
            }
        } else {
            // The standard layout mirrors the flip branch step for step with the non-flip view
            // IDs, but leaves the content text locale unset.
            setContentView(LayoutRes.layout_presentation);
            this.rootLayout = (ViewGroup) findViewById(ViewIds.rl_main);
            this.contentLayout = (LinearLayout) findViewById(ViewIds.ll_content);
            this.contentText = (TextView) findViewById(ViewIds.tv_presentation_content);
            this.listeningText = (TextView) findViewById(ViewIds.tv_presentation_content_listening);
            this.tipsText = (TextView) findViewById(ViewIds.tv_presentation_tips);
            this.contentText.setMovementMethod(new ScrollingMovementMethod());
            this.contentLayout.measure(0, 0);
            scheduleUpdate();
            this.speakerLayout = (LinearLayout) findViewById(ViewIds.ll_speaker_layout);
            this.speakerListeningLayout = (LinearLayout) findViewById(ViewIds.ll_speaker_listening_layout);
            if (!isNightMode()) {
                this.speakerLayout.setBackground(this.context.getDrawable(DrawableResources.bg_phone));
                this.speakerListeningLayout.setBackground(this.context.getDrawable(DrawableResources.bg_phone));
                this.rootLayout.setBackground(this.context.getDrawable(DrawableResources.bg_phone));
            }
            this.speakerText = (TextView) findViewById(ViewIds.tv_speaker);
            this.speakerListeningText = (TextView) findViewById(ViewIds.tv_speaker_listening);
            String leftLanguage = PreferenceUtil.getString2(getContext(), "translation_left", "en-GB");
            TextView speakerView = this.speakerText;
            if (speakerView != null) {
                speakerView.setText(ConfigConstants.languageNames.get(leftLanguage));
            }
            TextView tipsView = this.tipsText;
            if (tipsView != null) {
                tipsView.setText(String.format(LanguageMap.tipFormats.get(leftLanguage), ConfigConstants.languageNames.get(leftLanguage)));
            }
        }
        // Registration comes last so state callbacks only arrive once every view field is bound.
        TranslationStatusObserver.Holder.INSTANCE.addObserver(this);
    }
}
