/*
 * Runs a two-sided translation conversation screen: each side has a message list, an input button
 * and a bottom bar. Speech from either side is recorded, translated and shown in both lists, and
 * any list item can be played back as speech. handleMyInputClick and handleOppositeInputClick set
 * the per-side flags, restyle both bars through updateBottomAnim and updateMicStatus, and start or
 * stop recording on the FaceToFacePresenter held in translationController. Results come back
 * through onTranslateUpdate, which calls updateDialogueItem once per list, so an unfinished row is
 * rewritten in place and a final row is followed by a new one. The FaceToFaceState singleton
 * chooses between continuous mode (faceMode) and tap mode, and it carries the paused, destroyed,
 * muted and running flags read throughout. View changes are pushed to the main thread through
 * uiHandler or hostActivity.runOnUiThread, and onDestroy unregisters from the shared lists and
 * cancels pending callbacks and button animators.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.hihonor.framework.common.NetworkUtil;
import com.hihonor.hnyoyoeffect.HnVoiceButton;
import com.hihonor.intelligent.voicekit.ActionDispatchConsumer;
import com.hihonor.intelligent.voicekit.ReverseActionDispatchConsumer;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.businessevent.EventDispatchRunnable;
import com.hihonor.magictranslate.app.FaceToFaceModuleApplication;
import com.hihonor.magictranslate.facetoface.bean.DialogueItemBean;
import com.hihonor.magictranslate.facetoface.loki.tlv.TlvUtil;
import com.hihonor.magictranslate.facetoface.ui.activity.FaceToFaceMainActivity;
import com.hihonor.magictranslate.facetoface.ui.view.UserInputTextView;
import com.hihonor.magictranslate.facetoface.utils.ButtonShadowView;
import com.hihonor.magictranslate.ui.widget.HnTextView;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import app.facetoface.ui.ShowTextItemAdapter;
import dns.cache.DnsRefreshTask;
import app.cache.AppLogger;
import ui.FaceToFaceActionConsumer;
import ui.SettingsConsumer;
import device.DeviceTypeUtils;
import app.recycler.BilingualItemDecoration;
import app.recycler.RecyclerItemTouchListener;
import com.google.gson.reflect.TypeToken;
import app.res.AnimRes;
import app.res.DimenRes;
import app.res.DrawableResources;
import app.res.LayoutRes;
import app.res.StringIds;
import app.res.ViewIds;
import app.translation.LanguageSettings;
import app.translation.PresentationContent;
import app.translation.TranslationResult;
import app.translate.util.ConfigConstants;
import app.translate.util.FaceToFaceState;
import app.translate.util.LanguageMap;
import app.translate.util.MainExecutor;
import app.translate.util.PreferenceUtil;
import app.translate.util.SessionTracker;
import app.translate.util.SharedItemStore;
import app.translate.util.StateListener;
import app.translate.util.TranslateCache;
import app.translate.util.TranslationStatusObserver;
import app.translate.util.VisibilityListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;

/**
 * 面对面翻译界面的主要Fragment类
 */
