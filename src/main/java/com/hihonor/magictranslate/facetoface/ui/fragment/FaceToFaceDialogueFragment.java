/*
 * Runs the face-to-face dialogue screen. It sets up a two-language chooser, left and right
 * microphone buttons, a text input box and a list of dialogue rows, and turns taps into recording,
 * typed-text and playback requests on a FaceToFacePresenter. Results come back through callbacks
 * such as onTranslateUpdate, onPlaybackFinished and onResult, which add, update or clear rows in
 * ShowTextItemAdapter; a temporary listening row held as the adapter's currentBean is replaced by
 * the translated row. Button state is split between the idle/enabled flags on this fragment and
 * the shared FaceToFaceState singleton (faceMode, running, destroyed, muted, paused), and
 * resetTranslateState brings both back to idle. onCreateView must run before the other helpers,
 * because it sets the static context, the static activity and the main-thread handler that they
 * post through.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hihonor.android.app.LocaleStoreEx;
import com.hihonor.android.widget.ImageView;
import com.hihonor.android.widget.ScrollView;
import com.hihonor.hnyoyoeffect.HnVoiceButton;
import com.hihonor.intelligent.translate.request.TextTranslateRequest;
import com.hihonor.intelligent.voicekit.VoiceKit;
import com.hihonor.magictranslate.app.FaceToFaceModuleApplication;
import com.hihonor.magictranslate.facetoface.bean.DialogueItemBean;
import com.hihonor.magictranslate.facetoface.cloudconfig.CloudConfigUtils;
import com.hihonor.magictranslate.facetoface.loki.tlv.TlvUtil;
import com.hihonor.magictranslate.facetoface.ui.activity.FaceToFaceMainActivity;
import com.hihonor.magictranslate.facetoface.ui.view.AutoSizeTextView;
import com.hihonor.magictranslate.facetoface.ui.view.LanguageSpinner;
import com.hihonor.magictranslate.facetoface.utils.ButtonShadowView;
import com.hihonor.magictranslate.ui.widget.HnTextView;
import com.hihonor.uikit.hnbubble.widget.HnBubbleView;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

import app.facetoface.ui.ShowTextItemAdapter;
import app.audio.AudioPlayer;
import callback.FragmentCallback;
import app.cache.AppLogger;
import device.DeviceTypeUtils;
import app.pool.FilterPredicate;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config.SpecificEventPredicate;
import app.task2.MultiTaskRunnable;
import app.facetoface.handlers.ActionClickListener;
import app.facetoface.handlers.ToolbarClickListener;
import util.NetworkUtil2;
import app.recycler.BilingualItemDecoration;
import app.recycler.RecyclerItemTouchListener;
import app.res.AnimRes;
import app.res.ColorRes;
import app.res.DimenRes;
import app.res.DrawableResources;
import app.res.FaceToFaceTranslateIds;
import app.res.LayoutRes;
import app.res.StringIds;
import app.res.ViewIds;
import face2face.TextTranslateAbility;
import face2face.TextTranslateResultListener;
import app.translation.LanguageSettings;
import app.translation.PresentationContent;
import app.translation.TranslationResult;
import app.translate.util.FaceToFaceState;
import app.translate.util.InterpolatorHolder;
import app.translate.util.KeyboardController;
import app.translate.util.LanguageMap;
import app.translate.util.MainExecutor;
import app.translate.util.NoteSaver;
import app.translate.util.PreferenceUtil;
import app.translate.util.SessionTracker;
import app.translate.util.SharedItemStore;
import app.translate.util.StateListener;
import app.translate.util.TranslateCache;
import app.translate.util.TranslationException;
import app.translate.util.TranslationStatusObserver;
import app.translate.util.VisibilityListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.stream.Collectors;

public class FaceToFaceDialogueFragment extends Fragment implements View.OnClickListener, FaceToFaceCallback,
        StateListener, FragmentCallback, VisibilityListener, FaceToFacePresenter.DecibelListener {
    /**
     * Static, so every instance shares it and the most recent onCreateView wins. The static
     * helpers (applyBottomAnim, playBilingualAnimation, getTextSizeValue) read it without a null
     * check.
     */
    public static Context appContext;
    /**
     * Static activity that setViewSize, updateBottomAnim, updateBottomText, setMarginParams and
     * onDecibelChanged use to reach the UI thread. It is set in onCreateView, so calling those
     * helpers earlier throws a NullPointerException.
     */
    public static FragmentActivity fragmentActivity;
    public ImageView rightMicIcon22;
    public HnVoiceButton leftMicVoiceButton;
    public HnVoiceButton rightMicVoiceButton;
    public LottieAnimationView leftMicLottie;
    public LottieAnimationView rightMicLottie;
    /**
     * Handler bound to the main looper. Delayed UI steps are posted through it, and onDestroy
     * clears all of its pending callbacks so none of them run on a destroyed view.
     */
    public Handler mainHandler;
    public ShowTextItemAdapter dialogueAdapter;
    public LinearLayoutManager linearLayoutManager;
    /**
     * Replaced rather than reused whenever the recording mode changes. Each replacement destroys
     * the old presenter first, creates a new one with mode 1 (tap-to-record) or 2 (continuous,
     * when faceMode is on), and attaches this fragment as its decibel listener again.
     */
    public FaceToFacePresenter presenter;
    /**
     * One shared LanguageSettings object. Each start of recording overwrites srcLang and dstLang
     * in place before passing it on: left-to-right for the left button, right-to-left for the
     * right button and for continuous recording.
     */
    public LanguageSettings translateParams;
    /**
     * Language ids for the two spinners, kept in step with the "translation_left" and
     * "translation_right" preferences by onLanguageSelected and exchangeTranslation.
     */
    public String leftLanguage;
    public String rightLanguage;
    public FaceToFaceMainActivity mainActivity;
    public KeyboardController speechHelper;
    public LinearLayout langChooseLayout;
    public HnBubbleView bubbleView;
    public float touchUpY;
    public float touchStartY;
    public LanguageSpinner leftSpinner;
    public LanguageSpinner rightSpinner;
    public ImageView exchangeButton;
    public RelativeLayout dialogueRootLayout;
    public HwRecyclerView recyclerView;
    public ScrollView defaultTipsScroll;
    public HnTextView tipsUpText;
    public HnTextView tipsDownText;
    public ViewGroup micLayout;
    public ViewGroup editLayout;
    public ImageView lokiLeftImage;
    public ImageView lokiRightImage;
    public EditText inputEditText;
    public ViewGroup leftBottomTools;
    public ViewGroup rightBottomTools;
    public ImageView leftKeyboardIcon;
    public ImageView rightKeyboardIcon;
    public AutoSizeTextView leftPressTips;
    public AutoSizeTextView rightPressTips;
    public ViewGroup leftBottomRelative;
    public ViewGroup rightBottomRelative;
    public HnVoiceButton leftBottomAnim;
    public HnVoiceButton rightBottomAnim;
    public ButtonShadowView leftBottomShadow;
    public ButtonShadowView rightBottomShadow;
    public ImageView leftMicIcon;
    public ImageView leftMicIcon22;
    public ImageView rightMicIcon;
    /**
     * Only the value 2 changes behaviour: resetTranslateState then resets just the right bottom
     * animation, with status 3, and leaves the left one alone.
     */
    public int bottomMode = 0;
    /**
     * Locale entries built from the cloud-configured language ids. The same list instance is given
     * to both spinners, so it is cleared and refilled rather than replaced.
     */
    public final ArrayList<LocaleStoreEx.LocaleInfo> langList = new ArrayList<>();

    // Used to maintain the state of the left/right microphone buttons
    public boolean isRightIdle = true;
    /**
     * True while the left button is not recording. It is set false when a left recording starts
     * and true when one stops or is reset.
     */
    public boolean isLeftIdle = true;
    /**
     * Tap-to-record state of the right button: true while it is free, false while it records. In
     * continuous mode the right button uses isRightIdle instead.
     */
    public boolean isRightPressEnabled = true;
    public boolean isLeftPressEnabled = false;
    public boolean isKeyboardRequested = false;
    public boolean isChangeMode = false;
    /**
     * Set by showSoftKeyBoard and cleared by hideSoftKeyBoardWithoutFocus.
     */
    public boolean isSoftKeyboardShown = false;

    /**
     * Posted with no delay by onClickLeftButton. It checks isLeftIdle again when it runs, so if
     * the left button was tapped a second time before the post ran, no recording is started.
     */
    public final Runnable delayedLeftEnable = () -> {
        if (!isLeftIdle) {
            LanguageSettings settings = translateParams;
            settings.srcLang = leftLanguage;
            settings.dstLang = rightLanguage;
            // The listening row is inserted before recording starts, so the first partial result
            // finds a non-final last row to update.
            showListen();
            presenter.startRecord(translateParams);
        }
    };

    /**
     * Posted by onClickRightButton when tap-to-record starts on the right. Keeping it in a field
     * means the same instance is posted each time, and onDestroy removes it along with every other
     * pending message.
     */
    public final FragmentInputRunnable delayedRightEnable = new FragmentInputRunnable(this, 4);

    /**
     * Posted by onClickRightButton when continuous recording starts from idle.
     */
    public final FragmentUiRunnable delayedContinuous = new FragmentUiRunnable(this, 3);

    static {
        HashSet<Character> punctuationSet = new HashSet<>();
        punctuationSet.add('\uff0c');
        punctuationSet.add('\u3002');
        punctuationSet.add('\uff1f');
        punctuationSet.add('\uff01');
        punctuationSet.add('\u3001');
        punctuationSet.add(',');
        punctuationSet.add('.');
        punctuationSet.add('?');
        punctuationSet.add('!');
    }

    @Override
    @SuppressLint("MissingInflatedId")
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "onCreateView");
        // appContext, fragmentActivity and mainHandler are assigned before any init method runs.
        // initBottomToolViews already calls updateBottomText (through fragmentActivity) and
        // updateMicStatus (through mainHandler).
        View inflate = inflater.inflate(LayoutRes.fragment_face_to_face_dialogue, container, false);
        appContext = FaceToFaceModuleApplication.getAppContext();
        fragmentActivity = requireActivity();
        mainHandler = new Handler(Looper.getMainLooper());
        recyclerView = (HwRecyclerView) inflate.findViewById(ViewIds.rv_dialogue_content);
        // Both preferences are copied into FaceToFaceState before the layout code runs, because
        // updateLayoutForScreen and showListen branch on faceMode. The first-run defaults are
        // continuous mode on and muted off.
        boolean isFaceMode = PreferenceUtil.getBoolean2(appContext, "is_continue_record", true);
        boolean isMuted = PreferenceUtil.getBoolean2(appContext, "is_click_play", false);
        FaceToFaceState instance = FaceToFaceState.Holder.INSTANCE;
        instance.faceMode = isFaceMode;
        instance.muted = isMuted;
        initDialogueViews(inflate);
        initLangChooseViews(inflate);
        this.inputEditText = (EditText) inflate.findViewById(ViewIds.et_dialog_msg_input);
        // An unlimited line count together with no horizontal scrolling lets typed text wrap over
        // as many lines as it needs instead of scrolling sideways.
        this.inputEditText.setMaxLines(Integer.MAX_VALUE);
        this.inputEditText.setHorizontallyScrolling(false);
        this.inputEditText.addTextChangedListener(new InputTextWatcher(this));
        this.inputEditText.setOnKeyListener(new KeyboardSendListener(this));
        initBottomToolViews(inflate);
        updateLayoutForScreen();
        initRecyclerView();
        setClickListeners();
        this.leftBottomTools.requestFocus();
        this.leftBottomTools.setOnTouchListener(new FragmentTouchListener(0, this));
        this.rightBottomTools.requestFocus();
        this.rightBottomTools.setOnTouchListener(new DialogueTouchListener(this, 0));
        // A presenter can already exist when the view is recreated on the same fragment instance.
        // It is destroyed before being replaced, so two presenters never record at once.
        if (this.presenter != null) {
            this.presenter.destroy();
        }
        if (!isFaceMode) {
            this.presenter = new FaceToFacePresenter(this, 1);
        } else {
            this.presenter = new FaceToFacePresenter(this, 2);
        }
        this.presenter.decibelListener = this;
        // Registers for setting-change callbacks. The matching removal, and the removal from
        // SharedItemStore, happen in onDestroy.
        TranslationStatusObserver.Holder.INSTANCE.addObserver(this);
        ArrayList sharedListeners = SharedItemStore.Holder.INSTANCE.items;
        // The contains check prevents duplicate registration when onCreateView runs again on the
        // same instance.
        if (!sharedListeners.contains(this)) {
            sharedListeners.add(this);
        }
        // If the list is already scrolled down, the language bar and toolbar are hidden from the
        // start.
        updateTitleLayoutIfNeeded();
        showDefaultTips();

        return inflate;
    }

    public final void initBottomToolViews(View view) {
        // Looks up both sides of each bottom control: layout, relative container, voice-button
        // animation, shadow, press tip, keyboard icon, the two mic icons, mic voice button and
        // Lottie view.
        this.leftBottomTools = (ViewGroup) view.findViewById(ViewIds.left_bottom_tools_layout);
        this.rightBottomTools = (ViewGroup) view.findViewById(ViewIds.right_bottom_tools_layout);

        this.leftBottomRelative = (ViewGroup) view.findViewById(ViewIds.left_bottom_tools_relative);
        this.rightBottomRelative = (ViewGroup) view.findViewById(ViewIds.right_bottom_tools_relative);

        this.leftBottomAnim = (HnVoiceButton) view.findViewById(ViewIds.left_bottom_tools_anim);
        this.rightBottomAnim = (HnVoiceButton) view.findViewById(ViewIds.right_bottom_tools_anim);

        this.leftBottomShadow = (ButtonShadowView) view.findViewById(ViewIds.left_bottom_tools_shadow);
        this.rightBottomShadow = (ButtonShadowView) view.findViewById(ViewIds.right_bottom_tools_shadow);

        this.leftPressTips = (AutoSizeTextView) view.findViewById(ViewIds.tv_press_tips_left);
        this.rightPressTips = (AutoSizeTextView) view.findViewById(ViewIds.tv_press_tips_right);

        this.leftKeyboardIcon = (ImageView) view.findViewById(ViewIds.iv_keyboard_left);
        this.rightKeyboardIcon = (ImageView) view.findViewById(ViewIds.iv_keyboard_right);

        this.leftMicIcon = (ImageView) view.findViewById(ViewIds.left_mic_icon);
        this.leftMicIcon22 = (ImageView) view.findViewById(ViewIds.left_mic_icon_22);
        this.rightMicIcon = (ImageView) view.findViewById(ViewIds.right_mic_icon);
        this.rightMicIcon22 = (ImageView) view.findViewById(ViewIds.right_mic_icon_22);

        this.leftMicVoiceButton = (HnVoiceButton) view.findViewById(ViewIds.left_mic_voice);
        this.rightMicVoiceButton = (HnVoiceButton) view.findViewById(ViewIds.right_mic_voice);

        this.leftMicLottie = (LottieAnimationView) view.findViewById(ViewIds.left_mic_json);
        this.rightMicLottie = (LottieAnimationView) view.findViewById(ViewIds.right_mic_json);

        // Initialization
        updateBottomText(0, true);
        initVoiceButton(this.leftBottomAnim, true);
        initVoiceButton(this.rightBottomAnim, false);
        initVoiceButtonForMic(this.leftMicVoiceButton, true);
        initVoiceButtonForMic(this.rightMicVoiceButton, false);
        initLottie(this.leftMicLottie);
        initLottie(this.rightMicLottie);
        updateBottomAnim(this.leftBottomAnim, this.leftBottomTools, false, 0);
        updateBottomAnim(this.rightBottomAnim, this.rightBottomTools, true, 0);
        resetBottomStatus();
    }

    /**
     * The touch listener replaces plain click handling on the dialogue list; the touch listeners
     * attached in onCreateView handle press gestures on the bottom tools.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void setClickListeners() {
        this.leftKeyboardIcon.setOnClickListener(this);
        this.rightKeyboardIcon.setOnClickListener(this);
        this.leftBottomTools.setOnClickListener(this);
        this.rightBottomTools.setOnClickListener(this);
        this.recyclerView.setOnClickListener(this);
        this.recyclerView.setOnTouchListener(new DialogueTouchListener(this, 1));
    }

    /**
     * Skips setVisibility when the value is already set, so no redundant layout pass is triggered.
     */
    public static void setVisibilityIfChanged(int newVisibility, View view) {
        if (view.getVisibility() != newVisibility) {
            view.setVisibility(newVisibility);
        }
    }

    /**
     * Pairs with releaseVoiceButton, which cancels the primary animator started here. The flag
     * chooses the light variant (true for the left button) and the dark model follows night mode.
     */
    public static void initVoiceButton(HnVoiceButton hnVoiceButton, boolean z) {
        AppLogger.debug(FaceToFaceDialogueFragment.class.getSimpleName(), "initVoiceButton");
        if (hnVoiceButton == null) {
            AppLogger.error(FaceToFaceDialogueFragment.class.getSimpleName(), "initVoiceButton voiceButton == null");
            return;
        }
        hnVoiceButton.setLightButton(z);
        hnVoiceButton.setDiffusionOrigin(0.625f);
        hnVoiceButton.setDarkModel(FaceToFaceState.isNightMode());
        hnVoiceButton.startPrimaryAnimator();
        hnVoiceButton.setState(0);
    }

    /**
     * Variant for the mic voice buttons. It starts the secondary animator, which
     * releaseMicVoiceButton cancels, and leaves the button state unchanged.
     */
    private static void initVoiceButtonForMic(HnVoiceButton hnVoiceButton, boolean z) {
        AppLogger.debug(FaceToFaceDialogueFragment.class.getSimpleName(), "initMicVoiceButton");
        if (hnVoiceButton == null) {
            AppLogger.error(FaceToFaceDialogueFragment.class.getSimpleName(), "initMicVoiceButton voiceButton == null");
            return;
        }
        hnVoiceButton.setLightButton(z);
        hnVoiceButton.setDarkModel(FaceToFaceState.isNightMode());
        hnVoiceButton.startSecondaryAnimator();
    }

    private static void initLottie(LottieAnimationView lottieAnimationView) {
        AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "initMicLottie");
        if (lottieAnimationView == null) {
            AppLogger.error(FaceToFaceDialogueFragment.class.getSimpleName(), "initMicLottie lottie == null");
            return;
        }
        // A repeat count of -1 makes Lottie loop without end; the view stops only when its
        // animation is cancelled.
        lottieAnimationView.setRepeatCount(-1);
        lottieAnimationView.setAnimation("report_white.json");
    }

    /**
     * Sets state 1 and then back to 0, so the button passes through a state change and ends in its
     * idle state. updateLayoutForScreen calls it after resizing.
     */
    public static void refreshBottomAnim(HnVoiceButton hnVoiceButton) {
        if (hnVoiceButton == null) {
            AppLogger.error(FaceToFaceDialogueFragment.class.getSimpleName(),
                    "reFlushedBottomAnim voiceButton == null");
            return;
        }
        hnVoiceButton.setState(1);
        hnVoiceButton.setState(0);
    }

    /**
     * Status 0 shows the voice button, removes the tools background and turns speaking on. Status
     * 3 turns speaking off, restores the side's background drawable and hides the button. Any
     * other status leaves both views unchanged. If either view is null, it only logs.
     */
    public static void applyBottomAnim(HnVoiceButton hnVoiceButton, ViewGroup bottomTools, boolean isRight,
            int status) {
        if (hnVoiceButton != null && bottomTools != null) {
            if (status != 0) {
                if (status == 3) {
                    hnVoiceButton.setSpeaking(false);
                    int bgRes = isRight ? DrawableResources.bottom_tools_right_bg : DrawableResources.bottom_tools_left_bg;
                    bottomTools.setBackground(appContext.getDrawable(bgRes));
                    hnVoiceButton.setVisibility(View.GONE);
                }
            } else {
                hnVoiceButton.setVisibility(View.VISIBLE);
                bottomTools.setBackground(null);
                hnVoiceButton.setSpeaking(true);
            }
            return;
        }
        AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "voiceButton == null || mBottomTools == null");
    }

    /**
     * Fills the language list from cloud config, then picks each side's starting language. A
     * stored preference wins; otherwise the right side falls back to a language matching the
     * device locale and the left side to "en-GB".
     */
    public final void initLangChooseViews(View view) {
        translateParams = new LanguageSettings();
        this.langChooseLayout = (LinearLayout) view.findViewById(ViewIds.include_lang_choose);
        this.langChooseLayout.setVisibility(View.VISIBLE);
        this.leftSpinner = (LanguageSpinner) view.findViewById(ViewIds.sp_dialog_bilingual_left);
        this.leftSpinner.setOnClickListener(this);
        // On foldables, the first display ever shows a guide bubble anchored to the left spinner
        // (see showLangChooseGuide).
        if (DeviceTypeUtils.isFoldable()) {
            showLangChooseGuide(this.leftSpinner);
        }
        this.rightSpinner = (LanguageSpinner) view.findViewById(ViewIds.sp_dialog_bilingual_right);
        this.rightSpinner.setOnClickListener(this);
        this.exchangeButton = (ImageView) view.findViewById(ViewIds.id_exchange_button);
        this.exchangeButton.setOnClickListener(this);
        String[] targets = CloudConfigUtils.getInstance().getLanguages();
        ArrayList<LocaleStoreEx.LocaleInfo> languages = new ArrayList<>();
        for (String target : targets) {
            languages.add(LocaleStoreEx.getLocaleInfo(target));
        }
        langList.clear();
        langList.addAll(languages);
        leftSpinner.setItemsData(langList);
        rightSpinner.setItemsData(langList);
        leftSpinner.setColor(false);
        rightSpinner.setColor(true);
        rightSpinner.setExternalScreenStatus(false);
        // Only the language part of the locale is compared. For a device set to "fr" with a
        // configured "fr-FR", the right side defaults to "fr-FR" unless "translation_right" is
        // already stored. For "en", or a language not configured, the fallback stays "zh-CN".
        String defaultLang = Locale.getDefault().getLanguage();
        AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "defaultLang:" + defaultLang);
        String defaultTranslateRight = PreferenceUtil.getString2(getContext(), "translation_right", "zh-CN");
        if (!"en".equals(defaultLang)) {
            for (int i2 = 0; i2 < languages.size(); i2++) {
                if (languages.get(i2).getLocale().getLanguage().equals(defaultLang)) {
                    defaultTranslateRight = PreferenceUtil.getString2(getContext(), "translation_right", languages.get(i2).getId());
                    break;
                }
            }
        }
        this.rightLanguage = defaultTranslateRight;
        rightSpinner.setSelectedLanguage(defaultTranslateRight, true, false);
        String defaultTranslateLeft = PreferenceUtil.getString2(getContext(), "translation_left", "en-GB");
        leftLanguage = defaultTranslateLeft;
        leftSpinner.setSelectedLanguage(defaultTranslateLeft, false, false);
        // Spinner widths are matched only when the dialogue page is the current page.
        if (FaceToFaceMainActivity.currentPageIndex == 0) {
            updateSpinnerWidth();
        }
    }

    public final void initDialogueViews(View view) {
        this.dialogueRootLayout = (RelativeLayout) view.findViewById(ViewIds.dialogue_root_layout);
        // Plays the entry animation each time the view is created; onPause plays the matching exit
        // animation when the page index is 1.
        this.dialogueRootLayout.startAnimation(AnimationUtils.loadAnimation(appContext, AnimRes.exchange_after_anim));
        this.defaultTipsScroll = (ScrollView) view.findViewById(ViewIds.include_default_tips);
        ((View) this.defaultTipsScroll).setOnTouchListener(new DialogueTouchListener(this, 1));
        this.tipsUpText = (HnTextView) view.findViewById(ViewIds.tv_default_tips_up);
        this.tipsDownText = (HnTextView) view.findViewById(ViewIds.tv_default_tips_down);
        this.micLayout = (ViewGroup) view.findViewById(ViewIds.dialogue_bottom_mic_layout);
        this.editLayout = (ViewGroup) view.findViewById(ViewIds.dialogue_bottom_edit_layout);
        this.lokiLeftImage = (ImageView) view.findViewById(ViewIds.id_loki_left);
        this.lokiRightImage = (ImageView) view.findViewById(ViewIds.id_loki_right);
        // The keyboard controller watches the edit layout and reports back through
        // onKeyboardVisible and onKeyboardHidden, which do nothing here.
        this.speechHelper = new KeyboardController();
        this.speechHelper.setCallback(this);
        this.speechHelper.attachTo(this.editLayout);
    }

    private void initRecyclerView() {
        AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "initRecyclerView");
        this.dialogueAdapter = new ShowTextItemAdapter();
        // Row taps are routed to DialogueItemClickListener, which plays the tapped row's speech.
        RecyclerItemTouchListener touchListener = new RecyclerItemTouchListener(this.recyclerView, new DialogueItemClickListener(), false);
        this.recyclerView.addOnItemTouchListener(touchListener);
        this.recyclerView.setAdapter(dialogueAdapter);
        // Orientation 1 is LinearLayoutManager.VERTICAL, given once in the constructor and once
        // through the setter.
        this.linearLayoutManager = new LinearLayoutManager(this.recyclerView.getContext(), 1, false);
        this.linearLayoutManager.setOrientation(1);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        int viewDp0 = DimenRes.view_dp_0;
        BilingualItemDecoration bilingualItemDecoration = new BilingualItemDecoration(
                AppLogger.getDimensionPixelSize(viewDp0), AppLogger.getDimensionPixelSize(viewDp0));
        this.recyclerView.addItemDecoration(bilingualItemDecoration);
        // A cache of 500 keeps many off-screen rows bound. Removing the item animator means
        // notifyItemChanged redraws a row in place, without the default change animation, while
        // partial results stream in.
        this.recyclerView.setItemViewCacheSize(500);
        this.recyclerView.setItemAnimator(null);
    }

    /**
     * Hides the language bar and toolbar (8 is View.GONE) once the list has scrolled at all. It
     * never shows them again; onResult with change type 4 does that.
     */
    public final void updateTitleLayoutIfNeeded() {
        AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "showTitleLayout");
        RecyclerView hwRecyclerView = this.recyclerView;
        if (hwRecyclerView != null) {
            AppLogger.debug(FaceToFaceDialogueFragment.class.getSimpleName(), "scrollOffset " + hwRecyclerView.computeVerticalScrollOffset());
            if (hwRecyclerView.computeVerticalScrollOffset() > 0) {
                updateLangChoose(8);
                updateToolbarVisible(8);
            }
        }
    }

    /**
     * Handles taps on dialogue rows. Tapping a row that is already speaking only stops all
     * playback. Tapping a type 16 or type 17 row plays its speech and animates the matching play
     * icon.
     */
    public final class DialogueItemClickListener implements RecyclerItemTouchListener.ItemClickCallback {
        @Override
        public final void onItemClick(int i, View view) {
            Optional<DialogueItemBean> itemBeanOpt = FaceToFaceDialogueFragment.this.dialogueAdapter.getItemAt(i);
            if (!itemBeanOpt.isPresent()) {
                return;
            }
            DialogueItemBean item = itemBeanOpt.get();
            // Read before cancelAllAnimation clears every row's isSpeaking flag. A tap on a
            // playing row therefore works as a stop, and the early return below keeps it from
            // restarting.
            boolean wasSpeaking = item.isSpeaking;
            FaceToFaceDialogueFragment.this.cancelAllAnimation();
            item.index = i;
            if (wasSpeaking) {
                return;
            }
            if (itemBeanOpt.get().type == 16) {
                FaceToFaceDialogueFragment fragment = FaceToFaceDialogueFragment.this;
                AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "clickBilingualRightPlay");
                // Outside continuous mode, an active left or right recording is stopped before
                // playback so that recording and speech do not overlap.
                if ((!fragment.isLeftIdle || !fragment.isRightPressEnabled) && !FaceToFaceState.Holder.INSTANCE.faceMode) {
                    fragment.resetTranslateState();
                }
                FaceToFaceDialogueFragment.playBilingualAnimation((LottieAnimationView) view.findViewById(ViewIds.iv_right_bilingual_read), true);
                FaceToFaceState faceToFaceState = FaceToFaceState.Holder.INSTANCE;
                // In continuous mode with the paused flag set and sharing mode not 1, recording is
                // suspended for playback. Setting destroyed to true lets onPlaybackFinished, or
                // the next right-button tap, start continuous recording again from right to left.
                if (faceToFaceState.faceMode && faceToFaceState.paused && FaceToFaceState.getAloneOrShare() != 1) {
                    fragment.isRightIdle = false;
                    fragment.presenter.stopContinuousRecord();
                    faceToFaceState.destroyed = true;
                    fragment.updateBottomText(2, true);
                    fragment.updateBottomAnim(fragment.rightBottomAnim, fragment.rightBottomTools, true, 2);
                    fragment.updateMicStatus(fragment.rightMicIcon22, fragment.rightMicIcon, fragment.rightKeyboardIcon, fragment.rightMicVoiceButton, fragment.rightMicLottie, 2);
                    fragment.rightBottomShadow.setVisibility(View.GONE);
                    fragment.removeListening(false);
                }
                // Chooses the audio route by sharing mode. Mode 0 switches the device with value
                // 2. Mode 1 stops any running audio track, switches with value 8 and sends control
                // byte 2 to the sound device. Other modes change nothing.
                if (FaceToFaceState.getAloneOrShare() == 0) {
                    AppLogger.switchAudioDevice(2);
                } else if (FaceToFaceState.getAloneOrShare() == 1) {
                    AudioPlayer.getInstance(appContext).stopAudioTrack();
                    AppLogger.switchAudioDevice(8);
                    TlvUtil.requestControlCommand(FaceToFaceState.getSoundDeviceAddress(), (byte) 2, true);
                }
                fragment.presenter.speakText(item);
            } else if (itemBeanOpt.get().type == 17) {
                FaceToFaceDialogueFragment fragment = FaceToFaceDialogueFragment.this;
                AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "clickBilingualLeftPlay");
                if ((!fragment.isLeftIdle || !fragment.isRightPressEnabled) && !FaceToFaceState.Holder.INSTANCE.faceMode) {
                    fragment.resetTranslateState();
                }
                FaceToFaceDialogueFragment.playBilingualAnimation((LottieAnimationView) view.findViewById(ViewIds.iv_left_bilingual_read), false);
                FaceToFaceState faceToFaceState = FaceToFaceState.Holder.INSTANCE;
                if (faceToFaceState.faceMode && faceToFaceState.paused && FaceToFaceState.getAloneOrShare() != 1) {
                    fragment.isRightIdle = false;
                    fragment.presenter.stopContinuousRecord();
                    faceToFaceState.destroyed = true;
                    fragment.updateBottomText(2, true);
                    fragment.updateBottomAnim(fragment.rightBottomAnim, fragment.rightBottomTools, true, 2);
                    fragment.updateMicStatus(fragment.rightMicIcon22, fragment.rightMicIcon, fragment.rightKeyboardIcon, fragment.rightMicVoiceButton, fragment.rightMicLottie, 2);
                    fragment.rightBottomShadow.setVisibility(View.GONE);
                    fragment.removeListening(false);
                }
                // Sharing mode decides the audio route here too, with values that differ from the
                // right-side branch.
                if (FaceToFaceState.getAloneOrShare() == 0) {
                    AppLogger.switchAudioDevice(8);
                } else if (FaceToFaceState.getAloneOrShare() == 1) {
                    AudioPlayer.getInstance(appContext).stopAudioTrack();
                    AppLogger.switchAudioDevice(8);
                    TlvUtil.requestControlCommand(FaceToFaceState.getSoundDeviceAddress(), (byte) 1, true);
                }
                fragment.presenter.speakText(item);
            } else {
                AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "Click on Blank");
            }
        }

        @Override
        public final void onItemLongPress() {
        }

        @Override
        public final void onTouchRelease() {
        }

        @Override
        public final void onBackgroundClick() {
            if (FaceToFaceDialogueFragment.this.dialogueAdapter.getItemCount() == 0) {
                return;
            }
        }

        @Override
        public final void onItemDown() {
        }
    }

    @Override
    public final void onKeyboardVisible() {

    }

    /**
     * Turns the end of the list into a "listening" row. Any trailing "..." row is removed, and a
     * placeholder becomes the adapter's currentBean, so the first recognition result replaces it
     * instead of adding below it.
     */
    public final void showListen() {
        AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "showListen");
        AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "size: " + dialogueAdapter.getItemCount());
        String audioLang = PreferenceUtil.getString2(appContext, "translation_left", "en-GB");
        Optional<DialogueItemBean> lastDialogue = getLastDialogueItem();
        // A trailing row whose text is exactly "..." is removed before the placeholder is added,
        // so the two never appear together.
        if (lastDialogue.isPresent() && "...".equals(lastDialogue.get().displayText)) {
            int lastIndex = dialogueAdapter.getItemCount() - 1;
            dialogueAdapter.notifyItemRemoved(lastIndex);
            dialogueAdapter.removeItem(lastIndex);
        }
        HashMap<String, String> listeningTexts = LanguageMap.listeningTexts;
        // The placeholder shows the listening text for the left preference language and keeps the
        // right preference language's text in srcText. A language missing from listeningTexts
        // gives a null text.
        DialogueItemBean dialogueItemBean = new DialogueItemBean(listeningTexts.get(audioLang));
        dialogueItemBean.isFinalString = true;
        dialogueItemBean.isSpeaking = false;
        FaceToFaceState dialogueState = FaceToFaceState.Holder.INSTANCE;
        // The placeholder type records the speaker. 30 is used in continuous mode. Otherwise 19 is
        // used when running is true, which the right button sets, and 18 when it is false, which
        // the left button sets. removeListening deletes only rows of these three types.
        if (!dialogueState.faceMode) {
            if (dialogueState.running) {
                dialogueItemBean.type = 19;
            } else {
                dialogueItemBean.type = 18;
            }
        } else {
            dialogueItemBean.type = 30;
        }
        dialogueItemBean.resetAnimator = true;
        String crossTranslateLanguage = PreferenceUtil.getString2(appContext, "translation_right", "zh-CN");
        dialogueItemBean.srcText = listeningTexts.get(crossTranslateLanguage);
        ShowTextItemAdapter adapter = dialogueAdapter;
        if (adapter != null) {
            // Any earlier current row is dropped before the new placeholder is appended and made
            // current, so at most one placeholder is in the list.
            adapter.removeCurrent();
            adapter.items.add(dialogueItemBean);
            adapter.currentBean = dialogueItemBean;
            dialogueAdapter.notifyDataSetChanged();
        }
        hideDefaultTips();
        SessionTracker.showListening(audioLang, dialogueState.running);
        cancelAllAnimation();
        // A short delay lets the full data-set refresh lay out before the follow-up UI step runs.
        mainHandler.postDelayed(new FragmentUiRunnable(this, 6), 100L);
    }

    /**
     * Switches the bottom area from the mic buttons to the text input. Any "..." row is removed
     * first, and the default tips come back if that leaves the list empty.
     */
    public final void showSoftKeyBoard() {
        AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "showSoftKeyBoard");
        isSoftKeyboardShown = true;
        Optional<DialogueItemBean> lastDialogue = getLastDialogueItem();
        if (lastDialogue.isPresent() && "...".equals(lastDialogue.get().displayText)) {
            int lastIndex = dialogueAdapter.getItemCount() - 1;
            dialogueAdapter.notifyItemRemoved(lastIndex);
            dialogueAdapter.removeItem(lastIndex);
        }
        if (dialogueAdapter.getItemCount() == 0) {
            showDefaultTips();
        }
        this.micLayout.setVisibility(View.GONE);
        this.editLayout.setVisibility(View.VISIBLE);
        this.inputEditText.requestFocus();
        // Two follow-up steps run after focus is requested: one after 100 ms on a handler for the
        // calling thread, and one after 600 ms on the main handler.
        new Handler().postDelayed(new FragmentInputRunnable(this, 5), 100L);
        mainHandler.postDelayed(new FragmentUiRunnable(this, 5), 600L);
    }

    /**
     * Starts the looping play animation on a row's play icon. Earlier listeners are removed first,
     * because recycled row views keep their Lottie views and would otherwise collect one listener
     * per playback.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public static void playBilingualAnimation(LottieAnimationView lottieAnimationView, boolean isRight) {
        if (lottieAnimationView == null) {
            AppLogger.error(FaceToFaceDialogueFragment.class.getSimpleName(), "dstPlay == null");
            return;
        }
        AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "playAnimation " + lottieAnimationView.hashCode() + " isRight " + isRight);
        lottieAnimationView.cancelAnimation();
        lottieAnimationView.removeAllAnimatorListeners();
        lottieAnimationView.setRepeatCount(-1);
        Animator.AnimatorListener bilingualAnimatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
                // On start the icon gets its pressed-state bubble background. On end the progress
                // goes back to the first frame and the normal background returns, with the
                // drawable pair chosen by side.
                int bgRes = isRight ? DrawableResources.bubble_bg_play_left_press : DrawableResources.bubble_bg_play_right_press;
                Drawable drawable = appContext.getDrawable(bgRes);
                lottieAnimationView.setBackground(drawable);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                lottieAnimationView.setProgress(0.0f);
                int bgRes = isRight ? DrawableResources.bubble_bg_play_left : DrawableResources.bubble_bg_play_right;
                Drawable drawable = appContext.getDrawable(bgRes);
                lottieAnimationView.setBackground(drawable);
            }
        };
        lottieAnimationView.addAnimatorListener(bilingualAnimatorListener);
        lottieAnimationView.playAnimation();
    }

    /**
     * Picks the side's background drawable and applies the status on the UI thread through
     * ButtonStateTask. A null button only logs.
     */
    public final void updateBottomAnim(HnVoiceButton hnVoiceButton, ViewGroup main, boolean isRight, int status) {
        if (hnVoiceButton == null) {
            AppLogger.error(FaceToFaceDialogueFragment.class.getSimpleName(), "updateBottomAnim voiceButton == null");
            return;
        }
        AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "updateBottomAnim status:" + status);
        int bgRes;
        if (isRight) {
            bgRes = DrawableResources.bottom_tools_right_bg;
        } else {
            bgRes = DrawableResources.bottom_tools_left_bg;
        }
        fragmentActivity.runOnUiThread(new ButtonStateTask(this, status, hnVoiceButton, main, bgRes, 0));
    }

    /**
     * Toggles left-side tap-to-record. Without a network connection, it only resets the left
     * animation and shows a toast.
     */
    public final void onClickLeftButton() {
        if (!NetworkUtil2.isNetworkAvailable(appContext)) {
            AppLogger.warn(FaceToFaceDialogueFragment.class.getSimpleName(), "No Internet connection");
            leftBottomAnim.setSpeaking(false);
            updateBottomAnim(leftBottomAnim, leftBottomTools, false, 0);
            AppLogger.showToast(AppLogger.getString(StringIds.no_network_tips));
        } else {
            // An active right recording is stopped first and the presenter rebuilt in mode 1.
            // Starting the left side therefore never records both sides at once.
            if (!isRightPressEnabled) {
                isRightPressEnabled = true;
                updateActivityStatus(1, false);
                updateBottomAnim(rightBottomAnim, rightBottomTools, true, 0);
                updateMicStatus(rightMicIcon22, rightMicIcon, rightKeyboardIcon, rightMicVoiceButton, rightMicLottie, 0);
                rightBottomShadow.setVisibility(View.VISIBLE);
                updateBottomText(0, true);
                presenter.stopRecord();
                presenter.destroy();
                presenter = new FaceToFacePresenter(this, 1);
                presenter.decibelListener = this;
                removeListening(false);
            }
            // From idle: mark the left side busy, show status 1 in the tips, animation and icons,
            // set running to false so showListen picks the left placeholder type, and post
            // delayedLeftEnable. From busy: reverse those visuals, stop recording and remove the
            // listening row.
            if (isLeftIdle) {
                isLeftIdle = false;
                updateActivityStatus(0, true);
                updateBottomText(1, false);
                updateBottomAnim(leftBottomAnim, leftBottomTools, false, 1);
                updateMicStatus(leftMicIcon22, leftMicIcon, leftKeyboardIcon, leftMicVoiceButton, leftMicLottie, 1);
                leftBottomShadow.setVisibility(View.GONE);
                leftBottomTools.setHapticFeedbackEnabled(false);
                FaceToFaceState.Holder.INSTANCE.running = false;
                mainHandler.postDelayed(delayedLeftEnable, 0L);
            } else {
                isLeftIdle = true;
                updateActivityStatus(0, false);
                updateBottomAnim(leftBottomAnim, leftBottomTools, false, 0);
                updateMicStatus(leftMicIcon22, leftMicIcon, leftKeyboardIcon, leftMicVoiceButton, leftMicLottie, 0);
                leftBottomShadow.setVisibility(View.VISIBLE);
                updateBottomText(0, true);
                presenter.stopRecord();
                removeListening(false);
            }
        }
    }

    /**
     * Toggles the right side. Tap-to-record mirrors onClickLeftButton. In continuous mode there
     * are three states: idle starts recording, destroyed (recording suspended by playback) resumes
     * it, and any other state stops it.
     */
    public final void onClickRightButton() {
        AppLogger.debug(FaceToFaceDialogueFragment.class.getSimpleName(), "onClickRightButton");
        if (!NetworkUtil2.isNetworkAvailable(appContext)) {
            AppLogger.warn(FaceToFaceDialogueFragment.class.getSimpleName(), "No Internet connection");
            rightBottomAnim.setSpeaking(false);
            updateBottomAnim(rightBottomAnim, rightBottomTools, true, 0);
            AppLogger.showToast(AppLogger.getString(StringIds.no_network_tips));
        } else {
            FaceToFaceState dialogueState = FaceToFaceState.Holder.INSTANCE;
            // Tap-to-record: an active left recording is stopped and the presenter rebuilt before
            // the right side changes, just as the left button does for the right side.
            if (!dialogueState.faceMode) {
                if (!isLeftIdle) {
                    isLeftIdle = true;
                    updateActivityStatus(0, false);
                    updateBottomAnim(leftBottomAnim, leftBottomTools, false, 0);
                    updateMicStatus(leftMicIcon22, leftMicIcon, leftKeyboardIcon, leftMicVoiceButton, leftMicLottie, 0);
                    leftBottomShadow.setVisibility(View.VISIBLE);
                    updateBottomText(0, true);
                    presenter.stopRecord();
                    presenter.destroy();
                    presenter = new FaceToFacePresenter(this, 1);
                    presenter.decibelListener = this;
                    removeListening(false);
                }
                if (isRightPressEnabled) {
                    isRightPressEnabled = false;
                    updateActivityStatus(1, true);
                    updateBottomText(1, true);
                    updateBottomAnim(rightBottomAnim, rightBottomTools, true, 1);
                    updateMicStatus(rightMicIcon22, rightMicIcon, rightKeyboardIcon, rightMicVoiceButton, rightMicLottie, 1);
                    rightBottomShadow.setVisibility(View.GONE);
                    rightBottomTools.setHapticFeedbackEnabled(false);
                    dialogueState.running = true;
                    mainHandler.postDelayed(delayedRightEnable, 0L);
                } else {
                    isRightPressEnabled = true;
                    updateActivityStatus(1, false);
                    updateBottomAnim(rightBottomAnim, rightBottomTools, true, 0);
                    updateMicStatus(rightMicIcon22, rightMicIcon, rightKeyboardIcon, rightMicVoiceButton, rightMicLottie, 0);
                    rightBottomShadow.setVisibility(View.VISIBLE);
                    updateBottomText(0, true);
                    presenter.stopRecord();
                    removeListening(false);
                }
            } else if (isRightIdle) {
                isRightIdle = false;
                updateBottomAnim(rightBottomAnim, rightBottomTools, true, 1);
                updateMicStatus(rightMicIcon22, rightMicIcon, rightKeyboardIcon, rightMicVoiceButton, rightMicLottie, 1);
                rightBottomShadow.setVisibility(View.GONE);
                rightBottomTools.setHapticFeedbackEnabled(false);
                dialogueState.running = true;
                mainHandler.postDelayed(delayedContinuous, 0L);
                // Records that continuous recording has been started at least once by moving the
                // "change_broadcast_flag" preference from 0 to 1.
                if (PreferenceUtil.getInt2(appContext, "change_broadcast_flag", 0) == 0) {
                    AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "rightBottomContinuousClick is first record");
                    PreferenceUtil.putInt2(appContext, "change_broadcast_flag", 1);
                }
            } else if (dialogueState.destroyed) {
                isRightIdle = false;
                dialogueState.destroyed = false;
                updateBottomText(1, true);
                updateBottomAnim(rightBottomAnim, rightBottomTools, true, 1);
                updateMicStatus(rightMicIcon22, rightMicIcon, rightKeyboardIcon, rightMicVoiceButton, rightMicLottie, 1);
                rightBottomShadow.setVisibility(View.GONE);
                updateWakeUp(true);
                LanguageSettings settings = translateParams;
                settings.srcLang = rightLanguage;
                settings.dstLang = leftLanguage;
                presenter.startContinuousRecord(settings);
            } else {
                isRightIdle = true;
                updateBottomAnim(rightBottomAnim, rightBottomTools, true, 0);
                updateMicStatus(rightMicIcon22, rightMicIcon, rightKeyboardIcon, rightMicVoiceButton, rightMicLottie, 0);
                rightBottomShadow.setVisibility(View.VISIBLE);
                updateBottomText(0, true);
                updateWakeUp(false);
                presenter.stopContinuousRecord();
                removeListening(false);
            }
        }
    }

    public final void hideDefaultTips() {
        defaultTipsScroll.setVisibility(View.GONE);
    }

    /**
     * Side 0 is the left speaker and 1 the right. The activity is told only when it is a
     * FaceToFaceMainActivity.
     */
    public final void updateActivityStatus(int side, boolean isActive) {
        FragmentActivity activity = getActivity();
        if (activity instanceof FaceToFaceMainActivity) {
            ((FaceToFaceMainActivity) activity).updateSpeakingState(side, isActive);
        }
    }

    /**
     * When the last row is off screen it jumps to it. Otherwise it scrolls by just enough to line
     * the last row's bottom, less the list's bottom padding, up with the list's bottom. For
     * example, a bottom of 1200, padding 0 and height 1000 give scrollBy(0, 200). An empty list
     * does nothing.
     */
    public final void scrollToBottom(boolean isChangeMode) {
        AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "scrollToBottom isChangeMode:" + isChangeMode);
        int count = dialogueAdapter.getItemCount();
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager && count > 0) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            if (manager != null) {
                int lastIndex = count - 1;
                if (manager.findLastVisibleItemPosition() < lastIndex) {
                    this.recyclerView.scrollToPosition(lastIndex);
                } else {
                    View view = manager.findViewByPosition(lastIndex);
                    if (view != null) {
                        int bottom = view.getBottom() - this.recyclerView.getPaddingBottom();
                        HwRecyclerView hwRecyclerView = this.recyclerView;
                        hwRecyclerView.scrollBy(0, bottom - hwRecyclerView.getHeight());
                    }
                }
            }
            // With isChangeMode true, the bar-hiding check is skipped.
            if (!isChangeMode) {
                updateTitleLayoutIfNeeded();
            }
        }
    }

    /**
     * Applies a picked language to one side. Recording is reset first, so nothing keeps running
     * with the old language. The choice is saved to that side's preference and the default tips
     * are rebuilt.
     */
    public final void onLanguageSelected(String lang, boolean isRight) {
        if (isRight) {
            rightSpinner.setSelectedLanguage(lang, true, false);
            resetTranslateState();
            rightLanguage = lang;
            updateBottomText(0, true);
            updateMicStatus(rightMicIcon22, rightMicIcon, rightKeyboardIcon, rightMicVoiceButton, rightMicLottie, 0);
            updateSpinnerWidth();
            PreferenceUtil.putString2(appContext, "translation_right", lang);
            showDefaultTips();
        } else {
            leftSpinner.setSelectedLanguage(lang, false, false);
            resetTranslateState();
            leftLanguage = lang;
            updateBottomText(0, true);
            updateMicStatus(leftMicIcon22, leftMicIcon, leftKeyboardIcon, leftMicVoiceButton, leftMicLottie, 0);
            updateSpinnerWidth();
            PreferenceUtil.putString2(appContext, "translation_left", lang);
            // Only a left-side change notifies observers, with change type 8, and shows the
            // external-screen tip when the presentation switch is on.
            TranslationStatusObserver.Holder.INSTANCE.notifySettingChange(8, lang);
            showDefaultTips();
            if (PreferenceUtil.getBoolean2(appContext, "presentation_switch_status", false)) {
                showExternalScreenTips();
            }
        }
    }

    /**
     * Shows the starting hint texts. Any active recording is stopped first. Once the list holds a
     * bilingual row the method returns, leaving the tips area as it is.
     */
    public final void showDefaultTips() {
        AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "showDefaultTips");
        if (!isLeftIdle || !isRightPressEnabled || !isRightIdle) {
            resetTranslateState();
        }
        if (dialogueAdapter.hasBilingualItem()) {
            return;
        }
        String leftLang = PreferenceUtil.getString2(appContext, "translation_left", "en-GB");
        String rightLang = PreferenceUtil.getString2(appContext, "translation_right", "zh-CN");
        // The upper tip uses the right language and the lower tip the left. The table comes from
        // the secondary set or the default set, as FaceToFaceState chooses. Text size unit 1 is
        // dp.
        if (FaceToFaceState.getInstance().useSecondaryTips()) {
            HashMap<String, String> tips = LanguageMap.secondaryDefaultTips;
            this.tipsUpText.setText(tips.get(rightLang));
            this.tipsDownText.setText(tips.get(leftLang));
        } else {
            HashMap<String, String> tips = LanguageMap.defaultTips;
            this.tipsUpText.setText(tips.get(rightLang));
            this.tipsDownText.setText(tips.get(leftLang));
        }
        this.tipsUpText.setTextSize(1, ShowTextItemAdapter.getFontSizeValue());
        this.tipsDownText.setTextSize(1, ShowTextItemAdapter.getFontSizeValue());
        defaultTipsScroll.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onPause() {
        AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "onPause");
        super.onPause();
        cancelAllAnimation();
        FaceToFaceState dialogueState = FaceToFaceState.Holder.INSTANCE;
        // If the session was canceled or paused, leaving the screen shows a toast saying
        // interpretation stopped. Every pause then resets recording.
        if (dialogueState.canceled || dialogueState.paused) {
            AppLogger.showToast(AppLogger.getString(StringIds.simultaneous_interpretation_has_been_discontinued));
        }
        resetTranslateState();
        if (FaceToFaceMainActivity.currentPageIndex == 1) {
            dialogueRootLayout.startAnimation(AnimationUtils.loadAnimation(appContext, AnimRes.exchange_before_anim));
        }
    }

    @Override
    public final void onResume() {
        AppLogger.debug(FaceToFaceDialogueFragment.class.getSimpleName(), "onResume");
        super.onResume();
        boolean isExScreenOn = PreferenceUtil.getBoolean2(appContext, "presentation_switch_status", false);
        AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "external screen display is :" + isExScreenOn);
        // Orientation codes are standard ActivityInfo values. A tablet with the external screen on
        // is held at 8 (reverse landscape), other tablets at -1 (unspecified), and phones at 1
        // (portrait).
        if (DeviceTypeUtils.isTablet()) {
            if (isExScreenOn) {
                SessionTracker.showPresentation();
                fragmentActivity.setRequestedOrientation(8);
            } else {
                fragmentActivity.setRequestedOrientation(-1);
            }
        } else {
            fragmentActivity.setRequestedOrientation(1);
        }
    }

    /**
     * Merges one recognition or translation result into the list. A non-final last row is updated
     * in place; otherwise a new row replaces the current placeholder. A final, unmuted result can
     * then trigger speech, and the presentation content is refreshed.
     */
    @Override
    public final void onTranslateUpdate(TranslationResult translationResult) {
        AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "updateTranslateContent");
        boolean isFinalResult = translationResult.isFinal;
        FaceToFaceState dialogueState = FaceToFaceState.Holder.INSTANCE;
        boolean isFaceMode = dialogueState.faceMode;
        boolean isMuted = dialogueState.muted;

        // Outside continuous mode, a final result ends the recording turn, so the buttons return
        // to idle before the row is shown.
        if (!isFaceMode && isFinalResult) {
            resetTranslateState();
            cancelAllAnimation();
        }

        AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "displayMonolingualContent");
        String srcText = translationResult.srcText;
        if (!TextUtils.isEmpty(srcText)) {
            Optional<DialogueItemBean> lastItemOpt = getLastDialogueItem();
            // An error result drops the unfinished last row, so the text that follows starts a
            // fresh row instead of merging into the broken one.
            if (lastItemOpt.isPresent() && translationResult.hasError && !lastItemOpt.get().isFinalString) {
                AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "finalChange");
                int lastIndex = dialogueAdapter.getItemCount() - 1;
                dialogueAdapter.notifyItemRemoved(lastIndex);
                dialogueAdapter.items.remove(lastIndex);
            }
            Optional<DialogueItemBean> currentItemOpt = getLastDialogueItem();
            if (!currentItemOpt.isPresent()) {
                addMonolingualItem(translationResult, srcText);
            } else {
                DialogueItemBean currentItem = currentItemOpt.get();
                // A last row that is not yet final takes the new source text, translation and
                // final flag. A final last row is left alone and a new row is added instead.
                if (!currentItem.isFinalString) {
                    currentItem.srcText = srcText;
                    currentItem.displayText = translationResult.dstText;
                    currentItem.isFinalString = translationResult.isFinal;
                    currentItem.isSpeaking = !dialogueState.muted;
                    AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "updateItemByPosition");
                    int position = dialogueAdapter.items.indexOf(currentItem);
                    dialogueAdapter.notifyItemChanged(position);
                    mainHandler.postDelayed(new FragmentInputRunnable(this, 3), 100L);
                    updateTitleLayoutIfNeeded();
                } else {
                    addMonolingualItem(translationResult, srcText);
                }
            }
        }

        if (!isMuted && isFinalResult) {
            // The "isResume" cache value defaults to TRUE. Speech runs on a new thread only when
            // that value holds and the last row has a destination language.
            if (!(Boolean) TranslateCache.getCached(Boolean.TRUE, "isResume")) {
                AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "isResume = false");
            } else {
                Optional<DialogueItemBean> lastItemOpt = getLastDialogueItem();
                if (!lastItemOpt.isPresent()) {
                    AppLogger.warn(FaceToFaceDialogueFragment.class.getSimpleName(), "no isPresent");
                } else {
                    DialogueItemBean item = lastItemOpt.get();
                    if (!TextUtils.isEmpty(item.dstLang)) {
                        new Thread(new ResultDisplayTask(this, isFaceMode, item, translationResult)).start();
                    }
                }
            }
        }

        // The presentation shows the translated side for right-side results and the source side
        // for left-side results. For example, a right result with dstLang "en-GB" sends the
        // English text.
        PresentationContent content = new PresentationContent();
        boolean isRight = translationResult.isRight;
        if (isRight) {
            content.speakerLang = translationResult.dstLang;
            content.speakerContent = translationResult.dstText;
        } else {
            content.speakerLang = translationResult.srcLang;
            content.speakerContent = translationResult.srcText;
        }
        content.isRight = isRight;
        SessionTracker.updateContent(content);
        PreferenceUtil.putBoolean2(appContext, "DIALOGUE_SHOW", translationResult.isRight);
    }

    @SuppressLint("SetTextI18n")
    public final void updateBottomText(int status, boolean isRight) {
        if (this.rightPressTips == null || this.leftPressTips == null) {
            AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "updateBottomText mRightPressTips == null || mLeftPressTips == null");
            return;
        }
        AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "updateBottomText status:" + status + " isRight:" + isRight);
        fragmentActivity.runOnUiThread(new LanguageTextRunnable(this, status, isRight));
    }

    /**
     * Reads the "key_font_size" index (default 1) and returns that entry of the configured size
     * array. An index outside the array throws ArrayIndexOutOfBoundsException.
     */
    public static int getTextSizeValue() {
        int fontSize = PreferenceUtil.getInt2(appContext, "key_font_size", 1);
        HashMap<String, String> listeningTexts = LanguageMap.listeningTexts;
        return FaceToFaceModuleApplication.getAppContext().getResources().getIntArray(FaceToFaceTranslateIds.facetoface_text_size_value)[fontSize];
    }

    /**
     * All five views must exist; otherwise it only logs. The change is posted to mainHandler, so
     * it runs after the current main-thread work.
     */
    public final void updateMicStatus(ImageView bigImageView, ImageView imageView, ImageView keyboardIcon, HnVoiceButton hnVoiceButton, LottieAnimationView lottieAnimationView, int status) {
        if (!(bigImageView != null && imageView != null && keyboardIcon != null && hnVoiceButton != null && lottieAnimationView != null)) {
            AppLogger.error(FaceToFaceDialogueFragment.class.getSimpleName(), "updateMicStatus bigImageView == null || imageView == null || inputIV == null || voiceButton == null || lottie == null");
            return;
        }
        AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "updateMicStatus status:" + status);
        mainHandler.post(new VoiceButtonRunnable(this, bigImageView, imageView, keyboardIcon, hnVoiceButton, lottieAnimationView, status, 0));
    }

    /**
     * Builds a final bilingual row from already-translated text and puts it in place of the
     * current placeholder. Empty display text is ignored. Right rows are type 16 with show 1; left
     * rows are type 17 with show 0.
     */
    public final void displayDialogBilingualContent(String displayText, String dstLang, String srcText, String srcLang, boolean isRight) {
        AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "displayDialogBilingualContent");
        if (TextUtils.isEmpty(displayText)) {
            return;
        }
        DialogueItemBean dialogueItemBean = new DialogueItemBean(displayText);
        dialogueItemBean.srcText = srcText;
        dialogueItemBean.isFinalString = true;
        dialogueItemBean.isSpeaking = false;
        dialogueItemBean.resetAnimator = false;
        dialogueItemBean.dstLang = dstLang;
        dialogueItemBean.srcLang = srcLang;
        if (isRight) {
            dialogueItemBean.type = 16;
            dialogueItemBean.show = 1;
        } else {
            dialogueItemBean.type = 17;
            dialogueItemBean.show = 0;
        }
        int size = dialogueAdapter.items.size();
        AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "reset size: " + size);
        // The last index is taken before replaceCurrent, so the changed position is the one that
        // held the placeholder.
        int lastIndex = size - 1;
        ShowTextItemAdapter adapter = dialogueAdapter;
        if (adapter != null) {
            adapter.replaceCurrent(dialogueItemBean);
            dialogueAdapter.notifyItemChanged(lastIndex);
        }
        scrollToBottom(false);
        hideDefaultTips();
    }

    /**
     * Adds a row for a result that has no open row to update. The translation is the display text
     * and ttsText the source text. The row speaks unless muted and replaces the current
     * placeholder. Empty source text adds nothing.
     */
    public final void addMonolingualItem(TranslationResult translationResult, String ttsText) {
        if (TextUtils.isEmpty(ttsText)) {
            return;
        }
        DialogueItemBean dialogueItemBean = new DialogueItemBean(translationResult.dstText);
        dialogueItemBean.isFinalString = translationResult.isFinal;
        if (translationResult.isRight) {
            dialogueItemBean.type = 16;
            dialogueItemBean.show = 1;
        } else {
            dialogueItemBean.type = 17;
            dialogueItemBean.show = 0;
        }
        dialogueItemBean.srcText = ttsText;
        dialogueItemBean.dstLang = translationResult.dstLang;
        dialogueItemBean.srcLang = translationResult.srcLang;
        dialogueItemBean.isSpeaking = !FaceToFaceState.Holder.INSTANCE.muted;
        dialogueAdapter.replaceCurrent(dialogueItemBean);
        // The row's index is set to the last position, the one notified as changed.
        int position = dialogueItemBean.index = dialogueAdapter.getItemCount() - 1;
        dialogueAdapter.notifyItemChanged(position);
        mainHandler.postDelayed(new FragmentInputRunnable(this, 1), 100L);
        updateTitleLayoutIfNeeded();
        hideDefaultTips();
    }

    @Override
    public final void onRecognizeStart() {

    }

    /**
     * Mode 0 hides both icons. Otherwise both are shown, either as the left/right ear pair or as
     * the phone/earplug pair when showFlag is not 1. Each pair gets click listeners bound to the
     * activity with their own action codes.
     */
    public final void updateLokiImages(int mode, int showFlag) {
        if (lokiLeftImage == null || lokiRightImage == null) {
            AppLogger.error(FaceToFaceDialogueFragment.class.getSimpleName(), "mLokiImageView == null");
            return;
        }
        FaceToFaceMainActivity activity = (FaceToFaceMainActivity) requireActivity();
        if (mode != 0) {
            if (showFlag == 1) {
                this.lokiLeftImage.setVisibility(View.VISIBLE);
                this.lokiRightImage.setVisibility(View.VISIBLE);
                this.lokiLeftImage.setImageResource(DrawableResources.icon_ear_left);
                this.lokiLeftImage.setOnClickListener(new ToolbarClickListener(activity, 3));
                this.lokiRightImage.setImageResource(DrawableResources.icon_ear_right);
                this.lokiRightImage.setOnClickListener(new ActionClickListener(activity, 4));
            } else {
                this.lokiLeftImage.setVisibility(View.VISIBLE);
                this.lokiRightImage.setVisibility(View.VISIBLE);
                this.lokiLeftImage.setImageResource(DrawableResources.icon_myphone);
                this.lokiLeftImage.setOnClickListener(new ToolbarClickListener(activity, 4));
                this.lokiRightImage.setImageResource(DrawableResources.icsvg_public_earplug_filled);
                this.lokiRightImage.setColorFilter(getResources().getColor(ColorRes.magic_appbar_icon));
                this.lokiRightImage.setOnClickListener(new ActionClickListener(activity, 5));
            }
        } else {
            this.lokiLeftImage.setVisibility(View.GONE);
            this.lokiRightImage.setVisibility(View.GONE);
        }
    }

    /**
     * Sends typed text for translation and then checks its length. The return value is true only
     * when the text is over the limit and a toast was shown.
     */
    public final boolean submitTextInput() {
        String trimmedText = inputEditText.getText().toString().trim();
        if (!trimmedText.isEmpty()) {
            FaceToFacePresenter currentPresenter = presenter;
            LanguageSettings settings = translateParams;
            AppLogger.info("FaceToFacePresenterImpl", "detectUserInput");
            TextTranslateAbility textTranslate = currentPresenter.textTranslator;
            AppLogger.info("TextTranslate", "detect");
            if (TextUtils.isEmpty(trimmedText)) {
                AppLogger.warn("TextTranslate", "translate text is empty");
            }
            Bundle bundle = new Bundle();
            bundle.putString("businessTag", "face2face");
            TextTranslateRequest request = new TextTranslateRequest();
            // The text is split on every newline or carriage return and filtered by the two
            // predicates before being sent. The source language is "auto" and the target is
            // translateParams.dstLang.
            request.setTexts((List<String>) Arrays.asList(trimmedText.split("[\n\r]")).stream().filter(new FilterPredicate(8))
                    .filter(new SpecificEventPredicate(9))
                    .collect(Collectors.toList()));
            AppLogger.info("TextTranslate", "request setTexts size: " + request.getTexts().size());
            request.setSrcLanguage("auto");
            request.setDstLanguage(settings.dstLang);
            // The text translation client is created on first use and then kept on the
            // TextTranslateAbility.
            if (textTranslate.textTranslation == null) {
                textTranslate.textTranslation = VoiceKit.getInstance().createTextTranslation(new Bundle());
            }
            textTranslate.textTranslation.translate(request, bundle, new TextTranslateResultListener(textTranslate));
        }
        String inputLangId = PreferenceUtil.getString2(appContext, "input_text_lang", "en-GB");
        AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "input text language is " + inputLangId);
        int limit = 200;
        // The limit is 200. For "zh-CN", "ko-KR" and "ja-JP" input, characters other than spaces
        // are counted. Otherwise words are counted as spaces plus one, so "a b c" counts 3, and
        // two spaces in a row each add one.
        if ("zh-CN".equals(inputLangId) || "ko-KR".equals(inputLangId) || "ja-JP".equals(inputLangId)) {
            if (trimmedText.replaceAll(" ", "").length() > limit) {
                Toast.makeText(appContext, appContext.getString(StringIds.input_text_length_limit, limit), Toast.LENGTH_SHORT).show();
                return true;
            }
        } else {
            int count = 1;
            for (int i = 0; i < trimmedText.length(); i++) {
                if (trimmedText.charAt(i) == ' ') {
                    count++;
                }
            }
            if (count > limit) {
                Toast.makeText(appContext, appContext.getString(StringIds.input_text_length_limit, limit), Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return false;
    }

    /**
     * Clears focus and asks the input method manager to hide the keyboard. If the system service
     * is not an InputMethodManager, it logs and goes on; the delayed UI step still runs after 600
     * ms.
     */
    public final void hideSoftKeyBoardWithoutFocus() {
        AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "hideSoftKeyBoardWithoutFocus");
        isSoftKeyboardShown = false;
        this.inputEditText.clearFocus();
        View editText = this.inputEditText;
        if (editText != null) {
            try {
                Object systemService = FaceToFaceModuleApplication.getAppContext().getSystemService("input_method");
                if (!(systemService instanceof InputMethodManager)) {
                    throw new TranslationException("getInputMethodManager exception");
                }
                ((InputMethodManager) systemService).hideSoftInputFromWindow(editText.getWindowToken(), 0);
            } catch (TranslationException e) {
                AppLogger.error("InputMethodUtil", "hideSoftInputFromWindow error");
            }
        }
        mainHandler.postDelayed(new FragmentUiRunnable(this, 2), 600L);
    }

    /**
     * Scans from the end and returns the first position the adapter reports as present. It returns
     * an empty Optional for an empty list or one with no present rows.
     */
    public final Optional<DialogueItemBean> getLastDialogueItem() {
        for (int i = dialogueAdapter.getItemCount() - 1; i >= 0; i--) {
            if (dialogueAdapter.getItemAt(i).isPresent()) {
                return Optional.of(dialogueAdapter.getItemAt(i).get());
            }
        }
        return Optional.empty();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // The rows are saved as JSON under "data", and onViewStateRestored reads them back with
        // the same key.
        ArrayList data = dialogueAdapter.items;
        bundle.putString("data", new Gson().toJson(data));
    }

    /**
     * Starts the play animation for the row at position i, on whichever side icons its view has.
     * Rows with no laid-out view are skipped.
     */
    @Override
    public final void onLokiTtsStart(int i) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            View itemView = ((LinearLayoutManager) layoutManager).findViewByPosition(i);
            if (itemView != null) {
                AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "onLokiTtsStart: " + i);
                LottieAnimationView ivLeftRead = (LottieAnimationView) itemView.findViewById(ViewIds.iv_left_bilingual_read);
                LottieAnimationView ivRightRead = (LottieAnimationView) itemView.findViewById(ViewIds.iv_right_bilingual_read);
                if (ivLeftRead != null) {
                    playBilingualAnimation(ivLeftRead, false);
                }
                if (ivRightRead != null) {
                    playBilingualAnimation(ivRightRead, true);
                }
            }
        }
    }

    /**
     * Stops the play animations for row i only if they are running. Off-screen rows are not
     * touched.
     */
    @Override
    public final void onLokiTtsEnd(int i) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            View itemView = ((LinearLayoutManager) layoutManager).findViewByPosition(i);
            if (itemView != null) {
                AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "onLokiTtsEnd: " + i);
                LottieAnimationView ivLeftRead = (LottieAnimationView) itemView.findViewById(ViewIds.iv_left_bilingual_read);
                LottieAnimationView ivRightRead = (LottieAnimationView) itemView.findViewById(ViewIds.iv_right_bilingual_read);
                if (ivLeftRead != null && ivLeftRead.isAnimating()) {
                    ivLeftRead.cancelAnimation();
                }
                if (ivRightRead != null && ivRightRead.isAnimating()) {
                    ivRightRead.cancelAnimation();
                }
            }
        }
    }

    @Override
    public final void onUnstableNetwork() {
        AppLogger.showToast(AppLogger.getString(StringIds.unstable_network_tips));
    }

    /**
     * Restores rows from the JSON saved under "data". The rebuild is posted 100 ms later so the
     * adapter exists and the view is laid out by then. Missing or unparsable data only logs.
     */
    @Override
    public final void onViewStateRestored(Bundle bundle) {
        super.onViewStateRestored(bundle);
        if (bundle != null) {
            String savedData = bundle.getString("data");
            Type typeToken = new TypeToken<List<DialogueItemBean>>() {
            }.getType();
            ArrayList data = (ArrayList) new Gson().fromJson(savedData, typeToken);
            if (data == null) {
                AppLogger.error(FaceToFaceDialogueFragment.class.getSimpleName(), "resetData is null");
            } else {
                mainHandler.postDelayed(new DialogueRefreshTask(this, data, false), 100L);
            }
        }
    }

    @Override
    public final void onKeyboardHidden() {

    }

    @Override
    public final void onServiceDisconnected() {

    }

    /**
     * Each time the page becomes visible, the presenter is rebuilt to match the current
     * "is_continue_record" preference.
     */
    @Override
    public final void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "setUserVisibleHint: " + z);
        if (z) {
            if (this.presenter != null) {
                this.presenter.destroy();
            }
            if (!PreferenceUtil.getBoolean2(FaceToFaceModuleApplication.getAppContext(), "is_continue_record", true)) {
                this.presenter = new FaceToFacePresenter(this, 1);
            } else {
                this.presenter = new FaceToFacePresenter(this, 2);
            }
            this.presenter.decibelListener = this;
        }
    }

    @Override
    public final void onServerBusy() {
        AppLogger.showToast(AppLogger.getString(StringIds.server_busy_tips));
    }

    @Override
    public final void onRecordReady() {
        // Posted to the main thread because the presenter may report readiness from another
        // thread.
        mainHandler.post(new FragmentInputRunnable(this, 0));
    }

    @Override
    public final void onBeanUpdated(DialogueItemBean dialogueItemBean) {

    }

    @Override
    public final void showNotRecognizedTips() {
        AppLogger.showToast(AppLogger.getString(StringIds.facetoface_not_recognized_tips));
    }

    @Override
    public final void onRecordError() {

    }

    @Override
    public final void onNoNetwork() {
        AppLogger.showToast(AppLogger.getString(StringIds.no_network_tips));
    }

    @Override
    public final void onDialogueCleared() {
    }

    /** A stopped playback leaves the rows as a finished one does. */
    @Override
    public final void onStopPlayback() {
        onPlaybackFinished();
    }

    @Override
    public final void updateUi() {
    }

    @Override
    public final void onIdle() {
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onShow() {
    }

    @Override
    public final void onHide() {
    }

    /**
     * The level is forwarded on the UI thread, and only once both mic voice buttons have been
     * found.
     */
    @Override
    public final void onDecibelChanged(double d) {
        if (this.leftMicVoiceButton != null && this.rightMicVoiceButton != null) {
            fragmentActivity.runOnUiThread(new VolumeUpdateTask(this, d));
        }
    }

    /**
     * Handles setting changes by type. 2 re-sizes text in visible rows, 3 exports the dialogue to
     * notes, 4 clears the dialogue and brings the language bar and toolbar back, and 7 on tablets
     * toggles the left spinner's external-screen mode. Other types are ignored.
     */
    @Override
    public final void onResult(int i, String str) {
        AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "onSettingChange changeType = " + i);
        int i2 = 0;
        if (i != 2) {
            if (i != 3) {
                if (i != 4) {
                    if (i == 7 && DeviceTypeUtils.isTablet()) {
                        this.leftSpinner.setExternalScreenStatus("multiple_screens_open".equals(str));
                    }
                } else {
                    dialogueAdapter.resetItems();
                    showDefaultTips();
                    cancelAllAnimation();
                    SessionTracker.clearContent();
                    updateLangChoose(0);
                    updateToolbarVisible(0);
                    updateSpinnerWidth();
                }
            } else {
                // Rows passing the filter are joined with HTML line breaks. For example, source
                // "Hello" and display "Hola" give "Hello<br />Hola<br />\n". Rows with empty
                // source text contribute only the display line, and an empty list saves "".
                StringBuilder builder = new StringBuilder();
                int count = dialogueAdapter.getItemCount();
                String contentText;
                if (count == 0) {
                    contentText = "";
                } else {
                    FilterPredicate predicate = new FilterPredicate(9);
                    for (; i2 < count; i2++) {
                        Optional<DialogueItemBean> dialogueItemOpt = dialogueAdapter.getItemAt(i2);
                        if (dialogueItemOpt.filter(predicate).isPresent()) {
                            if (!TextUtils.isEmpty(dialogueItemOpt.get().srcText)) {
                                builder.append(dialogueItemOpt.get().srcText);
                                builder.append("<br />");
                            }
                            builder.append(dialogueItemOpt.get().displayText);
                            builder.append("<br />\n");
                        }
                    }
                    contentText = builder.toString();
                }
                NoteSaver.saveToNotes(str, contentText);
            }
        } else {
            AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "adjustTextSize");
            ArrayList list = dialogueAdapter.items;
            // Only rows with a laid-out view are re-sized directly. The full refresh that follows
            // rebinds the rest with the new size.
            for (int i3 = 0; i3 < list.size(); i3++) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    View itemView = ((LinearLayoutManager) layoutManager).findViewByPosition(i3);
                    if (itemView != null) {
                        TextView tvLeftBilingualSrc = (TextView) itemView.findViewById(ViewIds.tv_dialog_bilingual_src_left);
                        TextView tvLeftBilingualDst = (TextView) itemView.findViewById(ViewIds.tv_dialog_bilingual_dst_left);
                        TextView tvRightBilingualSrc = (TextView) itemView.findViewById(ViewIds.tv_dialog_bilingual_src_right);
                        TextView tvRightBilingualDst = (TextView) itemView.findViewById(ViewIds.tv_dialog_bilingual_dst_right);
                        Optional.ofNullable(tvLeftBilingualSrc).ifPresent(new TextSizeConsumer(this, 0));
                        Optional.ofNullable(tvLeftBilingualDst).ifPresent(new TextSizeConsumer2(this, 0));
                        Optional.ofNullable(tvRightBilingualSrc).ifPresent(new TextSizeConsumer(this, 1));
                        Optional.ofNullable(tvRightBilingualDst).ifPresent(new TextSizeConsumer2(this, 1));
                    }
                }
            }
            dialogueAdapter.notifyDataSetChanged();
            scrollToBottom(false);
            showDefaultTips();
        }
    }

    @Override
    public final void onClick(View view) {
        // The left keyboard icon stops an active right recording, rebuilds the presenter and opens
        // the keyboard in a delayed step. When nothing records on the right, it opens the keyboard
        // at once.
        if (view.getId() == ViewIds.iv_keyboard_left) {
            if (!isRightPressEnabled) {
                isRightPressEnabled = true;
                updateActivityStatus(1, false);
                updateBottomAnim(rightBottomAnim, rightBottomTools, true, 0);
                updateMicStatus(rightMicIcon22, rightMicIcon, rightKeyboardIcon, rightMicVoiceButton, rightMicLottie, 0);
                rightBottomShadow.setVisibility(View.VISIBLE);
                updateBottomText(0, true);
                presenter.stopRecord();
                presenter.destroy();
                presenter = new FaceToFacePresenter(this, 1);
                presenter.decibelListener = this;
                removeListening(false);
                mainHandler.postDelayed(new FragmentUiRunnable(this, 1), 100L);
            } else {
                showSoftKeyBoard();
            }
            // running is set to false here and to true for the right keyboard icon. It records
            // which side typed input belongs to, just as the mic buttons do for the placeholder
            // type.
            FaceToFaceState.Holder.INSTANCE.running = false;
        } else if (view.getId() == ViewIds.iv_keyboard_right) {
            // Mirror of the left keyboard icon: an active left recording is stopped first.
            if (!isLeftIdle) {
                isLeftIdle = true;
                updateActivityStatus(0, false);
                updateBottomAnim(leftBottomAnim, leftBottomTools, false, 0);
                updateMicStatus(leftMicIcon22, leftMicIcon, leftKeyboardIcon, leftMicVoiceButton, leftMicLottie, 0);
                leftBottomShadow.setVisibility(View.VISIBLE);
                updateBottomText(0, true);
                presenter.stopRecord();
                presenter.destroy();
                presenter = new FaceToFacePresenter(this, 1);
                presenter.decibelListener = this;
                removeListening(false);
                mainHandler.postDelayed(new FragmentInputRunnable(this, 2), 100L);
            } else {
                showSoftKeyBoard();
            }
            FaceToFaceState.Holder.INSTANCE.running = true;
        } else if (view.getId() != ViewIds.left_bottom_tools_layout && view.getId() != ViewIds.right_bottom_tools_layout) {
            if (view.getId() == ViewIds.sp_dialog_bilingual_right) {
                FaceToFaceMainActivity activity = mainActivity;
                if (activity != null) {
                    activity.showLanguagePicker(true);
                }
            } else if (view.getId() == ViewIds.sp_dialog_bilingual_left) {
                FaceToFaceMainActivity activity = mainActivity;
                if (activity != null) {
                    activity.showLanguagePicker(false);
                }
            } else if (view.getId() == ViewIds.id_exchange_button) {
                // Recording is reset before the languages swap, so nothing keeps running with the
                // old direction.
                resetTranslateState();
                exchangeTranslation();
            } else {
                AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "Click on Blank");
            }
        } else {
            cancelAllAnimation();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "onAttach");
        // mainActivity stays null when hosted elsewhere. Helpers that use it
        // (updateToolbarVisible, updateWakeUp, spinner clicks) then only log or skip.
        FragmentActivity activity = requireActivity();
        if (activity instanceof FaceToFaceMainActivity) {
            this.mainActivity = (FaceToFaceMainActivity) activity;
        } else {
            AppLogger.error(FaceToFaceDialogueFragment.class.getSimpleName(), "onAttach Current activity is not an instance of FaceToFaceMainActivity");
        }
    }

    /**
     * Undoes onCreateView's registrations, destroys the presenter, plays the exit animations for
     * both tool layouts and clears every pending handler post. The voice-button animators are then
     * cancelled.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "onDestroy");
        TranslationStatusObserver.Holder.INSTANCE.observers.remove(this);
        SharedItemStore.Holder.INSTANCE.items.remove(this);
        FaceToFacePresenter faceToFacePresenter = this.presenter;
        if (faceToFacePresenter != null) {
            faceToFacePresenter.destroy();
        }
        ViewGroup viewGroup = this.leftBottomTools;
        if (viewGroup != null) {
            viewGroup.startAnimation(AnimationUtils.loadAnimation(appContext, AnimRes.button_left_anim));
        }
        ViewGroup viewGroup2 = this.rightBottomTools;
        if (viewGroup2 != null) {
            viewGroup2.startAnimation(AnimationUtils.loadAnimation(appContext, AnimRes.button_right_anim));
        }
        Handler handler = this.mainHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        releaseVoiceButton(this.leftBottomAnim);
        releaseVoiceButton(this.rightBottomAnim);
        releaseMicVoiceButton(this.leftMicVoiceButton);
        releaseMicVoiceButton(this.rightMicVoiceButton);
    }

    private static void releaseVoiceButton(HnVoiceButton hnVoiceButton) {
        AppLogger.debug(FaceToFaceDialogueFragment.class.getSimpleName(), "releaseVoiceButton");
        if (hnVoiceButton == null) {
            AppLogger.error(FaceToFaceDialogueFragment.class.getSimpleName(), "releaseVoiceButton voiceButton == null");
            return;
        }
        if (hnVoiceButton.primaryAnimator != null) {
            hnVoiceButton.primaryAnimator.cancel();
        }
        hnVoiceButton.cancelPendingPause();
    }

    private static void releaseMicVoiceButton(HnVoiceButton hnVoiceButton) {
        AppLogger.debug(FaceToFaceDialogueFragment.class.getSimpleName(), "releaseMicVoiceButton");
        if (hnVoiceButton == null) {
            AppLogger.error(FaceToFaceDialogueFragment.class.getSimpleName(), "releaseMicVoiceButton voiceButton == null");
            return;
        }
        if (hnVoiceButton.secondaryAnimator != null) {
            hnVoiceButton.secondaryAnimator.cancel();
        }
        hnVoiceButton.cancelPendingPause();
    }

    /**
     * The toast names the left language by its configured display name.
     */
    public final void showExternalScreenTips() {
        Object[] formatArgs = new Object[1];
        String leftLang = PreferenceUtil.getString2(appContext, "translation_left", "en-GB");
        formatArgs[0] = CloudConfigUtils.getLanguageDisplayName(leftLang);
        AppLogger.showToast(getResources().getString(StringIds.open_external_screen_tips, formatArgs));
    }

    /**
     * Shows the spinner guide at most once ever: the preference flag is cleared before the bubble
     * is posted. It is skipped while the activity's bottom sheet is expanded.
     */
    public final void showLangChooseGuide(LanguageSpinner spinner) {
        if (spinner == null) {
            return;
        }
        HwBottomSheet sheet = mainActivity.bottomSheet;
        if (sheet == null || sheet.getSheetState() != HwBottomSheet.SheetState.EXPANDED) {
            if (PreferenceUtil.getBoolean2(appContext, "is_first_display_mode_full", true)) {
                PreferenceUtil.putBoolean2(appContext, "is_first_display_mode_full", false);
                mainHandler.postDelayed(new MultiTaskRunnable(this, 4, spinner), 100L);
            }
        }
    }

    /**
     * Removes the listening placeholder when there is a current row and the last row is of type
     * 30, 19 or 18. Default tips return if the list becomes empty. The delayed follow-up receives
     * z.
     */
    public final void removeListening(boolean z) {
        AppLogger.debug(FaceToFaceDialogueFragment.class.getSimpleName(), "removeListening isChangeMode:" + z);
        ShowTextItemAdapter adapter = this.dialogueAdapter;
        if (adapter == null) {
            AppLogger.warn(FaceToFaceDialogueFragment.class.getSimpleName(), "mDialogueAdapter is null, return");
            return;
        }
        // Without a current row, nothing is removed and the follow-up step is not posted.
        if (adapter.currentBean != null) {
            int lastIndex = adapter.getItemCount() - 1;
            if (this.dialogueAdapter.getItemViewType(lastIndex) == 30 || this.dialogueAdapter.getItemViewType(lastIndex) == 19
                    || this.dialogueAdapter.getItemViewType(lastIndex) == 18) {
                this.dialogueAdapter.notifyItemRemoved(lastIndex);
                this.dialogueAdapter.removeCurrent();
            }
            if (this.dialogueAdapter.getItemCount() == 0) {
                showDefaultTips();
            }
            SessionTracker.hideListening();
            mainHandler.postDelayed(new FragmentActionRunnable(this, z, 0), 100L);
            return;
        }
        AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "remove warn but not last, return");
    }

    /**
     * Returns every button to idle. It sets all three flags, clears destroyed, stops recording in
     * the way the mode requires, shows both shadows, resets the animations and mic icons, and
     * removes the listening row.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void resetTranslateState() {
        isLeftIdle = true;
        isRightPressEnabled = true;
        isRightIdle = true;
        FaceToFaceState dialogueState = FaceToFaceState.Holder.INSTANCE;
        dialogueState.destroyed = false;
        updateBottomText(0, true);
        FaceToFacePresenter faceToFacePresenter = presenter;
        if (faceToFacePresenter != null) {
            if (!dialogueState.faceMode) {
                faceToFacePresenter.stopRecord();
            } else {
                updateWakeUp(false);
                presenter.stopContinuousRecord();
            }
        }
        View buttonShadowView = leftBottomShadow;
        if (buttonShadowView != null) {
            buttonShadowView.setVisibility(View.VISIBLE);
        }
        View buttonShadowView2 = rightBottomShadow;
        if (buttonShadowView2 != null) {
            buttonShadowView2.setVisibility(View.VISIBLE);
        }
        // With bottomMode 2, only the right animation is reset, using status 3, which hides the
        // voice button and restores the background; otherwise both sides get status 0.
        if (bottomMode == 2) {
            updateBottomAnim(rightBottomAnim, rightBottomTools, true, 3);
        } else {
            updateBottomAnim(leftBottomAnim, leftBottomTools, false, 0);
            updateBottomAnim(rightBottomAnim, rightBottomTools, true, 0);
        }
        resetBottomStatus();
        removeListening(false);
    }

    public final void resetBottomStatus() {
        updateMicStatus(leftMicIcon22, leftMicIcon, leftKeyboardIcon, leftMicVoiceButton, leftMicLottie, 0);
        updateMicStatus(rightMicIcon22, rightMicIcon, rightKeyboardIcon, rightMicVoiceButton, rightMicLottie, 0);
    }

    /**
     * Acts only when visibility actually changes. Showing (0) sets the animation and visibility at
     * once. Hiding (8) sets the animation and posts the visibility change 50 ms later, so the exit
     * animation starts while the bar is still visible.
     */
    public final void updateLangChoose(int visibility) {
        if (langChooseLayout == null) {
            AppLogger.error(FaceToFaceDialogueFragment.class.getSimpleName(), "updateLangChoose mLangChoose is null");
            return;
        }
        AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "updateLangChoose visibility = " + visibility);
        if (langChooseLayout.getVisibility() != visibility) {
            if (visibility == 0) {
                Animation animation = AnimationUtils.loadAnimation(appContext, AnimRes.lang_choose_visible_anim);
                animation.setInterpolator(InterpolatorHolder.getInterpolator(appContext));
                langChooseLayout.setAnimation(animation);
                langChooseLayout.setVisibility(visibility);
            } else if (visibility == 8) {
                Animation animation = AnimationUtils.loadAnimation(appContext, AnimRes.lang_choose_gone_anim);
                animation.setInterpolator(InterpolatorHolder.getInterpolator(appContext));
                langChooseLayout.setAnimation(animation);
                mainHandler.postDelayed(new VisibilityRunnable(visibility, 0, this), 50L);
            } else {
                AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "updateLangChoose visibility is other");
            }
        }
    }

    public final void updateToolbarVisible(int visible) {
        if (mainActivity == null) {
            AppLogger.error(FaceToFaceDialogueFragment.class.getSimpleName(), "updateToolbarVisible f2fMainActivity is null");
            return;
        }
        AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "updateToolbarVisible visible = " + visible);
        mainActivity.setToolbarVisibility(visible);
    }

    /**
     * Passes the wake-up state to the activity. It is true while continuous recording runs and
     * false when it stops.
     */
    public final void updateWakeUp(boolean isWakeUp) {
        if (mainActivity == null) {
            AppLogger.error(FaceToFaceDialogueFragment.class.getSimpleName(), "updateWakeUp f2fMainActivity is null");
            return;
        }
        AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "updateWakeUp isWakeUp = " + isWakeUp);
        mainActivity.updateWakeUp(isWakeUp);
    }

    /**
     * Clears isSpeaking on every row and cancels the visible play icons. In continuous mode, if
     * playback had suspended recording (destroyed set by a row tap), it restarts recording from
     * right to left.
     */
    @Override
    public final void onPlaybackFinished() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            for (int i = 0; i < dialogueAdapter.items.size(); i++) {
                Optional<DialogueItemBean> bean = dialogueAdapter.getItemAt(i);
                if (bean.isPresent()) {
                    bean.get().isSpeaking = false;
                }
                View itemView = manager.findViewByPosition(i);
                if (itemView != null) {
                    LottieAnimationView ivLeftRead = (LottieAnimationView) itemView.findViewById(ViewIds.iv_left_bilingual_read);
                    LottieAnimationView ivRightRead = (LottieAnimationView) itemView.findViewById(ViewIds.iv_right_bilingual_read);
                    if (ivLeftRead != null) {
                        ivLeftRead.cancelAnimation();
                    }
                    if (ivRightRead != null) {
                        ivRightRead.cancelAnimation();
                    }
                }
            }
        }
        FaceToFaceState dialogueState = FaceToFaceState.Holder.INSTANCE;
        if (dialogueState.faceMode && !isRightIdle && dialogueState.destroyed) {
            dialogueState.destroyed = false;
            updateBottomText(1, true);
            updateBottomAnim(rightBottomAnim, rightBottomTools, true, 1);
            updateMicStatus(rightMicIcon22, rightMicIcon, rightKeyboardIcon, rightMicVoiceButton, rightMicLottie, 1);
            rightBottomShadow.setVisibility(View.GONE);
            updateWakeUp(true);
            LanguageSettings settings = translateParams;
            settings.srcLang = rightLanguage;
            settings.dstLang = leftLanguage;
            presenter.startContinuousRecord(settings);
        }
    }

    @Override
    public final void onRecognizeStop() {

    }

    /**
     * Gives both spinners the wider of their two text widths, so the swap button stays centred.
     * For example, 120 and 90 both become 120. The follow-up runs after the language bar's next
     * layout pass.
     */
    public final void updateSpinnerWidth() {
        float leftWidth = leftSpinner.getTextWidth();
        float rightWidth = rightSpinner.getTextWidth();
        float maxWidth = Math.max(leftWidth, rightWidth);
        AppLogger.warn(FaceToFaceDialogueFragment.class.getSimpleName(), "maxWidth " + maxWidth);
        this.leftSpinner.setTextWidth((int) maxWidth);
        this.rightSpinner.setTextWidth((int) maxWidth);
        View chooseLayout = this.langChooseLayout;
        if (chooseLayout != null) {
            chooseLayout.post(new FragmentUiRunnable(this, 4));
        }
    }

    /**
     * A configuration change re-applies the layout and stops all recording and playback. The
     * foldable guide is shown again, or the bubble is dismissed on other devices. Every row is
     * marked not speaking before the list refreshes.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "onConfigurationChanged");
        super.onConfigurationChanged(configuration);
        updateLayoutForScreen();
        resetTranslateState();
        isLeftIdle = true;
        isRightPressEnabled = true;
        isRightIdle = true;
        updateBottomText(0, true);
        resetBottomStatus();
        if (!FaceToFaceState.Holder.INSTANCE.faceMode) {
            presenter.stopRecord();
        } else {
            updateWakeUp(false);
            presenter.stopContinuousRecord();
        }
        if (DeviceTypeUtils.isFoldable()) {
            showLangChooseGuide(leftSpinner);
        } else {
            HnBubbleView hnBubbleView = this.bubbleView;
            if (hnBubbleView != null) {
                hnBubbleView.dismiss();
            }
        }
        removeListening(false);
        Iterator<DialogueItemBean> items = dialogueAdapter.items.iterator();
        while (items.hasNext()) {
            DialogueItemBean item = items.next();
            item.isSpeaking = false;
        }
        dialogueAdapter.notifyDataSetChanged();
        mainHandler.postDelayed(new FragmentUiRunnable(this, 0), 100L);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void updateLayoutForScreen() {
        boolean padMode = DeviceTypeUtils.isTablet();
        boolean inFaceMode = FaceToFaceState.Holder.INSTANCE.faceMode;
        ViewGroup leftRelative = this.leftBottomRelative;
        if (leftRelative != null && rightBottomRelative != null) {
            // Margins: none in continuous mode. Phones use a negative 6dp dimension and a -10
            // conversion, each side mirrored. Tablets use -5 on the inner side only.
            if (inFaceMode) {
                setMarginParams(leftRelative, 0, 0);
                setMarginParams(rightBottomRelative, 0, 0);
            } else if (!padMode) {
                setMarginParams(leftRelative, (int) appContext.getResources().getDimension(DimenRes.margin_negative_6dp), FaceToFaceState.dp2pxBottom(appContext, -10));
                setMarginParams(rightBottomRelative, FaceToFaceState.dp2pxBottom(appContext, -10), (int) appContext.getResources().getDimension(DimenRes.margin_negative_6dp));
            } else {
                setMarginParams(leftRelative, 0, FaceToFaceState.dp2pxBottom(appContext, -5));
                setMarginParams(rightBottomRelative, FaceToFaceState.dp2pxBottom(appContext, -5), 0);
            }
        }
        if (inFaceMode) {
            this.leftBottomRelative.setVisibility(View.GONE);
            // In each mode, the container and animation are 30 wider and 30 taller than the tools
            // layout they surround: 274x80 around 244x50 here, 194x80 around 164x50 on phones, and
            // 246x80 around 216x50 on tablets.
            setViewSize(rightBottomRelative, 274, 80);
            setViewSize(rightBottomAnim, 274, 80);
            setViewSize(rightBottomTools, 244, 50);
            ButtonShadowView.setParentWidth(true);
            if (!padMode) {
                setMarginParams(exchangeButton, (int) appContext.getResources().getDimension(DimenRes.magic_dimens_element_horizontal_middle_2), (int) appContext.getResources().getDimension(DimenRes.magic_dimens_element_horizontal_middle_2));
                leftSpinner.setExternalScreenStatus(false);
            } else {
                setMarginParams(exchangeButton, (int) appContext.getResources().getDimension(DimenRes.magic_dimens_element_horizontal_xlarge), (int) appContext.getResources().getDimension(DimenRes.magic_dimens_element_horizontal_xlarge));
                boolean isExScreenOn = PreferenceUtil.getBoolean2(appContext, "presentation_switch_status", false);
                AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "external screen display is :" + isExScreenOn);
                leftSpinner.setExternalScreenStatus(isExScreenOn);
            }
            refreshBottomAnim(rightBottomAnim);
        } else {
            this.leftBottomRelative.setVisibility(View.VISIBLE);
            if (!padMode) {
                setViewSize(this.leftBottomRelative, 194, 80);
                setViewSize(rightBottomRelative, 194, 80);
                setViewSize(leftBottomAnim, 194, 80);
                setViewSize(rightBottomAnim, 194, 80);
                setViewSize(leftBottomTools, 164, 50);
                setViewSize(rightBottomTools, 164, 50);
                setMarginParams(exchangeButton, (int) appContext.getResources().getDimension(DimenRes.magic_dimens_element_horizontal_middle_2), (int) appContext.getResources().getDimension(DimenRes.magic_dimens_element_horizontal_middle_2));
                leftSpinner.setExternalScreenStatus(false);
            } else {
                setViewSize(this.leftBottomRelative, 246, 80);
                setViewSize(rightBottomRelative, 246, 80);
                setViewSize(leftBottomAnim, 246, 80);
                setViewSize(rightBottomAnim, 246, 80);
                setViewSize(leftBottomTools, 216, 50);
                setViewSize(rightBottomTools, 216, 50);
                setMarginParams(exchangeButton, (int) appContext.getResources().getDimension(DimenRes.magic_dimens_element_horizontal_xlarge), (int) appContext.getResources().getDimension(DimenRes.magic_dimens_element_horizontal_xlarge));
                boolean isExScreenOn = PreferenceUtil.getBoolean2(appContext, "presentation_switch_status", false);
                AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "external screen display is :" + isExScreenOn);
                leftSpinner.setExternalScreenStatus(isExScreenOn);
            }
            ButtonShadowView.setParentWidth(padMode);
            refreshBottomAnim(rightBottomAnim);
            refreshBottomAnim(leftBottomAnim);
        }
    }

    /**
     * Resizing is posted to the UI thread; a null group is ignored.
     */
    public static void setViewSize(ViewGroup viewGroup, int width, int height) {
        if (viewGroup == null) {
            return;
        }
        fragmentActivity.runOnUiThread(new LayoutSizeRunnable(viewGroup, width, height));
    }

    /**
     * Views without margin layout params are skipped, because MarginRunnable needs them.
     */
    public final void setMarginParams(View view, int right, int bottom) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            fragmentActivity.runOnUiThread(new MarginRunnable(this, view, right, bottom));
        }
    }

    /**
     * Asks the presenter's executor to stop speech, then clears isSpeaking on every row and
     * cancels play icons on rows that have views. Before the list exists, only the speech stop is
     * sent.
     */
    public final void cancelAllAnimation() {
        AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "cancelAllAnimation");
        if (presenter != null) {
            AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "cancelUserSpeak");
            FaceToFacePresenter faceToFacePresenter = this.presenter;
            MainExecutor.Holder.INSTANCE.execute(new TtsControlTask(faceToFacePresenter, 0));
        }
        RecyclerView hwRecyclerView = recyclerView;
        if (hwRecyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = hwRecyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            for (int i = 0; i < dialogueAdapter.items.size(); i++) {
                Optional<DialogueItemBean> bean = dialogueAdapter.getItemAt(i);
                if (bean.isPresent()) {
                    bean.get().isSpeaking = false;
                }
                View itemView = manager.findViewByPosition(i);
                if (itemView != null) {
                    LottieAnimationView ivLeftRead = (LottieAnimationView) itemView.findViewById(ViewIds.iv_left_bilingual_read);
                    LottieAnimationView ivRightRead = (LottieAnimationView) itemView.findViewById(ViewIds.iv_right_bilingual_read);
                    if (ivLeftRead != null) {
                        ivLeftRead.cancelAnimation();
                    }
                    if (ivRightRead != null) {
                        ivRightRead.cancelAnimation();
                    }
                }
            }
        }
    }

    /**
     * Swaps the two languages, updates both spinners and preferences, and notifies observers with
     * the new left language. The rows are then rebuilt from a copy: the list is written to JSON
     * and read back into new bean objects, and DialogueRefreshTask gets the copy with the change
     * flag set.
     */
    public final void exchangeTranslation() {
        AppLogger.debug(FaceToFaceDialogueFragment.class.getSimpleName(), "exchangeTranslation");
        String oldLeft = leftLanguage;
        // newLeft and leftLanguage both take the old right language, while oldLeft keeps the
        // earlier left value for the right side.
        String newLeft = leftLanguage = rightLanguage;
        rightLanguage = oldLeft;
        leftSpinner.setSelectedLanguage(newLeft, false, false);
        updateSpinnerWidth();
        PreferenceUtil.putString2(getContext(), "translation_left", leftLanguage);
        TranslationStatusObserver.Holder.INSTANCE.notifySettingChange(8, leftLanguage);
        rightSpinner.setSelectedLanguage(rightLanguage, true, false);
        updateSpinnerWidth();
        PreferenceUtil.putString2(getContext(), "translation_right", rightLanguage);
        updateBottomText(0, true);
        resetBottomStatus();
        showDefaultTips();
        AppLogger.info(FaceToFaceDialogueFragment.class.getSimpleName(), "resetData");
        ArrayList items = dialogueAdapter.items;
        String json = new Gson().toJson(items);
        Type typeToken = new TypeToken<List<DialogueItemBean>>() {
        }.getType();
        ArrayList data = (ArrayList) new Gson().fromJson(json, typeToken);
        if (data == null) {
            AppLogger.error(FaceToFaceDialogueFragment.class.getSimpleName(), "resetData is null");
        } else {
            mainHandler.postDelayed(new DialogueRefreshTask(this, data, true), 100L);
        }
        if (PreferenceUtil.getBoolean2(appContext, "presentation_switch_status", false)) {
            showExternalScreenTips();
        }
    }
}