public class FaceToFaceFragment extends Fragment
        implements View.OnTouchListener, View.OnClickListener, FaceToFaceCallback, StateListener,
        VisibilityListener, FaceToFacePresenter.DecibelListener {
    private static final String TAG = "FaceToFaceFragment";

    private static final HashSet<Character> SENTENCE_MARKS = new HashSet<>(Arrays.asList('，', '。', '？', '！', '、', ',', '.', '?', '!'));

    /**
     * 应用上下文
     */
    public static Context appContext;

    /**
     * Set in onCreateView. updateBottomText, updateBottomAnim and onDecibelChanged post their work
     * through it with runOnUiThread, so those methods need onCreateView to have run first. Being
     * static, it holds the activity of the most recently created view.
     */
    public static FragmentActivity hostActivity;
    /**
     * 主线程Handler
     */
    public Handler uiHandler;

    /**
     * Tap mode only: set true when my side starts recording and false when the opposite side
     * starts. onTranslateUpdate uses it to decide which list is the speaker's list.
     */
    public boolean isRightTalking;

    /**
     * Non-null only when the host passed to onAttach is a FaceToFaceMainActivity. When it is null,
     * setWakeUp logs and returns without doing anything.
     */
    public FaceToFaceMainActivity mainActivity;

    /**
     * 本方内容区域RecyclerView
     */
    public HwRecyclerView myRecyclerView;

    /**
     * 对方RecyclerView
     */
    public HwRecyclerView oppositeRecyclerView;

    // 我方内容触摸监听器
    public RecyclerItemTouchListener myScrollListener;

    // 对方内容触摸监听器
    public RecyclerItemTouchListener oppositeScrollListener;
    /**
     * Built in initRecyclerView. The scroll, playback and text-size helpers read the manager back
     * from each RecyclerView instead of using these fields.
     */
    public LinearLayoutManager myLayoutManager;
    public LinearLayoutManager oppositeLayoutManager;

    /**
     * 根布局
     */
    public LinearLayout rootLayout;

    /**
     * 本方输入按钮
     */
    public LinearLayout myInputLayout;

    /**
     * 对方输入按钮
     */
    public LinearLayout oppositeInputLayout;

    /**
     * 交换按钮
     */
    public LinearLayout replaceButton;

    /**
     * 本方输入按钮文本
     */
    public HnTextView myText;

    /**
     * 底部对方TextView
     */
    public HnTextView oppositeText;

    /**
     * 本方麦克风图标
     */
    public HwImageView myMicIcon;

    /**
     * 对方麦克风图标
     */
    public HwImageView oppositeMicIcon;

    /**
     * 我方输入按钮邻域
     */
    public HnVoiceButton myMicVoiceButton;

    /**
     * 对方输入按钮邻域
     */
    public HnVoiceButton oppositeMicVoiceButton;

    /**
     * 本方麦克风动画
     */
    public LottieAnimationView myMicLottie;

    /**
     * 对方麦克风动画
     */
    public LottieAnimationView oppositeMicLottie;

    /**
     * 我方输入底部UI液态球动画
     */
    public HnVoiceButton myBottomToolsAnim;

    /**
     * 对方输入底部UI液态球动画
     */
    public HnVoiceButton oppositeBottomToolsAnim;

    /**
     * 我方底部栏阴影
     */
    public ButtonShadowView myBottomShadow;

    /**
     * 对方底部栏阴影
     */
    public ButtonShadowView oppositeBottomShadow;

    /**
     * 本方对话列表适配器
     */
    public ShowTextItemAdapter myDialogueAdapter;

    /**
     * 对方对话列表适配器
     */
    public ShowTextItemAdapter oppositeDialogueAdapter;

    /**
     * 翻译控制器
     */
    public FaceToFacePresenter translationController;
    /**
     * Language pair handed to startContinuousRecord. Each restart path sets it to the right code
     * as source and the left code as target before the call.
     */
    public LanguageSettings translateResult;
    /**
     * Read once in onCreateView from preferences, with defaults en-GB and zh-CN. These codes are
     * the keys for the placeholder texts and language names shown on the two bottom bars.
     */
    public String leftLanguageCode;
    public String rightLanguageCode;

    /**
     * 底部栏状态
     */
    public int bottomStatus = 0;
    /**
     * Continuous mode uses this one flag for both buttons: true means continuous recording is not
     * running. Either handle*InputClick sets it to false to start and back to true to stop, and
     * resetInputState also returns it to true.
     */
    public boolean isMyInputIdle = true;
    /**
     * Tap mode, opposite side: false while that side is recording. handleMyInputClick checks it
     * and stops the opposite recording before my side starts.
     */
    public boolean isOppositeInputIdle = true;
    /**
     * Tap mode, my side: true means my side is free to start and false means it is recording.
     * clickBilingualLeftPlay and handleOppositeInputClick read it to stop my recording first.
     */
    public boolean isMyInputReady = true;
    public boolean isMyTextPending = false;
    public boolean isOppositeTextPending = false;
    public boolean isPlaybackPaused = false;

    /**
     * Touch callback for my list. Only clicks do anything: a click stops every playback, and if
     * the tapped item was not already speaking and has type 21, it plays that item with
     * isBottomView true.
     */
    public final class MyContentCallback implements RecyclerItemTouchListener.ItemClickCallback {
        @Override
        public final void onItemDown() {
        }

        @Override
        public final void onItemLongPress() {
            if (myDialogueAdapter.getItemCount() == 0) {
                return;
            }
            if (myDialogueAdapter.getItemCount() == 1) {
            }
        }

        @Override
        public final void onTouchRelease() {
        }

        /**
         * isSpeaking is captured before stopAllPlayback walks every item. The decision therefore
         * uses the state at the moment of the tap, so a tap on an item that is speaking only stops
         * playback.
         */
        @Override
        public final void onItemClick(int position, View childView) {
            // An empty Optional from getItemAt is logged and the click is dropped without stopping
            // playback.
            Optional<DialogueItemBean> itemBean = myDialogueAdapter.getItemAt(position);
            if (!itemBean.isPresent()) {
                AppLogger.error(TAG, "optionalItem no isPresent");
                return;
            }
            DialogueItemBean bean = itemBean.get();
            boolean isSpeaking = bean.isSpeaking;
            stopAllPlayback();
            if (isSpeaking) {
                return;
            }
            // Type 21 is what addTranslateItem assigns when the source is not on the left and the
            // record flag is true. Through onTranslateUpdate's pairing, this happens in my list
            // when the other side spoke. displayBottomContent with add false also produces type
            // 21.
            if (itemBean.get().type == 21) {
                AppLogger.info(TAG, "my click");
                clickBilingualLeftPlay(FaceToFaceFragment.this, bean, childView, true);
            } else {
                AppLogger.info(TAG, "other click");
            }
        }

        @Override
        public final void onBackgroundClick() {
        }
    }

    /**
     * Counterpart of MyContentCallback for the opposite list. It plays items of type 27 and passes
     * isBottomView false.
     */
    public final class OppositeContentCallback implements RecyclerItemTouchListener.ItemClickCallback {
        @Override
        public final void onItemDown() {
        }

        @Override
        public final void onItemLongPress() {
            if (oppositeDialogueAdapter.getItemCount() == 0) {
                return;
            }
            if (oppositeDialogueAdapter.getItemCount() == 1) {
            }
        }

        @Override
        public final void onTouchRelease() {
        }

        @Override
        public final void onItemClick(int position, View childView) {
            Optional<DialogueItemBean> itemBean = oppositeDialogueAdapter.getItemAt(position);
            if (!itemBean.isPresent()) {
                AppLogger.error(TAG, "optionalItem no isPresent");
                return;
            }
            DialogueItemBean bean = itemBean.get();
            boolean isSpeaking = bean.isSpeaking;
            stopAllPlayback();
            if (isSpeaking) {
                return;
            }
            // Type 27 comes from addTranslateItem with both flags false, which is how the opposite
            // list is filled when my side spoke. displayTopContent with add false also produces
            // type 27.
            if (itemBean.get().type == 27) {
                AppLogger.info(TAG, "opposite click");
                clickBilingualLeftPlay(FaceToFaceFragment.this, bean, childView, false);
            } else {
                AppLogger.info(TAG, "other click");
            }
        }

        @Override
        public final void onBackgroundClick() {
        }
    }

    /**
     * Prepares a bottom-bar voice button: it sets the light style from the flag, the dark model
     * from night mode and the diffusion origin, then starts the primary animator and resets the
     * state to 0. A null button is logged and skipped. releaseVoiceButton in onDestroy cancels the
     * primary animator started here.
     */
    public static void initVoiceButton(HnVoiceButton btn, boolean state) {
        AppLogger.debug(TAG, "initVoiceButton");
        if (btn == null) {
            AppLogger.warn(TAG, "initVoiceButton voiceButton == null");
            return;
        }
        btn.setLightButton(state);
        // 1.25f / 2 evaluates to 0.625f.
        btn.setDiffusionOrigin(1.25f / 2);
        btn.setDarkModel(FaceToFaceState.isNightMode());
        btn.startPrimaryAnimator();
        btn.setState(0);
    }

    /**
     * Restarts the row's read animation as an endless loop. isBottomView is passed on to
     * BubbleAnimatorListener; callers in this class pass true for rows in my list and false for
     * rows in the opposite list.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public static void playAnimation(LottieAnimationView dstPlay, boolean isBottomView) {
        if (dstPlay == null) {
            AppLogger.warn(TAG, "dstPlay == null");
            return;
        }

        AppLogger.info(TAG, "playAnimation " + dstPlay.hashCode() + " isBottomView " + isBottomView);
        // Cancelling and clearing listeners first lets the same row view be replayed on repeated
        // taps without listeners stacking up.
        dstPlay.cancelAnimation();
        dstPlay.removeAllAnimatorListeners();
        // A repeat count of -1 makes the Lottie animation loop until stopped. Each call replaces
        // the BubbleAnimatorListener.
        dstPlay.setRepeatCount(-1);
        BubbleAnimatorListener listener = new BubbleAnimatorListener(isBottomView, dstPlay);
        dstPlay.addAnimatorListener(listener);
        dstPlay.playAnimation();
    }

    /**
     * Calls setVisibility only when the value differs from the current one. The view must be
     * non-null.
     */
    public static void setVisibilityIfChanged(int visibility, View view) {
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Static two-state switch for a bottom bar. Status 0 shows the voice animation over a cleared
     * background with speaking on. Status 3 turns speaking off, puts the side's bar drawable back
     * and hides the animation. Any other status changes nothing. It reads appContext, so
     * onCreateView must have run.
     */
    public static void updateBottomTools(HnVoiceButton voiceButtonAnim, LinearLayout mBottomTools, boolean isRight, int status) {
        if (voiceButtonAnim == null || mBottomTools == null) {
            AppLogger.info(TAG, "voiceButton == null || mBottomTools == null");
            return;
        }
        if (status == 0) {
            voiceButtonAnim.setVisibility(View.VISIBLE);
            mBottomTools.setBackground(null);
            voiceButtonAnim.setSpeaking(true);
        } else if (status == 3) {
            voiceButtonAnim.setSpeaking(false);
            int resId = isRight ? DrawableResources.bottom_tools_right_bg : DrawableResources.bottom_tools_left_bg;
            mBottomTools.setBackground(appContext.getDrawable(resId));
            voiceButtonAnim.setVisibility(View.GONE);
        }
    }

    /**
     * Plays one list item as speech. In continuous mode while paused, unless getAloneOrShare() is
     * 1, continuous recording is stopped, both bars, mics and shadows go to status 2 or hidden,
     * and destroyed is set. The output route then follows getAloneOrShare(): 0 sets an AppLogger
     * mode by side, 1 sends control commands to the sound device, and every branch ends in
     * speakText.
     */
    public static void clickBilingualLeftPlay(FaceToFaceFragment faceToFaceFragment, DialogueItemBean itemBean, View childView,
                                              boolean isBottomView) {
        AppLogger.info(TAG, "clickBilingualLeftPlay, isBottomView: " + isBottomView);
        // In tap mode, when either input is recording (my side not ready or opposite not idle),
        // the input state is reset before playing.
        if ((!faceToFaceFragment.isMyInputReady || !faceToFaceFragment.isOppositeInputIdle)
                && !FaceToFaceState.Holder.INSTANCE.faceMode) {
            faceToFaceFragment.resetInputState();
        }
        // The read animation is found inside the tapped row's view and started here, before
        // speakText is called.
        LottieAnimationView mLeftReadLottie = childView.findViewById(ViewIds.iv_left_face_to_face_read);
        playAnimation(mLeftReadLottie, isBottomView);
        FaceToFaceState state = FaceToFaceState.Holder.INSTANCE;
        if (state.faceMode && state.paused && FaceToFaceState.getAloneOrShare() != 1) {
            // Leaving isMyInputIdle false is what lets onStopPlayback pass its !isMyInputIdle
            // check and resume recording after playback.
            faceToFaceFragment.isMyInputIdle = false;
            faceToFaceFragment.translationController.stopContinuousRecord();
            // destroyed marks that continuous recording was stopped for playback. onStopPlayback
            // and the destroyed branch of both click handlers read it to restart recording, and
            // each clears it when it does.
            state.destroyed = true;
            faceToFaceFragment.updateBottomText(2);
            faceToFaceFragment.updateBottomAnim(faceToFaceFragment.myBottomToolsAnim, faceToFaceFragment.myInputLayout, true, 2);
            faceToFaceFragment.updateBottomAnim(faceToFaceFragment.oppositeBottomToolsAnim, faceToFaceFragment.oppositeInputLayout, false, 2);
            faceToFaceFragment.updateMicStatus(2, faceToFaceFragment.myMicLottie, faceToFaceFragment.myMicVoiceButton, faceToFaceFragment.myMicIcon);
            faceToFaceFragment.updateMicStatus(2, faceToFaceFragment.oppositeMicLottie, faceToFaceFragment.oppositeMicVoiceButton,
                    faceToFaceFragment.oppositeMicIcon);
            faceToFaceFragment.myBottomShadow.setVisibility(View.GONE);
            faceToFaceFragment.oppositeBottomShadow.setVisibility(View.GONE);
            faceToFaceFragment.removeListening(faceToFaceFragment.myDialogueAdapter);
            faceToFaceFragment.removeListening(faceToFaceFragment.oppositeDialogueAdapter);
        }

        AppLogger.info(TAG, "getLokiAloneOrShare =  " + FaceToFaceState.getAloneOrShare());
        // Each of the three branches ends in speakText, so the item is spoken in every mode; only
        // the setup before it differs. In mode 0 the AppLogger mode depends on the list: 8 for my
        // list and 2 for the opposite list.
        if (FaceToFaceState.getAloneOrShare() == 0) {
            if (isBottomView) {
                AppLogger.setMode(8);
            } else {
                AppLogger.setMode(2);
            }
            faceToFaceFragment.translationController.speakText(itemBean);
        } else if (FaceToFaceState.getAloneOrShare() == 1) {
            // The command with code 3 and false is sent first, then code 1 for my list or code 2
            // for the opposite list with true, and only after both is the text spoken.
            AppLogger.setMode(8);
            TlvUtil.requestControlCommand(FaceToFaceState.getSoundDeviceAddress(), (byte) 3, false);
            if (isBottomView) {
                TlvUtil.requestControlCommand(FaceToFaceState.getSoundDeviceAddress(), (byte) 1, true);
            } else {
                TlvUtil.requestControlCommand(FaceToFaceState.getSoundDeviceAddress(), (byte) 2, true);
            }
            faceToFaceFragment.translationController.speakText(itemBean);
        } else {
            faceToFaceFragment.translationController.speakText(itemBean);
        }
    }

    public static void addTranslateItem(TranslationResult result, String text, ShowTextItemAdapter adapter,
                                        Boolean isSoureLeft, Boolean isRecord) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Empty or null text returns above, so no empty rows are created.
        DialogueItemBean userInput = new DialogueItemBean(text);
        if (isSoureLeft) {
            userInput.type = isRecord ? 20 : 26;
            userInput.srcText = text;
            userInput.srcLang = result.srcLang;
            userInput.displayText = result.dstText;
            userInput.dstLang = result.dstLang;
            userInput.isSpeaking = !FaceToFaceState.Holder.INSTANCE.muted;
            userInput.line = 1;
            userInput.isFinalString = result.isFinal;
        } else {
            userInput.type = isRecord ? 21 : 27;
            userInput.srcText = text;
            userInput.srcLang = result.srcLang;
            userInput.displayText = result.dstText;
            userInput.dstLang = result.dstLang;
            userInput.isSpeaking = !FaceToFaceState.Holder.INSTANCE.muted;
            userInput.line = 0;
            userInput.isFinalString = result.isFinal;
        }
        adapter.replaceCurrent(userInput);
        // The stored index is the count minus one after replaceCurrent. For example, with 4 items
        // it is 3, and that position is then redrawn.
        userInput.index = adapter.getItemCount() - 1;
        adapter.notifyItemChanged(userInput.index);
    }

    /**
     * Scans from the last position down and returns the first position where getItemAt is present,
     * so absent slots at the end are skipped. Example: with 3 items and position 2 absent, it
     * returns the item at 1. An empty adapter gives Optional.empty(). The Optional is raw, so
     * callers cast to DialogueItemBean.
     */
    public static Optional findLastDialogueItem(ShowTextItemAdapter adapter) {
        int size = adapter.getItemCount();
        for (int i = size - 1; i >= 0; i--) {
            if (adapter.getItemAt(i).isPresent()) {
                return Optional.of((DialogueItemBean) adapter.getItemAt(i).get());
            }
        }
        return Optional.empty();
    }

    /**
     * Sets the mic animation to loop without end and chooses its asset. A null view is logged and
     * skipped.
     */
    public static void initMicLottie(LottieAnimationView lottie, boolean myMic) {
        AppLogger.debug(TAG, "initMicLottie");
        if (lottie == null) {
            AppLogger.warn(TAG, "initMicLottie lottie == null");
            return;
        }
        lottie.setRepeatCount(-1);
        // report_black.json is used only for the opposite mic in day mode. My mic always uses
        // report_white.json, and so does the opposite mic at night.
        String lottiePath = !myMic && !FaceToFaceState.isNightMode() ? "report_black.json" : "report_white.json";
        lottie.setAnimation(lottiePath);
    }

    /**
     * Rebuilds my list from the JSON that onSaveInstanceState stored under key data. If the key is
     * absent the string is null, Gson returns null, and resetData returns early without clearing
     * anything.
     */
    @Override
    public final void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            AppLogger.info(TAG, "onViewStateRestored");
            String data = savedInstanceState.getString("data");
            // The TypeToken gives Gson the full generic list type, so the elements come back as
            // DialogueItemBean objects.
            Type listType = new TypeToken<List<DialogueItemBean>>() {}.getType();
            ArrayList<DialogueItemBean> dataList = new Gson().fromJson(data, listType);
            resetData(dataList, false);
        }
    }

    /**
     * Keeps a typed reference to the host only when it is a FaceToFaceMainActivity; any other host
     * is logged and leaves mainActivity null.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        AppLogger.info(TAG, "onAttach");
        FragmentActivity currentActivity = requireActivity();
        if (currentActivity instanceof FaceToFaceMainActivity) {
            mainActivity = (FaceToFaceMainActivity) currentActivity;
        } else {
            AppLogger.warn(TAG, "onAttach Current activity is not an instance of FaceToFaceMainActivity");
        }

    }

    /**
     * The order matters. The static context, hostActivity and uiHandler are set before any helper
     * that uses them. The preferences load the language pair and the continuous and muted flags
     * into the shared state before initTranslationController picks the presenter mode.
     * initRecyclerView must create both adapters before showDefaultTips runs.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLogger.info(TAG, "onCreateView");
        appContext = FaceToFaceModuleApplication.getAppContext();
        hostActivity = requireActivity();
        uiHandler = new Handler(Looper.getMainLooper());
        View view = inflater.inflate(LayoutRes.activity_face_to_face, container, false);
        translateResult = new LanguageSettings();
        // en-GB and zh-CN apply when nothing was stored. showDefaultTips and the add*DialogueItem
        // methods read the same keys and defaults again rather than using these fields.
        String leftLanguage = PreferenceUtil.getString2(appContext, "translation_left", "en-GB");
        String rightLanguage = PreferenceUtil.getString2(appContext, "translation_right", "zh-CN");
        leftLanguageCode = leftLanguage;
        rightLanguageCode = rightLanguage;
        boolean isFullScreenMode = PreferenceUtil.getBoolean2(appContext, "is_continue_record", true);
        boolean isMuted = PreferenceUtil.getBoolean2(appContext, "is_click_play", false);
        FaceToFaceState state = FaceToFaceState.Holder.INSTANCE;
        // is_continue_record defaults to true and is_click_play to false. Every faceMode and muted
        // check in this class reads these values back from the singleton.
        state.faceMode = isFullScreenMode;
        state.muted = isMuted;
        // initialize UI components
        rootLayout = view.findViewById(ViewIds.face_to_face_root_layout);
        rootLayout.startAnimation(AnimationUtils.loadAnimation(appContext, AnimRes.exchange_after_anim));
        replaceButton = view.findViewById(ViewIds.replace_button);
        oppositeRecyclerView = view.findViewById(ViewIds.opposite_content);
        oppositeText = view.findViewById(ViewIds.opposite_text);
        // Placeholder text is looked up by language code. A code missing from the map gives null,
        // which a TextView shows as empty text.
        oppositeText.setText(ConfigConstants.placeholderTexts.get(leftLanguageCode));
        oppositeMicIcon = view.findViewById(ViewIds.opposite_mic_icon);
        oppositeMicVoiceButton = view.findViewById(ViewIds.opposite_mic_voice);
        oppositeMicLottie = view.findViewById(ViewIds.opposite_mic_json);
        oppositeInputLayout = view.findViewById(ViewIds.opposite_input_layout);
        myRecyclerView = view.findViewById(ViewIds.my_content);
        myText = view.findViewById(ViewIds.my_text);
        myText.setText(ConfigConstants.placeholderTexts.get(rightLanguageCode));
        myMicIcon = view.findViewById(ViewIds.my_mic_icon);
        myMicVoiceButton = view.findViewById(ViewIds.my_mic_voice);
        myMicLottie = view.findViewById(ViewIds.my_mic_json);
        myInputLayout = view.findViewById(ViewIds.my_input_layout);
        myBottomToolsAnim = view.findViewById(ViewIds.my_bottom_tools_anim);
        oppositeBottomToolsAnim = view.findViewById(ViewIds.opposite_bottom_tools_anim);
        myBottomShadow = view.findViewById(ViewIds.my_bottom_tools_shadow);
        oppositeBottomShadow = view.findViewById(ViewIds.opposite_bottom_tools_shadow);
        // Each bar animation is stepped from state 1 back to 0 before initVoiceButton configures
        // and starts it.
        reFlushedBottomAnim(myBottomToolsAnim);
        reFlushedBottomAnim(oppositeBottomToolsAnim);
        // My bar and my mic use the non-light style, and the opposite bar and mic use the light
        // one.
        initVoiceButton(myBottomToolsAnim, false);
        initVoiceButton(oppositeBottomToolsAnim, true);
        initMicVoiceButton(myMicVoiceButton, false);
        initMicVoiceButton(oppositeMicVoiceButton, true);
        initMicLottie(myMicLottie, true);
        initMicLottie(oppositeMicLottie, false);

        // Both bars start at status 0, the same status the stop paths use.
        updateBottomAnim(myBottomToolsAnim, myInputLayout, true, 0);
        updateBottomAnim(oppositeBottomToolsAnim, oppositeInputLayout, false, 0);

        // set listeners
        myInputLayout.setOnClickListener(this);
        oppositeInputLayout.setOnClickListener(this);
        oppositeInputLayout.requestFocus();
        oppositeInputLayout.setOnTouchListener(new FragmentTouchListener(1, this));
        myInputLayout.requestFocus();
        myInputLayout.setOnTouchListener(new ModeTouchListener(0, this));
        replaceButton.setOnClickListener(new ExchangeClickListener(this));
        // resetInputState and both click handlers call translationController directly, so it is
        // created here as part of view creation.
        initTranslationController();
        initRecyclerView();
        showDefaultTips(myDialogueAdapter);
        showDefaultTips(oppositeDialogueAdapter);
        // FragmentRefreshRunnable runs 100 ms later on the main looper. If it is still pending,
        // onDestroy drops it through removeCallbacksAndMessages(null).
        uiHandler.postDelayed(new FragmentRefreshRunnable(this), 100L);
        TranslationStatusObserver.Holder.INSTANCE.addObserver(this);
        ArrayList items = SharedItemStore.Holder.INSTANCE.items;
        // The contains check prevents a second entry when the view is created again for the same
        // fragment. onDestroy removes the fragment from this list and from the status observers.
        if (!items.contains(this)) {
            items.add(this);
        }

        return view;
    }

    /**
     * Returns early when either bottom label is missing, for example before onCreateView.
     * Otherwise LanguageTextUpdater applies the status on the UI thread, so this method may be
     * called from any thread.
     */
    @SuppressLint("SetTextI18n")
    public final void updateBottomText(int status) {
        if (myText == null || oppositeText == null) {
            AppLogger.info(TAG, "updateBottomText myPressBtnText == null || oppositePressBtnText == null");
            return;
        }
        AppLogger.info(TAG, "updateBottomText status:" + status + " isRight:" + true);
        hostActivity.runOnUiThread(new LanguageTextUpdater(this, status));
    }

    /**
     * Creates fresh adapters for both lists. Each RecyclerView gets a new item touch listener, a
     * vertical LinearLayoutManager, a zero-size BilingualItemDecoration, a cache of 500 views and
     * no item animator. Any rows held by earlier adapters are dropped with them.
     */
    private void initRecyclerView() {
        AppLogger.info(TAG, "initRecyclerView");
        myDialogueAdapter = new ShowTextItemAdapter();
        oppositeDialogueAdapter = new ShowTextItemAdapter();

        // Initialize my content RecyclerView
        HwRecyclerView myContentLayout = myRecyclerView;
        // The listener from an earlier call is removed, so repeated calls leave one listener per
        // list.
        myContentLayout.removeOnItemTouchListener(myScrollListener);
        // My list pairs with MyContentCallback and the opposite list with OppositeContentCallback.
        // The third constructor argument is false here and true there.
        myScrollListener = new RecyclerItemTouchListener(myRecyclerView, new MyContentCallback(), false);
        myRecyclerView.addOnItemTouchListener(myScrollListener);
        myLayoutManager = new LinearLayoutManager(myRecyclerView.getContext(), LinearLayoutManager.VERTICAL, false);
        myLayoutManager.setOrientation(1);
        myRecyclerView.setLayoutManager(myLayoutManager);
        myRecyclerView.setAdapter(myDialogueAdapter);
        myRecyclerView.addItemDecoration(new BilingualItemDecoration(AppLogger.getDimensionPixelSize(DimenRes.view_dp_0),
                AppLogger.getDimensionPixelSize(DimenRes.view_dp_0)));
        // Up to 500 off-screen row views are kept for reuse without being bound again.
        myRecyclerView.setItemViewCacheSize(500);
        // With no item animator, the frequent notifyItemChanged calls made while text streams in
        // redraw rows directly, without change animations.
        myRecyclerView.setItemAnimator(null);

        // Initialize opposite content RecyclerView
        HwRecyclerView oppositeContentLayout = oppositeRecyclerView;
        oppositeContentLayout.removeOnItemTouchListener(oppositeScrollListener);
        oppositeScrollListener = new RecyclerItemTouchListener(oppositeRecyclerView, new OppositeContentCallback(), true);
        oppositeRecyclerView.addOnItemTouchListener(oppositeScrollListener);
        oppositeLayoutManager = new LinearLayoutManager(oppositeRecyclerView.getContext(), LinearLayoutManager.VERTICAL, false);
        oppositeLayoutManager.setOrientation(1);
        oppositeRecyclerView.setLayoutManager(oppositeLayoutManager);
        oppositeRecyclerView.setAdapter(oppositeDialogueAdapter);
        oppositeRecyclerView.addItemDecoration(new BilingualItemDecoration(AppLogger.getDimensionPixelSize(DimenRes.view_dp_0),
                AppLogger.getDimensionPixelSize(DimenRes.view_dp_0)));
        oppositeRecyclerView.setItemViewCacheSize(500);
        oppositeRecyclerView.setItemAnimator(null);
    }

    /**
     * All three views must be present, otherwise the call is only logged. The change is posted to
     * uiHandler as a VoiceButtonAnimator, so it applies after the current main-thread work.
     * Callers pass 1 when recording starts, 0 when it stops and 2 when playback interrupts
     * continuous recording.
     */
    public final void updateMicStatus(int status, LottieAnimationView lottieAnimation, HnVoiceButton voiceButtonAnim,
                                      HwImageView mMicIcon) {
        if (mMicIcon == null || voiceButtonAnim == null || lottieAnimation == null) {
            AppLogger.warn(TAG, "updateMicStatus imageView == null || voiceButton == null || lottie == null");
        } else {
            util.StringHelpers.logInfo("updateMicStatus status:", status, TAG);
            uiHandler.post(new VoiceButtonAnimator(this, status, mMicIcon, voiceButtonAnim, lottieAnimation, 0));
        }
    }

    /**
     * Setting state 1 and then 0 makes the button go through a state change even if it was already
     * at 0.
     */
    private void reFlushedBottomAnim(HnVoiceButton voiceButtonAnim) {
        if (voiceButtonAnim == null) {
            AppLogger.warn(TAG, "reFlushedBottomAnim voiceButton == null");
            return;
        }
        voiceButtonAnim.setState(1);
        voiceButtonAnim.setState(0);
    }

    /**
     * After a configuration change it resets both bar animations, stops any recording through
     * resetInputState, binds every row again and scrolls both lists to the end.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        reFlushedBottomAnim(myBottomToolsAnim);
        reFlushedBottomAnim(oppositeBottomToolsAnim);
        resetInputState();
        myDialogueAdapter.notifyDataSetChanged();
        oppositeDialogueAdapter.notifyDataSetChanged();
        scrollMyListToBottom();
        scrollOppositeListToBottom();
    }

    /**
     * Forwards to the host activity. The continuous-mode paths pass true when recording starts and
     * false when it stops.
     */
    public final void setWakeUp(boolean needWakeUp) {
        if (mainActivity == null) {
            AppLogger.warn(TAG, "updateWakeUp f2fMainActivity is null");
            return;
        }
        AppLogger.info(TAG, "updateWakeUp isWakeUp = " + needWakeUp);
        mainActivity.setWakeUp(needWakeUp);
    }

    /**
     * Shows the discontinued toast when the shared state is canceled or paused, then stops
     * playback and recording so neither continues while the fragment is paused.
     */
    @Override
    public final void onPause() {
        AppLogger.debug(TAG, "onPause");
        super.onPause();
        FaceToFaceState state = FaceToFaceState.Holder.INSTANCE;
        if (state.canceled || state.paused) {
            AppLogger.showToast(AppLogger.getString(StringIds.simultaneous_interpretation_has_been_discontinued));
        }
        stopAllPlayback();
        resetInputState();
        // The exit animation on the root layout plays only when FaceToFaceMainActivity.pageState
        // is 0.
        if (FaceToFaceMainActivity.pageState != 0) {
            return;
        }
        rootLayout.startAnimation(AnimationUtils.loadAnimation(appContext, AnimRes.exchange_before_anim));
    }

    /**
     * Sets the screen orientation on each resume. On a tablet with the presentation switch on, it
     * starts the presentation and requests reverse landscape (8). On a tablet without it,
     * orientation is unspecified (-1). Any other device is locked to portrait (1).
     */
    @Override
    public final void onResume() {
        AppLogger.debug(TAG, "onResume");
        super.onResume();
        boolean isDualScreen = PreferenceUtil.getBoolean2(appContext, "presentation_switch_status", false);
        AppLogger.info(TAG, "external screen display is :" + isDualScreen);
        if (DeviceTypeUtils.isTabletDevice()) {
            if (isDualScreen) {
                SessionTracker.startPresentation();
                hostActivity.setRequestedOrientation(8);
            } else {
                hostActivity.setRequestedOrientation(-1);
            }
        } else {
            hostActivity.setRequestedOrientation(1);
        }
    }

    /**
     * Only my list is serialized, as a Gson JSON string under key data, which onViewStateRestored
     * reads back. The opposite list is not written.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        AppLogger.info(TAG, "onSaveInstanceState");
        ArrayList<DialogueItemBean> dataList = myDialogueAdapter.items;
        String data = new Gson().toJson(dataList);
        outState.putString("data", data);
    }

    /**
     * Unregisters from the status observer and the shared item list, so neither can reach this
     * fragment afterwards. It then destroys the presenter, drops every pending uiHandler callback,
     * and cancels the primary animators of the bar buttons and the secondary animators of the mic
     * buttons.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppLogger.info(TAG, "onDestroy");
        TranslationStatusObserver.Holder.INSTANCE.observers.remove(this);
        SharedItemStore.Holder.INSTANCE.items.remove(this);
        if (translationController != null) {
            translationController.destroy();
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        releaseVoiceButton(myBottomToolsAnim);
        releaseVoiceButton(oppositeBottomToolsAnim);
        releaseMicVoiceButton(myMicVoiceButton);
        releaseMicVoiceButton(oppositeMicVoiceButton);
    }

    /**
     * Cancels the primary animator started in initVoiceButton and any pending pause. A null button
     * is logged and skipped.
     */
    private void releaseVoiceButton(HnVoiceButton voiceButton) {
        AppLogger.debug(TAG, "releaseVoiceButton");
        if (voiceButton == null) {
            AppLogger.warn(TAG, "releaseVoiceButton voiceButton == null");
            return;
        }
        if (voiceButton.primaryAnimator != null) {
            voiceButton.primaryAnimator.cancel();
        }
        voiceButton.cancelPendingPause();
    }

    /**
     * Cancels the secondary animator started in initMicVoiceButton and any pending pause.
     */
    private void releaseMicVoiceButton(HnVoiceButton voiceButton) {
        AppLogger.debug(TAG, "releaseMicVoiceButton");
        if (voiceButton == null) {
            AppLogger.warn(TAG, "releaseMicVoiceButton voiceButton == null");
            return;
        }
        if (voiceButton.secondaryAnimator != null) {
            voiceButton.secondaryAnimator.cancel();
        }
        voiceButton.cancelPendingPause();
    }

    /**
     * Debounce: a click within 200 ms of the previous one is dropped. lastClickTime is static on
     * FaceToFaceState and is updated even for dropped clicks, so rapid taps keep pushing the
     * window forward. Example: clicks at 0, 150, 320 and 600 ms. 150 and 320 are dropped (gaps of
     * 150 and 170), and 600 passes (gap of 280).
     */
    @Override
    public final void onClick(View view) {
        long curClickTime = System.currentTimeMillis();
        AppLogger.debug("FaceToFaceStateUtil", "curClickTime : " + curClickTime + " lastClickTimeOnClick:" + FaceToFaceState.lastClickTime);
        boolean isFastClick = curClickTime - FaceToFaceState.lastClickTime < 200L;
        FaceToFaceState.lastClickTime = curClickTime;
        if (isFastClick) {
            return;
        }
        AppLogger.debug(TAG, "onClick viewId = " + view.getId());
        // A click on either input layout only stops playback; starting and stopping recording is
        // done by handleMyInputClick and handleOppositeInputClick.
        if (view.getId() == ViewIds.my_input_layout || view.getId() == ViewIds.opposite_input_layout) {
            stopAllPlayback();
            return;
        }
        AppLogger.info(TAG, "Click on Blank");
    }

    /**
     * Queues a TtsControlTask with 0 for the presenter on the main executor. It then walks every
     * item of both lists: each item gets an action dispatch with code 2 (the reverse consumer for
     * my list), and the read animation of every row that is currently laid out is cancelled. Rows
     * without a view only have their item state touched.
     */
    public final void stopAllPlayback() {
        if (translationController != null) {
            MainExecutor.Holder.INSTANCE.execute(new TtsControlTask(translationController, 0));
        }
        RecyclerView.LayoutManager myLayoutManager = myRecyclerView.getLayoutManager();
        if (myLayoutManager instanceof LinearLayoutManager) {
            for (int i = 0; i < myDialogueAdapter.items.size(); i++) {
                myDialogueAdapter.getItemAt(i).ifPresent(new ReverseActionDispatchConsumer(2));
                // findViewByPosition returns null for rows that are not laid out, so those rows
                // have no animation to cancel.
                View mItemView = ((LinearLayoutManager) myLayoutManager).findViewByPosition(i);
                if (mItemView != null) {
                    LottieAnimationView mLeftReadLottie = mItemView.findViewById(ViewIds.iv_left_face_to_face_read);
                    if (mLeftReadLottie != null) {
                        mLeftReadLottie.cancelAnimation();
                    }
                }
            }
        }

        RecyclerView.LayoutManager oppositeLayoutManager = oppositeRecyclerView.getLayoutManager();
        if (oppositeLayoutManager instanceof LinearLayoutManager) {
            for (int i = 0; i < oppositeDialogueAdapter.items.size(); i++) {
                oppositeDialogueAdapter.getItemAt(i).ifPresent(new ActionDispatchConsumer(2));
                View mItemView = ((LinearLayoutManager) oppositeLayoutManager).findViewByPosition(i);
                if (mItemView != null) {
                    LottieAnimationView mLeftReadLottie = mItemView.findViewById(ViewIds.iv_left_face_to_face_read);
                    if (mLeftReadLottie != null) {
                        mLeftReadLottie.cancelAnimation();
                    }
                }
            }
        }
    }

    /**
     * Two cases. If the last item is not yet visible, it jumps to that item. If it is visible, it
     * scrolls by its bottom minus the bottom padding minus the list height. Example: bottom 1900,
     * padding 40 and height 1800 give an offset of 60, so the list scrolls down 60 px. A negative
     * offset scrolls up.
     */
    public final void scrollMyListToBottom() {
        AppLogger.debug(TAG, "myScrollToBottom");
        int size = myDialogueAdapter.getItemCount();
        RecyclerView.LayoutManager layoutManager = myRecyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager) || size <= 0) {
            return;
        }
        LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
        if (llm == null) {
            return;
        }
        int targetPosition = size - 1;
        // scrollToPosition brings the last item into view without the fine adjustment, which needs
        // the laid-out row below.
        if (llm.findLastVisibleItemPosition() < targetPosition) {
            myRecyclerView.scrollToPosition(targetPosition);
            return;
        }

        View lastView = llm.findViewByPosition(targetPosition);
        if (lastView == null) {
            return;
        }
        // If the last row was not yet measured when it was found, the method has already returned
        // above.
        int viewBottom = lastView.getBottom();
        int paddingBottom = myRecyclerView.getPaddingBottom();
        int offset = (viewBottom - paddingBottom) - myRecyclerView.getHeight();
        myRecyclerView.scrollBy(0, offset);
    }

    /**
     * Same steps as scrollMyListToBottom, applied to the opposite list.
     */
    public final void scrollOppositeListToBottom() {
        AppLogger.debug(TAG, "oppositeScrollToBottom");
        int size = oppositeDialogueAdapter.getItemCount();
        RecyclerView.LayoutManager layoutManager = oppositeRecyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager) || size <= 0) {
            return;
        }
        LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
        if (llm == null) {
            return;
        }
        int targetPosition = size - 1;
        if (llm.findLastVisibleItemPosition() < targetPosition) {
            oppositeRecyclerView.scrollToPosition(targetPosition);
            return;
        }

        View lastView = llm.findViewByPosition(targetPosition);
        if (lastView == null) {
            return;
        }
        int viewBottom = lastView.getBottom();
        int paddingBottom = oppositeRecyclerView.getPaddingBottom();
        int offset = (viewBottom - paddingBottom) - oppositeRecyclerView.getHeight();
        oppositeRecyclerView.scrollBy(0, offset);
    }

    /**
     * Handles my input button. Continuous mode cycles through three cases: idle starts recording
     * on both bars; interrupted by playback (destroyed) restarts continuous recording directly;
     * running stops everything and restores the placeholders. Tap mode first stops the opposite
     * side if it is recording, then switches my side between starting a new presenter and stopping
     * it.
     */
    public final void handleMyInputClick() {
        // Without a network connection my bar goes back to status 0 and a toast is shown; the
        // flags are left as they were.
        if (!NetworkUtil.isNetworkAvailable(appContext)) {
            AppLogger.error(TAG, "No Internet connection");
            updateBottomAnim(myBottomToolsAnim, myInputLayout, true, 0);
            AppLogger.showToast(AppLogger.getString(StringIds.no_network_tips));
            return;
        }
        FaceToFaceState state = FaceToFaceState.Holder.INSTANCE;
        // In continuous mode both bars always change together, because one recording serves both
        // sides.
        if (state.faceMode) {
            if (isMyInputIdle) {
                isMyInputIdle = false;
                updateBottomAnim(myBottomToolsAnim, myInputLayout, true, 1);
                updateMicStatus(1, myMicLottie, myMicVoiceButton, myMicIcon);
                myBottomShadow.setVisibility(View.GONE);
                updateBottomAnim(oppositeBottomToolsAnim, oppositeInputLayout, false, 1);
                updateMicStatus(1, oppositeMicLottie, oppositeMicVoiceButton, oppositeMicIcon);
                oppositeBottomShadow.setVisibility(View.GONE);
                myInputLayout.setHapticFeedbackEnabled(false);
                state.running = true;
                // The start continues in FaceToFaceUiStepRunnable step 11, posted with zero delay
                // so it runs after this click returns. state.running is true when my side started
                // the session; handleOppositeInputClick sets it to false.
                uiHandler.postDelayed(new facetoface.FaceToFaceUiStepRunnable(11, this), 0L);
                // change_broadcast_flag goes from 0 to 1 on the first continuous start. Here that
                // is only logged.
                boolean isFirstRecord = PreferenceUtil.getInt2(appContext, "change_broadcast_flag", 0) == 0;
                if (isFirstRecord) {
                    AppLogger.info(TAG, "myInputContinueClick is first record");
                    PreferenceUtil.putInt2(appContext, "change_broadcast_flag", 1);
                }
                return;
            }
            // Reached after clickBilingualLeftPlay stopped continuous recording for playback. The
            // tap resumes recording with the right code as source and the left code as target, and
            // the bars show language names instead of placeholders.
            if (state.destroyed) {
                isMyInputIdle = false;
                state.destroyed = false;
                updateBottomAnim(oppositeBottomToolsAnim, oppositeInputLayout, false, 1);
                oppositeBottomShadow.setVisibility(View.GONE);
                updateBottomAnim(myBottomToolsAnim, myInputLayout, true, 1);
                myBottomShadow.setVisibility(View.GONE);
                myText.setText(LanguageMap.displayNames.get(rightLanguageCode));
                oppositeText.setText(LanguageMap.displayNames.get(leftLanguageCode));
                updateMicStatus(1, myMicLottie, myMicVoiceButton, myMicIcon);
                updateMicStatus(1, oppositeMicLottie, oppositeMicVoiceButton, oppositeMicIcon);
                translateResult.srcLang = rightLanguageCode;
                translateResult.dstLang = leftLanguageCode;
                translationController.startContinuousRecord(translateResult);
                setWakeUp(true);
                return;
            }
            // Running and not interrupted: this tap stops continuous recording, turns wake-up off,
            // clears any placeholder rows from both lists and restores the placeholder texts.
            isMyInputIdle = true;
            updateBottomAnim(myBottomToolsAnim, myInputLayout, true, 0);
            updateMicStatus(0, myMicLottie, myMicVoiceButton, myMicIcon);
            myBottomShadow.setVisibility(View.VISIBLE);
            removeListening(myDialogueAdapter);
            removeListening(oppositeDialogueAdapter);
            updateBottomAnim(oppositeBottomToolsAnim, oppositeInputLayout, false, 0);
            updateMicStatus(0, oppositeMicLottie, oppositeMicVoiceButton, oppositeMicIcon);
            oppositeBottomShadow.setVisibility(View.VISIBLE);
            translationController.stopContinuousRecord();
            setWakeUp(false);
            oppositeText.setText(ConfigConstants.placeholderTexts.get(leftLanguageCode));
            myText.setText(ConfigConstants.placeholderTexts.get(rightLanguageCode));
            return;
        }

        // Tap mode lets only one side record. An active opposite recording is stopped and its
        // presenter destroyed before my side is handled.
        if (!isOppositeInputIdle) {
            isOppositeInputIdle = true;
            setActivityMode(0, false);
            updateBottomAnim(oppositeBottomToolsAnim, oppositeInputLayout, false, 0);
            updateMicStatus(0, oppositeMicLottie, oppositeMicVoiceButton, oppositeMicIcon);
            oppositeBottomShadow.setVisibility(View.VISIBLE);
            removeListening(myDialogueAdapter);
            removeListening(oppositeDialogueAdapter);
            translationController.stopRecord();
            translationController.destroy();
            oppositeText.setText(ConfigConstants.placeholderTexts.get(leftLanguageCode));
        }

        // My side is free: it creates a new mode-1 presenter with this fragment as decibel
        // listener, then posts action 3 with zero delay to begin recording.
        if (isMyInputReady) {
            isRightTalking = true;
            isMyInputReady = false;
            setActivityMode(1, true);
            updateBottomAnim(myBottomToolsAnim, myInputLayout, true, 1);
            updateMicStatus(1, myMicLottie, myMicVoiceButton, myMicIcon);
            myBottomShadow.setVisibility(View.GONE);
            myInputLayout.setHapticFeedbackEnabled(false);
            state.running = true;
            // Each tap-mode start replaces translationController, so later stop calls reach the
            // presenter created here.
            translationController = new FaceToFacePresenter(this, 1);
            translationController.decibelListener = this;
            uiHandler.postDelayed(new FaceToFaceActionRunnable(this, 3), 0L);
            return;
        }
        // My side was recording, so this tap stops it on the same presenter and restores my
        // placeholder text.
        isMyInputReady = true;
        setActivityMode(1, false);
        updateBottomAnim(myBottomToolsAnim, myInputLayout, true, 0);
        updateMicStatus(0, myMicLottie, myMicVoiceButton, myMicIcon);
        myBottomShadow.setVisibility(View.VISIBLE);
        removeListening(myDialogueAdapter);
        removeListening(oppositeDialogueAdapter);
        translationController.stopRecord();
        myText.setText(ConfigConstants.placeholderTexts.get(rightLanguageCode));
    }

    /**
     * Puts both sides back to idle, whatever state they were in. It clears destroyed, removes
     * placeholder rows, restores both placeholder labels and stops recording with the call that
     * matches the current mode. translationController must already exist.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void resetInputState() {
        isMyInputReady = true;
        isOppositeInputIdle = true;
        isMyInputIdle = true;
        FaceToFaceState state = FaceToFaceState.Holder.INSTANCE;
        state.destroyed = false;
        removeListening(myDialogueAdapter);
        removeListening(oppositeDialogueAdapter);
        myText.setText(ConfigConstants.placeholderTexts.get(rightLanguageCode));
        oppositeText.setText(ConfigConstants.placeholderTexts.get(leftLanguageCode));
        // Tap mode uses stopRecord. Continuous mode uses stopContinuousRecord and also turns
        // wake-up off.
        if (!state.faceMode) {
            translationController.stopRecord();
        } else {
            translationController.stopContinuousRecord();
            setWakeUp(false);
        }
        myBottomShadow.setVisibility(View.VISIBLE);
        oppositeBottomShadow.setVisibility(View.VISIBLE);
        // When bottomStatus is 2 the bars go to status 3 instead of 0.
        if (bottomStatus == 2) {
            updateBottomAnim(myBottomToolsAnim, myInputLayout, true, 3);
            updateBottomAnim(oppositeBottomToolsAnim, oppositeInputLayout, false, 3);
        } else {
            updateBottomAnim(myBottomToolsAnim, myInputLayout, true, 0);
            updateBottomAnim(oppositeBottomToolsAnim, oppositeInputLayout, false, 0);
        }
        updateMicStatus(0, myMicLottie, myMicVoiceButton, myMicIcon);
        updateMicStatus(0, oppositeMicLottie, oppositeMicVoiceButton, oppositeMicIcon);
    }

    /**
     * The presenter mode follows faceMode: 1 for tap mode and 2 for continuous mode. In tap mode,
     * each new recording replaces this presenter with a new mode-1 one.
     */
    public final void initTranslationController() {
        if (!FaceToFaceState.Holder.INSTANCE.faceMode) {
            translationController = new FaceToFacePresenter(this, 1);
        } else {
            translationController = new FaceToFacePresenter(this, 2);
        }
        translationController.decibelListener = this;
    }

    /**
     * Counterpart of handleMyInputClick for the opposite button. In continuous mode it uses the
     * shared isMyInputIdle flag, and its destroyed branch restarts with the same right-to-left
     * language pair. In tap mode it first stops my side if it is recording, then switches the
     * opposite side between starting and stopping.
     */
    public final void handleOppositeInputClick() {
        if (!NetworkUtil.isNetworkAvailable(appContext)) {
            AppLogger.error(TAG, "No Internet connection");
            updateBottomAnim(oppositeBottomToolsAnim, oppositeInputLayout, false, 0);
            AppLogger.showToast(AppLogger.getString(StringIds.no_network_tips));
            return;
        }
        FaceToFaceState state = FaceToFaceState.Holder.INSTANCE;
        if (state.faceMode) {
            if (isMyInputIdle) {
                isMyInputIdle = false;
                updateBottomAnim(oppositeBottomToolsAnim, oppositeInputLayout, false, 1);
                updateMicStatus(1, oppositeMicLottie, oppositeMicVoiceButton, oppositeMicIcon);
                oppositeBottomShadow.setVisibility(View.GONE);
                updateBottomAnim(myBottomToolsAnim, myInputLayout, true, 1);
                updateMicStatus(1, myMicLottie, myMicVoiceButton, myMicIcon);
                myBottomShadow.setVisibility(View.GONE);
                oppositeInputLayout.setHapticFeedbackEnabled(false);
                // running is set to false when the opposite side starts a continuous session.
                state.running = false;
                // FaceToFaceActionRunnable action 2 continues the start with zero delay, after
                // this click returns.
                uiHandler.postDelayed(new FaceToFaceActionRunnable(this, 2), 0L);
                boolean isFirstRecord = PreferenceUtil.getInt2(appContext, "change_broadcast_flag", 0) == 0;
                if (isFirstRecord) {
                    AppLogger.info(TAG, "oppositeInputContinueClick is first record");
                    PreferenceUtil.putInt2(appContext, "change_broadcast_flag", 1);
                }
                return;
            }
            if (state.destroyed) {
                isMyInputIdle = false;
                state.destroyed = false;
                updateBottomAnim(oppositeBottomToolsAnim, oppositeInputLayout, false, 1);
                oppositeBottomShadow.setVisibility(View.GONE);
                updateBottomAnim(myBottomToolsAnim, myInputLayout, true, 1);
                myBottomShadow.setVisibility(View.GONE);
                myText.setText(LanguageMap.displayNames.get(rightLanguageCode));
                oppositeText.setText(LanguageMap.displayNames.get(leftLanguageCode));
                updateMicStatus(1, myMicLottie, myMicVoiceButton, myMicIcon);
                updateMicStatus(1, oppositeMicLottie, oppositeMicVoiceButton, oppositeMicIcon);
                setWakeUp(true);
                translateResult.srcLang = rightLanguageCode;
                translateResult.dstLang = leftLanguageCode;
                translationController.startContinuousRecord(translateResult);
                return;
            }
            isMyInputIdle = true;
            updateBottomAnim(oppositeBottomToolsAnim, oppositeInputLayout, false, 0);
            updateMicStatus(0, oppositeMicLottie, oppositeMicVoiceButton, oppositeMicIcon);
            oppositeBottomShadow.setVisibility(View.VISIBLE);
            removeListening(myDialogueAdapter);
            removeListening(oppositeDialogueAdapter);
            updateBottomAnim(myBottomToolsAnim, myInputLayout, true, 0);
            updateMicStatus(0, myMicLottie, myMicVoiceButton, myMicIcon);
            myBottomShadow.setVisibility(View.VISIBLE);
            translationController.stopContinuousRecord();
            setWakeUp(false);
            myText.setText(ConfigConstants.placeholderTexts.get(rightLanguageCode));
            oppositeText.setText(ConfigConstants.placeholderTexts.get(leftLanguageCode));
            return;
        }
        // Tap mode: if my side is recording, it is stopped and its presenter destroyed before the
        // opposite side starts.
        if (!isMyInputReady) {
            isMyInputReady = true;
            setActivityMode(1, false);
            updateBottomAnim(myBottomToolsAnim, myInputLayout, true, 0);
            updateMicStatus(0, myMicLottie, myMicVoiceButton, myMicIcon);
            myBottomShadow.setVisibility(View.VISIBLE);
            removeListening(myDialogueAdapter);
            removeListening(oppositeDialogueAdapter);
            translationController.stopRecord();
            translationController.destroy();
            myText.setText(ConfigConstants.placeholderTexts.get(rightLanguageCode));
        }

        // The opposite side is free: a new mode-1 presenter is created, and action 4 is posted to
        // begin recording.
        if (isOppositeInputIdle) {
            isRightTalking = false;
            isOppositeInputIdle = false;
            setActivityMode(0, true);
            updateBottomAnim(oppositeBottomToolsAnim, oppositeInputLayout, false, 1);
            updateMicStatus(1, oppositeMicLottie, oppositeMicVoiceButton, oppositeMicIcon);
            oppositeBottomShadow.setVisibility(View.GONE);
            oppositeInputLayout.setHapticFeedbackEnabled(false);
            state.running = false;
            translationController = new FaceToFacePresenter(this, 1);
            translationController.decibelListener = this;
            // Posted with zero delay, so the bar and mic changes above are queued before recording
            // begins.
            uiHandler.postDelayed(new FaceToFaceActionRunnable(this, 4), 0L);
            return;
        }
        isOppositeInputIdle = true;
        setActivityMode(0, false);
        updateBottomAnim(oppositeBottomToolsAnim, oppositeInputLayout, false, 0);
        updateMicStatus(0, oppositeMicLottie, oppositeMicVoiceButton, oppositeMicIcon);
        oppositeBottomShadow.setVisibility(View.VISIBLE);
        removeListening(myDialogueAdapter);
        removeListening(oppositeDialogueAdapter);
        translationController.stopRecord();
        oppositeText.setText(ConfigConstants.placeholderTexts.get(leftLanguageCode));
    }

    /**
     * Acts only when the adapter has a current item. If the last row has type 22, 23, 28 or 29
     * (the types that showDefaultTips and the add*DialogueItem methods give their rows), that row
     * is removed. If the list is then empty, showDefaultTips is asked to add its tip back. It
     * reports each pass to SessionTracker.
     */
    public final void removeListening(ShowTextItemAdapter adapter) {
        AppLogger.debug(TAG, "removeListening");
        if (adapter.currentBean != null) {
            int lastPosition = adapter.getItemCount() - 1;
            // The type is read through getItemViewType at the last position, so only the final row
            // is checked.
            if (adapter.getItemViewType(lastPosition) == 22
                    || adapter.getItemViewType(lastPosition) == 23
                    || adapter.getItemViewType(lastPosition) == 28
                    || adapter.getItemViewType(lastPosition) == 29) {
                adapter.notifyItemRemoved(lastPosition);
                adapter.removeCurrent();
            }
            // Example: a list holding only a type-22 tip loses it above, reaches size 0, and
            // showDefaultTips is called for it.
            int size = adapter.getItemCount();
            if (size == 0) {
                showDefaultTips(adapter);
            }
            SessionTracker.onListeningRemoved();
        } else {
            AppLogger.info(TAG, "remove warn but not last, return");
        }
    }

    /**
     * 在列表中显示默认提示
     */
    public final void showDefaultTips(ShowTextItemAdapter adapter) {
        AppLogger.info(TAG, "showDefaultTips");
        DialogueItemBean tipItem;
        // The tip depends on which adapter is passed: myDialogueAdapter gets the right language's
        // fallback name as type 22, and any other adapter the left language's as type 23. The
        // languages are read again from preferences rather than from leftLanguageCode and
        // rightLanguageCode.
        if (adapter == myDialogueAdapter) {
            String rightLang = PreferenceUtil.getString2(appContext, "translation_right", "zh-CN");
            tipItem = new DialogueItemBean(LanguageMap.fallbackNames.get(rightLang));
            tipItem.isFinalString = true;
            tipItem.isSpeaking = false;
            tipItem.isNeedShowAnimator = true;
            tipItem.srcText = LanguageMap.fallbackNames.get(rightLang);
            tipItem.type = 22;
        } else {
            String leftLang = PreferenceUtil.getString2(appContext, "translation_left", "en-GB");
            tipItem = new DialogueItemBean(LanguageMap.fallbackNames.get(leftLang));
            tipItem.isFinalString = true;
            tipItem.isSpeaking = false;
            tipItem.isNeedShowAnimator = true;
            tipItem.srcText = LanguageMap.fallbackNames.get(leftLang);
            tipItem.type = 23;
        }
        // The tip is added only when the adapter reports no bilingual item. It then takes the
        // current slot and becomes currentBean, which is what removeListening checks.
        if (!adapter.hasBilingualItem()) {
            adapter.removeCurrent();
            adapter.items.add(tipItem);
            adapter.currentBean = tipItem;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Always appends a row with the left language's name to the opposite list and makes it
     * current, whichever adapter is passed. The adapter argument only selects the row type, 28 for
     * the opposite list and 23 otherwise. It then scrolls the opposite list to the end and stops
     * all playback.
     */
    public final void addLeftDialogueItem(ShowTextItemAdapter adapter) {
        util.StringHelpers.logInfo("size: ", adapter.getItemCount(), TAG);
        String leftLanguage = PreferenceUtil.getString2(appContext, "translation_left", "en-GB");
        DialogueItemBean item = new DialogueItemBean(LanguageMap.nameMap.get(leftLanguage));
        item.isFinalString = true;
        item.isSpeaking = false;
        item.isNeedShowAnimator = true;
        item.srcText = LanguageMap.nameMap.get(leftLanguage);

        // The row is added only if the opposite adapter exists.
        if (oppositeDialogueAdapter != null) {
            oppositeDialogueAdapter.removeCurrent();
            oppositeDialogueAdapter.items.add(item);
            oppositeDialogueAdapter.currentBean = item;
            oppositeDialogueAdapter.notifyDataSetChanged();
        }
        // The type is set on the same object that was already added, so the adapter sees it the
        // next time that row is bound.
        if (adapter == oppositeDialogueAdapter) {
            item.type = 28;
        } else {
            item.type = 23;
        }
        scrollOppositeListToBottom();
        stopAllPlayback();
    }

    /**
     * Adds a right-aligned item to the specified adapter with the appropriate language settings and formatting.
     */
    public final void addRightDialogueItem(ShowTextItemAdapter adapter) {
        // Always appends a row with the right language's name to my list and makes it current.
        // Before that, an earlier row showing "..." may be removed from both lists.
        util.StringHelpers.logInfo("size: ", adapter.getItemCount(), TAG);
        String rightLanguage = PreferenceUtil.getString2(appContext, "translation_right", "zh-CN");
        // The check needs a last item in both lists.
        Optional lastDialogueItem = findLastDialogueItem(myDialogueAdapter);
        Optional lastMyItemAfter = findLastDialogueItem(oppositeDialogueAdapter);
        // If either last item shows "...", both lists remove the row at the passed adapter's last
        // position.
        if (lastDialogueItem.isPresent() && lastMyItemAfter.isPresent()) {
            if ("...".equals((((DialogueItemBean) lastDialogueItem.get()).displayText)) || "...".equals((((DialogueItemBean) lastMyItemAfter.get()).displayText))) {
                int lastDialogueItemPosition = adapter.getItemCount() - 1;
                myDialogueAdapter.notifyItemRemoved(lastDialogueItemPosition);
                myDialogueAdapter.removeItem(lastDialogueItemPosition);
                oppositeDialogueAdapter.notifyItemRemoved(lastDialogueItemPosition);
                oppositeDialogueAdapter.removeItem(lastDialogueItemPosition);
            }
        }
        DialogueItemBean item = new DialogueItemBean(LanguageMap.nameMap.get(rightLanguage));
        item.isFinalString = true;
        item.isSpeaking = false;
        item.isNeedShowAnimator = true;
        item.srcText = LanguageMap.nameMap.get(rightLanguage);

        if (myDialogueAdapter != null) {
            myDialogueAdapter.removeCurrent();
            myDialogueAdapter.items.add(item);
            myDialogueAdapter.currentBean = item;
            myDialogueAdapter.notifyDataSetChanged();
        }
        String leftLanguage = PreferenceUtil.getString2(appContext, "translation_left", "en-GB");
        // Type 22 for my list and 29 otherwise. The left language goes to SessionTracker with a
        // flag telling which list was passed.
        if (adapter == myDialogueAdapter) {
            item.type = 22;
            SessionTracker.trackLanguage(leftLanguage, true);
        } else {
            item.type = 29;
            SessionTracker.trackLanguage(leftLanguage, false);
        }

        scrollMyListToBottom();
        stopAllPlayback();
    }

    /**
     * 重置RecyclerView数据
     *
     * @param itemBeanList 要设置的数据列表
     */
    public final void resetData(ArrayList<DialogueItemBean> itemBeanList, boolean isNight) {
        // A null list is ignored and nothing is cleared. Otherwise both adapters are emptied
        // first, so an empty list leaves both lists empty, without default tips.
        if (itemBeanList == null) {
            AppLogger.debug(TAG, "resetData is null");
            return;
        }
        myDialogueAdapter.resetItems();
        oppositeDialogueAdapter.resetItems();
        int size = itemBeanList.size();
        AppLogger.debug(TAG, "itemCount = " + size);
        // Example: an empty restored list clears both adapters and returns here.
        if (size <= 0) {
            return;
        }
        // Items are added back by DnsRefreshTask 100 ms later on uiHandler, together with the
        // night flag.
        uiHandler.postDelayed(new DnsRefreshTask(this, itemBeanList, isNight), 100L);
    }

    /**
     * Chooses the right or left bar drawable from isRight and applies the status through
     * ButtonStateTask on the UI thread. Only the voice button is checked for null; mBottomTools is
     * passed through as given.
     */
    public final void updateBottomAnim(HnVoiceButton voiceButtonAnim, LinearLayout mBottomTools, boolean isRight, int status) {
        if (voiceButtonAnim == null) {
            AppLogger.warn(TAG, "updateBottomAnim voiceButton == null");
        } else {
            util.StringHelpers.logInfo("updateBottomAnim status:", status, TAG);
            int resId = isRight ? DrawableResources.bottom_tools_right_bg : DrawableResources.bottom_tools_left_bg;
            hostActivity.runOnUiThread(new ButtonStateTask(this, status, voiceButtonAnim, mBottomTools, resId, 1));
        }
    }

    public final void displayTopContent(String src, String srcLang, String dst, String dstLang, Boolean add) {
        AppLogger.debug(TAG, "displayTopContent");
        if (TextUtils.isEmpty(src)) {
            return;
        }
        DialogueItemBean mUserDisplayItemBeanTop = new DialogueItemBean(src);
        mUserDisplayItemBeanTop.isFinalString = true;
        mUserDisplayItemBeanTop.isSpeaking = false;
        mUserDisplayItemBeanTop.isNeedShowAnimator = false;
        if (add) {
            mUserDisplayItemBeanTop.type = 26;
            mUserDisplayItemBeanTop.srcText = src;
            mUserDisplayItemBeanTop.srcLang = srcLang;
            mUserDisplayItemBeanTop.displayText = dst;
            mUserDisplayItemBeanTop.dstLang = dstLang;
            mUserDisplayItemBeanTop.line = 1;
        } else {
            // With add false the source and target are swapped. Example: src "hola" and dst
            // "hello" give displayText "hola" and srcText "hello".
            mUserDisplayItemBeanTop.type = 27;
            mUserDisplayItemBeanTop.displayText = src;
            mUserDisplayItemBeanTop.dstLang = srcLang;
            mUserDisplayItemBeanTop.srcText = dst;
            mUserDisplayItemBeanTop.srcLang = dstLang;
            mUserDisplayItemBeanTop.line = 0;
        }

        // A missing adapter is created here, but it is not attached to any RecyclerView.
        if (oppositeDialogueAdapter == null) {
            oppositeDialogueAdapter = new ShowTextItemAdapter();
        }
        int size = oppositeDialogueAdapter.getItemCount();
        AppLogger.info(TAG, "size: " + size);
        oppositeDialogueAdapter.replaceCurrent(mUserDisplayItemBeanTop);
        oppositeDialogueAdapter.notifyItemChanged(size - 1);
    }

    public final void displayBottomContent(String dst, String dstLang, String srcText, String srcLang, Boolean add) {
        AppLogger.debug(TAG, "displayBottomContent");
        if (TextUtils.isEmpty(dst)) {
            return;
        }
        DialogueItemBean mUserDisplayItemBeanBottom = new DialogueItemBean(dst);
        mUserDisplayItemBeanBottom.isFinalString = true;
        mUserDisplayItemBeanBottom.isSpeaking = false;
        mUserDisplayItemBeanBottom.isNeedShowAnimator = false;
        if (add) {
            mUserDisplayItemBeanBottom.type = 20;
            mUserDisplayItemBeanBottom.srcText = dst;
            mUserDisplayItemBeanBottom.srcLang = dstLang;
            mUserDisplayItemBeanBottom.displayText = srcText;
            mUserDisplayItemBeanBottom.dstLang = srcLang;
            mUserDisplayItemBeanBottom.line = 1;
        } else {
            mUserDisplayItemBeanBottom.type = 21;
            mUserDisplayItemBeanBottom.displayText = dst;
            mUserDisplayItemBeanBottom.dstLang = dstLang;
            mUserDisplayItemBeanBottom.srcText = srcText;
            mUserDisplayItemBeanBottom.srcLang = srcLang;
            mUserDisplayItemBeanBottom.line = 0;
        }

        // A missing adapter is created here without being attached to a RecyclerView.
        if (myDialogueAdapter == null) {
            myDialogueAdapter = new ShowTextItemAdapter();
        }
        int size = myDialogueAdapter.getItemCount();
        AppLogger.info(TAG, "size: " + size);
        myDialogueAdapter.replaceCurrent(mUserDisplayItemBeanBottom);
        myDialogueAdapter.notifyItemChanged(size - 1);
    }

    /**
     * Shows a toast when no network connection is detected.
     */
    @Override
    public final void onNoNetwork() {
        AppLogger.showToast(AppLogger.getString(StringIds.no_network_tips));
    }

    /**
     * Shows a toast when an unstable network connection is detected during translation.
     */
    @Override
    public final void onUnstableNetwork() {
        AppLogger.showToast(AppLogger.getString(StringIds.unstable_network_tips));
    }

    /**
     * Handles server busy situations.
     */
    @Override
    public final void onServerBusy() {
        AppLogger.showToast(AppLogger.getString(StringIds.server_busy_tips));
    }

    @Override
    public final void showNotRecognizedTips() {
        AppLogger.showToast(AppLogger.getString(StringIds.facetoface_not_recognized_tips));
    }

    @Override
    public final void onCancel() {
    }

    /**
     * 处理设置变更
     *
     * @param changeType 变更的类型
     */
    @Override
    public final void onResult(int changeType, String value) {
        // Change type 2 applies the new text size to rows of my list that are laid out now, then
        // binds both lists again and scrolls both to the end. Type 4 clears both lists back to
        // their default tips, stops playback through a TtsControlTask with 0 and reports the clear
        // to SessionTracker. Any other type is only logged.
        util.StringHelpers.logInfo("onSettingChange changeType = ", changeType, TAG);
        if (changeType == 2) {
            AppLogger.info(TAG, "adjustTextSize");
            int size = myDialogueAdapter.items.size();
            for (int i = 0; i < size; i++) {
                // Only rows laid out now can be styled directly; the notifyDataSetChanged that
                // follows binds the rest.
                RecyclerView.LayoutManager layoutManager = myRecyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    View mItemView = ((LinearLayoutManager) layoutManager).findViewByPosition(i);
                    if (mItemView != null) {
                        TextView mTopText = mItemView.findViewById(ViewIds.face_to_face_mode_src_right);
                        TextView mAlternativeText = mItemView.findViewById(ViewIds.face_to_face_mode_dst_left);
                        Optional.ofNullable(mTopText).ifPresent(new FaceToFaceActionConsumer(3, this));
                        Optional.ofNullable(mAlternativeText).ifPresent(new SettingsConsumer(2, this));
                    }
                }
            }
            myDialogueAdapter.notifyDataSetChanged();
            oppositeDialogueAdapter.notifyDataSetChanged();
            scrollMyListToBottom();
            scrollOppositeListToBottom();
        } else if (changeType == 4) {
            myDialogueAdapter.resetItems();
            oppositeDialogueAdapter.resetItems();
            showDefaultTips(myDialogueAdapter);
            showDefaultTips(oppositeDialogueAdapter);
            if (translationController != null) {
                MainExecutor.Holder.INSTANCE.execute(new TtsControlTask(translationController, 0));
            }
            SessionTracker.onHistoryCleared();
        }
    }

    /**
     * 通知宿主Activity切换输入模式
     */
    public final void setActivityMode(int activityMode, boolean changeType) {
        // Does nothing when the fragment is detached (getActivity is null) or when the host is
        // another activity type. The tap-mode handlers pass 1 for my side and 0 for the opposite
        // side, with true when recording starts and false when it stops.
        FragmentActivity baseActivity = getActivity();
        if (baseActivity instanceof FaceToFaceMainActivity) {
            ((FaceToFaceMainActivity) baseActivity).updateInputMode(activityMode, changeType);
        }
    }

    /**
     * 回调语音播放结束操作
     *
     * @param position 播放条目的位置
     */
    @Override
    public final void onLokiTtsEnd(int position) {
        // End animation for my content
        RecyclerView.LayoutManager myLayoutManager = myRecyclerView.getLayoutManager();
        // The same position is checked in both lists: in each, the row at that index has its read
        // animation cancelled, but only if it is still running.
        if (myLayoutManager instanceof LinearLayoutManager) {
            View startItemView = ((LinearLayoutManager) myLayoutManager).findViewByPosition(position);
            if (startItemView != null) {
                util.StringHelpers.logInfo("onLokiTtsEnd: ", position, TAG);
                LottieAnimationView startVoiceLottieView = startItemView.findViewById(ViewIds.iv_left_face_to_face_read);
                if (startVoiceLottieView != null) {
                    if (startVoiceLottieView.isAnimating()) {
                        startVoiceLottieView.cancelAnimation();
                    }
                }
            }
        }

        // End animation for opposite content
        RecyclerView.LayoutManager oppositeLayoutManager = oppositeRecyclerView.getLayoutManager();
        // A row that is not laid out at that position is skipped without error.
        if (oppositeLayoutManager instanceof LinearLayoutManager) {
            View startItemView = ((LinearLayoutManager) oppositeLayoutManager).findViewByPosition(position);
            if (startItemView != null) {
                util.StringHelpers.logInfo("onLokiTtsEnd: ", position, TAG);
                LottieAnimationView startVoiceLottieView = startItemView.findViewById(ViewIds.iv_left_face_to_face_read);
                if (startVoiceLottieView != null) {
                    if (startVoiceLottieView.isAnimating()) {
                        startVoiceLottieView.cancelAnimation();
                    }
                }
            }
        }
    }

    /**
     * 回调语音播放开始
     *
     * @param position 播放条目的位置
     */
    @Override
    public final void onLokiTtsStart(int position) {
        // Start animation for my content
        RecyclerView.LayoutManager myLayoutManager = myRecyclerView.getLayoutManager();
        // The read animation is restarted at the given position in both lists, with a cancel first
        // so it plays from the beginning.
        if (myLayoutManager instanceof LinearLayoutManager) {
            View startItemView = ((LinearLayoutManager) myLayoutManager).findViewByPosition(position);
            if (startItemView != null) {
                util.StringHelpers.logInfo("onLokiTtsStart: ", position, TAG);
                LottieAnimationView startVoiceLottieView = startItemView.findViewById(ViewIds.iv_left_face_to_face_read);
                if (startVoiceLottieView != null) {
                    startVoiceLottieView.cancelAnimation();
                    startVoiceLottieView.playAnimation();
                }
            }
        }

        // Start animation for opposite content
        RecyclerView.LayoutManager oppositeLayoutManager = oppositeRecyclerView.getLayoutManager();
        if (oppositeLayoutManager instanceof LinearLayoutManager) {
            View startItemView = ((LinearLayoutManager) oppositeLayoutManager).findViewByPosition(position);
            if (startItemView != null) {
                util.StringHelpers.logInfo("onLokiTtsStart: ", position, TAG);
                LottieAnimationView startVoiceLottieView = startItemView.findViewById(ViewIds.iv_left_face_to_face_read);
                if (startVoiceLottieView != null) {
                    startVoiceLottieView.cancelAnimation();
                    startVoiceLottieView.playAnimation();
                }
            }
        }
    }

    @Override
    public final void onDialogueCleared() {
    }

    @Override
    public final void onShow() {
    }

    /**
     * Handles the event when the window is hidden.
     */
    @Override
    public final void onHide() {
        // Action 1 is posted to uiHandler rather than run inline, so it runs after the current
        // main-thread work.
        uiHandler.post(new FaceToFaceActionRunnable(this, 1));
    }

    /**
     * Returns false, so the touch event is not consumed.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * 监听到实时音量大小变化
     *
     * @param db 当前分贝大小
     */
    @Override
    public final void onDecibelChanged(double db) {
        // Nothing happens before both mic buttons exist. VolumeRunnable applies the level on the
        // UI thread, so this method may be called from any thread.
        if (myMicVoiceButton == null || oppositeMicVoiceButton == null) {
            return;
        }
        hostActivity.runOnUiThread(new VolumeRunnable(this, db, 0));
    }

    /**
     * 更新翻译内容
     *
     * @param result 翻译结果
     */
    @Override
    public final void onTranslateUpdate(TranslationResult result) {
        // In tap mode a final result ends recording and playback at once. Routing: tap mode uses
        // isRightTalking, and continuous mode compares result.srcLang with rightLanguageCode
        // ignoring case. The speaker's list gets isSpeakerLeft true and the other list gets false.
        // Afterwards the presentation content is filled and action 0 is posted after 100 ms.
        AppLogger.info(TAG, "updateTranslateContent");
        FaceToFaceState state = FaceToFaceState.Holder.INSTANCE;
        // Ordering: resetInputState runs before the lists are updated, so the placeholder rows are
        // already removed when the result is written.
        if (!state.faceMode && result.isFinal) {
            resetInputState();
            stopAllPlayback();
        }
        if (!state.faceMode) {
            if (isRightTalking) {
                updateDialogueItem(result, myDialogueAdapter, true, true);
                updateDialogueItem(result, oppositeDialogueAdapter, false, false);
            } else {
                updateDialogueItem(result, oppositeDialogueAdapter, false, true);
                updateDialogueItem(result, myDialogueAdapter, true, false);
            }
        } else {
            // Example: rightLanguageCode zh-CN and srcLang ZH-CN match, so my list is treated as
            // the speaker's list.
            boolean isRightLanguage = rightLanguageCode.equalsIgnoreCase(result.srcLang);
            if (isRightLanguage) {
                updateDialogueItem(result, myDialogueAdapter, true, true);
                updateDialogueItem(result, oppositeDialogueAdapter, false, false);
            } else {
                updateDialogueItem(result, oppositeDialogueAdapter, false, true);
                updateDialogueItem(result, myDialogueAdapter, true, false);
            }
        }
        // Uses the target text and language when result.isRight is true and the source text and
        // language otherwise.
        PresentationContent content = new PresentationContent();
        content.isRight = result.isRight;
        if (content.isRight) {
            content.speakerLang = result.dstLang;
            content.speakerContent = result.dstText;
        } else {
            content.speakerLang = result.srcLang;
            content.speakerContent = result.srcText;
        }
        SessionTracker.trackContent(content);
        // FaceToFaceActionRunnable action 0 runs 100 ms after the lists were updated.
        uiHandler.postDelayed(new FaceToFaceActionRunnable(this, 0), 100L);
    }

    /**
     * Merges a streamed result into one list. No last item leads to adding a new one. An
     * unfinished last item has its texts, languages and final flag overwritten, and its visible
     * row is patched. A final last item is followed by a new item. An empty source text changes
     * nothing.
     */
    public final void updateDialogueItem(TranslationResult result, ShowTextItemAdapter adapter, Boolean isOpposite, Boolean isSpeakerLeft) {
        String src = result.srcText;
        boolean isFinal = result.isFinal;
        if (TextUtils.isEmpty(src)) {
            return;
        }

        Optional lastDialogueItem = findLastDialogueItem(adapter);
        if (lastDialogueItem.isPresent()) {
            // Drop the last unfinished item when the result reports an error
            if (result.hasError && !((DialogueItemBean) lastDialogueItem.get()).isFinalString) {
                AppLogger.info(TAG, "finalChange");
                int lastIndex = adapter.getItemCount() - 1;
                adapter.notifyItemRemoved(lastIndex);
                adapter.items.remove(lastIndex);
            }
        }

        // Looked up again because the error branch may have just removed the previous last item.
        lastDialogueItem = findLastDialogueItem(adapter);
        if (!lastDialogueItem.isPresent()) {
            addTranslateItem(result, src, adapter, isSpeakerLeft, isOpposite);
            return;
        }
        DialogueItemBean lastItem = (DialogueItemBean) lastDialogueItem.get();
        // Unfinished rows are overwritten in place, so partial results never pile up as separate
        // rows.
        if (!lastItem.isFinalString) {
            lastItem.srcText = src;
            lastItem.srcLang = result.srcLang;
            lastItem.displayText = result.dstText;
            lastItem.dstLang = result.dstLang;
            lastItem.isFinalString = isFinal;
            // The row is looked up in myRecyclerView when isOpposite is true and in
            // oppositeRecyclerView otherwise, which matches how onTranslateUpdate pairs adapters
            // with that flag.
            int index = adapter.items.indexOf(lastItem);
            RecyclerView.LayoutManager myLayoutManager;
            if (isOpposite) {
                myLayoutManager = myRecyclerView.getLayoutManager();
            } else {
                myLayoutManager = oppositeRecyclerView.getLayoutManager();
            }
            if (myLayoutManager instanceof LinearLayoutManager) {
                View itemView = ((LinearLayoutManager) myLayoutManager).findViewByPosition(index);
                if (itemView != null) {
                    // On the speaker's side only the source text view is updated. The other side
                    // updates the translation view and handles the read animation.
                    if (isSpeakerLeft) {
                        UserInputTextView topText = itemView.findViewById(ViewIds.face_to_face_mode_src_right);
                        Optional.ofNullable(topText).ifPresent(new DialogueTextConsumer(lastItem, 0));
                    } else {
                        UserInputTextView alternativeText = itemView.findViewById(ViewIds.face_to_face_mode_dst_left);
                        LottieAnimationView leftReadLottie = itemView.findViewById(ViewIds.iv_left_face_to_face_read);
                        Optional.ofNullable(alternativeText)
                                .ifPresent(new DialogueAltTextConsumer(lastItem, 0));
                        // The animation is shown only once the item is final. It plays if the item
                        // is set to speak, except when getAloneOrShare() is 1 while paused. An
                        // unfinished item hides the animation.
                        FaceToFaceState state = FaceToFaceState.Holder.INSTANCE;
                        int aloneOrShare = FaceToFaceState.getAloneOrShare();
                        // Example: a final, speaking item with getAloneOrShare() 0 plays; the same
                        // item with value 1 while paused is shown but not played.
                        if (lastItem.isFinalString) {
                            if (leftReadLottie != null) {
                                leftReadLottie.setVisibility(View.VISIBLE);
                                if (lastItem.isSpeaking) {
                                    if (aloneOrShare != 1 || !state.paused) {
                                        playAnimation(leftReadLottie, isOpposite);
                                    }
                                }
                            }
                        } else if (leftReadLottie != null) {
                            leftReadLottie.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else {
            addTranslateItem(result, src, adapter, isSpeakerLeft, isOpposite);
        }

        // Automatic playback happens only for final results, when not muted, and only for the list
        // with isOpposite false, which in onTranslateUpdate's pairing is the opposite list.
        if (!FaceToFaceState.Holder.INSTANCE.muted && result.isFinal && !isOpposite) {
            // The cached isResume value, requested with Boolean.TRUE as the first argument, must
            // be true, otherwise the result is only logged.
            if (!(Boolean) TranslateCache.getCached(Boolean.TRUE, "isResume")) {
                AppLogger.info(TAG, "isResume = false");
            } else {
                lastDialogueItem = findLastDialogueItem(adapter);
                if (!lastDialogueItem.isPresent()) {
                    AppLogger.error(TAG, "no isPresent");
                } else {
                    DialogueItemBean item = (DialogueItemBean) lastDialogueItem.get();
                    if (!TextUtils.isEmpty(item.displayText)) {
                        // The last item is spoken through EventDispatchRunnable with argument 3 on
                        // a new thread, only if it has display text.
                        new Thread(new EventDispatchRunnable(this, item, isSpeakerLeft, result, 3)).start();
                    }
                }
            }
        }
    }

    @Override
    public final void updateUi() {
    }

    @Override
    public final void onBeanUpdated(DialogueItemBean dialogueItemBean) {
    }

    @Override
    public final void onPlaybackFinished() {
    }

    @Override
    public final void onIdle() {
    }

    /**
     * 停止所有条目的播放动画，连续模式下被播放打断时恢复连续录音
     */
    @Override
    public final void onStopPlayback() {
        // Same per-item pass as stopAllPlayback, but with dispatch code 3 and the direct and
        // reverse consumers swapped between the lists. It queues no TtsControlTask.
        RecyclerView.LayoutManager myLayoutManager = myRecyclerView.getLayoutManager();
        if (myLayoutManager instanceof LinearLayoutManager) {
            for (int i = 0; i < myDialogueAdapter.items.size(); i++) {
                myDialogueAdapter.getItemAt(i).ifPresent(new ActionDispatchConsumer(3));
                View mItemView = ((LinearLayoutManager) myLayoutManager).findViewByPosition(i);
                if (mItemView != null) {
                    LottieAnimationView mLeftReadLottie = mItemView.findViewById(ViewIds.iv_left_face_to_face_read);
                    if (mLeftReadLottie != null) {
                        mLeftReadLottie.cancelAnimation();
                    }
                }
            }
        }

        RecyclerView.LayoutManager oppositeLayoutManager = oppositeRecyclerView.getLayoutManager();
        if (oppositeLayoutManager instanceof LinearLayoutManager) {
            for (int i = 0; i < oppositeDialogueAdapter.items.size(); i++) {
                oppositeDialogueAdapter.getItemAt(i).ifPresent(new ReverseActionDispatchConsumer(3));
                View mItemView = ((LinearLayoutManager) oppositeLayoutManager).findViewByPosition(i);
                if (mItemView != null) {
                    LottieAnimationView mLeftReadLottie = mItemView.findViewById(ViewIds.iv_left_face_to_face_read);
                    if (mLeftReadLottie != null) {
                        mLeftReadLottie.cancelAnimation();
                    }
                }
            }
        }

        // The recording restart below needs translateResult and translationController set by
        // onCreateView.
        FaceToFaceState state = FaceToFaceState.Holder.INSTANCE;
        // Resumes continuous recording only when playback interrupted it. clickBilingualLeftPlay
        // sets destroyed and leaves isMyInputIdle false, so a session the user stopped stays
        // stopped. Both bars then go to status 1 with language names, as in the click handlers'
        // destroyed branch.
        if (state.faceMode && !isMyInputIdle && state.destroyed) {
            state.destroyed = false;
            updateBottomAnim(oppositeBottomToolsAnim, oppositeInputLayout, false, 1);
            oppositeBottomShadow.setVisibility(View.GONE);
            updateBottomAnim(myBottomToolsAnim, myInputLayout, true, 1);
            myBottomShadow.setVisibility(View.GONE);
            myText.setText(LanguageMap.displayNames.get(rightLanguageCode));
            oppositeText.setText(LanguageMap.displayNames.get(leftLanguageCode));
            updateMicStatus(1, myMicLottie, myMicVoiceButton, myMicIcon);
            updateMicStatus(1, oppositeMicLottie, oppositeMicVoiceButton, oppositeMicIcon);
            translateResult.srcLang = rightLanguageCode;
            translateResult.dstLang = leftLanguageCode;
            translationController.startContinuousRecord(translateResult);
        }
    }

    /**
     * Counterpart of initVoiceButton for the mic buttons: it sets the style from isLight and night
     * mode, then starts the secondary animator, which releaseMicVoiceButton cancels. A null button
     * is logged and skipped.
     */
    private void initMicVoiceButton(HnVoiceButton voiceButton, boolean isLight) {
        AppLogger.debug(TAG, "initMicVoiceButton");
        if (voiceButton == null) {
            AppLogger.warn(TAG, "initMicVoiceButton voiceButton == null");
            return;
        }
        voiceButton.setLightButton(isLight);
        voiceButton.setDarkModel(FaceToFaceState.isNightMode());
        voiceButton.startSecondaryAnimator();
    }
}
