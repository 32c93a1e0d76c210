/*
 * Runs the simultaneous-translation page: a left/right language pair built from the cloud language
 * list, a bottom voice-button area, and a RecyclerView of dialogue items fed by translation
 * results. Both language codes are persisted in preferences, and the stored right-side code
 * selects the press-tip and default-tip texts. onTranslateUpdate either rewrites the last
 * non-final item in place or appends a new one, and each final result restarts a two-minute timer
 * on timingHandler. A FaceToFacePresenter is rebuilt each time the page becomes visible and is
 * stopped and destroyed in onDestroy. Observer and item-store registration happen in onCreateView
 * and are undone in onDestroy, and most view work is posted to uiHandler on the main looper.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hihonor.android.app.LocaleStoreEx;
import com.hihonor.android.widget.ImageView;
import com.hihonor.hnyoyoeffect.HnVoiceButton;
import com.hihonor.magictranslate.app.FaceToFaceModuleApplication;
import com.hihonor.magictranslate.facetoface.bean.DialogueItemBean;
import com.hihonor.magictranslate.facetoface.cloudconfig.CloudConfigUtils;
import com.hihonor.magictranslate.facetoface.ui.activity.FaceToFaceMainActivity;
import com.hihonor.magictranslate.facetoface.ui.view.AutoSizeTextView;
import com.hihonor.magictranslate.facetoface.ui.view.LanguageSpinner;
import com.hihonor.magictranslate.facetoface.ui.view.UserInputTextView;
import com.hihonor.magictranslate.facetoface.utils.ButtonShadowView;
import com.hihonor.magictranslate.ui.widget.HnTextView;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwfloatingactionbutton.widget.HwFloatingActionButton;

import app.facetoface.ui.SimultaneousAdapter;
import device.DeviceTypeUtils;
import app.pool.FilterPredicate;
import app.facetoface.handlers.ActionListener;
import app.translate.util.ConfigConstants;
import app.translate.util.FaceToFaceState;
import app.translate.util.InterpolatorHolder;
import app.translate.util.LanguageMap;
import app.translate.util.MainExecutor;
import app.translate.util.NoteSaver;
import app.translate.util.PreferenceUtil;
import app.translate.util.SessionTracker;
import app.translate.util.SharedItemStore;
import app.translate.util.StateListener;
import app.translate.util.TranslationStatusObserver;
import app.translate.util.VisibilityListener;
import app.cache.AppLogger;
import app.translation.LanguageSettings;
import app.translation.TranslationResult;
import app.res.AnimRes;
import app.res.ColorRes;
import app.res.DimenRes;
import app.res.DrawableResources;
import app.res.LayoutRes;
import app.res.StringIds;
import app.res.ViewIds;
import app.task2.MultiTaskRunnable;
import ui.ViewVisibilityRunnable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

/**
 * 同传Fragment
 */
public class SimultaneousFragment extends Fragment
    implements View.OnClickListener, TtsCallback, StateListener, VisibilityListener, FaceToFacePresenter.DecibelListener {
    public static final int DEFAULT_MODE = 0;

    private static final String TAG = "SimultaneousFragment";

    /**
     * Message code that uiHandler handles by showing toBottomButton; hideToBottomButton removes
     * pending messages of code 1, the same value, so a queued show cannot undo a hide.
     */
    private static final int MSG_SHOW = 1;

    /**
     * Delay in milliseconds for the item refresh posted by updateItemByPosition and for both tasks
     * posted by scrollAndHighlight.
     */
    private static final int MD_100 = 100;

    /**
     * 120000 ms, two minutes: after a final result, SimultaneousTask code 3 runs on timingHandler
     * only if no further translation update arrives within this time.
     */
    private static final int MD_120000 = 120000;

    // 同传右侧语种缓存
    private static final String SHARED_PREF_SIM_TRANSLATION_RIGHT = "sim_translation_right";

    // 同传左侧语种缓存
    private static final String SHARED_PREF_SIM_TRANSLATION_LEFT = "sim_translation_left";

    /**
     * Right-side language used when nothing is stored and either the system language is "en" or no
     * entry in languageList has the system language.
     */
    private static final String defaultDstLangP = "zh-CN"; // 默认目标语言即Tips语言

    /**
     * LocaleInfo entries in the order of the cloud language codes; initLangSpinner clears and
     * refills it, and both spinners receive the same list.
     */
    public final ArrayList languageList = new ArrayList<>();

    /**
     * Starts GONE in initRecyclerView, is shown by an MSG_SHOW message, and hideToBottomButton
     * hides it again.
     */
    public HwFloatingActionButton toBottomButton;

    // 布局管理器
    public LinearLayoutManager layoutManager;

    /**
     * Application context from the module application, set in onCreateView; it is used for
     * resources, animations and most preference reads and writes.
     */
    public Context appContext;

    /**
     * Used to hand decibel and margin updates to the UI thread through runOnUiThread.
     */
    public FragmentActivity hostActivity;

    // 是否重置
    public boolean isReset = true;

    // 语种转换配置
    public LanguageSettings translateConfig;

    // 语种选择布局
    public LinearLayout langChooseLayout;

    // 左侧语种
    public LanguageSpinner leftLangSpinner;

    // 右侧语种
    public LanguageSpinner rightLangSpinner;

    // 切换
    public ImageView exchangeButton;

    /**
     * reset() makes this shadow visible again.
     */
    public ButtonShadowView buttonShadow;

    /**
     * Runs the primary animator started in initVoiceButton; releaseVoiceButton cancels it in
     * onDestroy.
     */
    public HnVoiceButton voiceButton;

    /**
     * Runs the secondary animator started in initMicVoiceButton and receives volume updates from
     * onDecibelChanged.
     */
    public HnVoiceButton micVoiceButton;

    public ImageView micIcon;

    /**
     * Language code of the left spinner, stored under SHARED_PREF_SIM_TRANSLATION_LEFT and swapped
     * with rightLang by exchangeTranslation.
     */
    public String leftLang;

    /**
     * Language code of the right spinner; it keys LanguageMap.buttonTexts for the press tip and is
     * the fallback key for the default tips.
     */
    public String rightLang;

    public ViewGroup bottomToolsLayout;

    public AutoSizeTextView pressTipsText;

    /**
     * Its items list and currentItem are read and changed directly by this fragment, so every list
     * change here must be followed by a matching notify call.
     */
    public SimultaneousAdapter dialogueAdapter;

    public HwRecyclerView dialogueRecycler;

    public boolean isSpeaking = false;

    public boolean isRecording = false;

    // 对话连接客户端
    public FaceToFacePresenter voiceRecognizer;

    // 主页面
    public FaceToFaceMainActivity mainActivity;

    // 按下X的位置
    public float downX;

    // 按下Y的位置
    public float downY;

    /**
     * Main-looper handler for posted UI tasks and MSG_SHOW; onDestroy clears all of its callbacks
     * and messages.
     */
    public Handler uiHandler;

    /**
     * Holds only the two-minute timer in this class, which lets cancelTimingDelay clear it with
     * removeCallbacksAndMessages(null).
     */
    public Handler timingHandler;

    public final SimultaneousTask updateRunnable = new SimultaneousTask(this, 2);

    public RelativeLayout defaultTipsLayout;

    public HnTextView defaultTipsText;

    /**
     * 静态方法用于控制视图的可见性
     *
     * @param visibility 可见性状态（View.VISIBLE, View.INVISIBLE, View.GONE）
     * @param view 需要设置可见性的视图
     */
    public static void setViewVisibility(int visibility, View view) {
        // The view must be non-null; equal visibility skips the setVisibility call.
        if (view.getVisibility() == visibility) {
            return; // 如果当前可见性已经是目标可见性，则直接返回
        }
        view.setVisibility(visibility); // 设置目标可见性
    }

    /**
     * 检查给定的RecyclerView是否已经离开顶部
     *
     * @param recyclerView 需要检查的RecyclerView
     * @return 如果RecyclerView的垂直滚动偏移量大于0，则返回true；否则返回false
     */
    public static boolean hasScrolled(HwRecyclerView recyclerView) {
        // 检查RecyclerView是否为null
        if (recyclerView == null) {
            return false;
        }
        AppLogger.d(TAG, "scrollOffset " + recyclerView.computeVerticalScrollOffset());
        // An offset of 0 means the list sits at its top, so the method returns false; any positive
        // offset returns true.
        return recyclerView.computeVerticalScrollOffset() > 0;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        AppLogger.w(TAG, "onAttach");
        // If the host is another activity, mainActivity stays null, and updateToolbarVisible,
        // updateWakeUp and the spinner clicks then only log or do nothing.
        FragmentActivity activity = requireActivity();

        // 检查activity是否为FaceToFaceMainActivity
        if (activity instanceof FaceToFaceMainActivity) {
            mainActivity = (FaceToFaceMainActivity) activity;
        } else {
            AppLogger.warn(TAG, "onAttach Current activity is not an instance of FaceToFaceMainActivity");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLogger.w(TAG, "onCreateView");
        appContext = FaceToFaceModuleApplication.getAppContext();
        hostActivity = requireActivity();

        View rootView = inflater.inflate(LayoutRes.fragment_simultaneous, container, false);

        // Must exist before initLangSpinner runs, because that method may post a delayed task on
        // it.
        uiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public final void handleMessage(Message msg) {
                if (msg.what == MSG_SHOW && toBottomButton != null) {
                    toBottomButton.setVisibility(View.VISIBLE);
                }
            }
        };

        timingHandler = new Handler(Looper.getMainLooper());

        // Registration is undone in onDestroy; the contains check keeps a single store entry if
        // the view is created again.
        TranslationStatusObserver.Holder.INSTANCE.addObserver(this);
        ArrayList items = SharedItemStore.Holder.INSTANCE.items;
        if (!items.contains(this)) {
            items.add(this);
        }

        // 默认tips布局
        defaultTipsLayout = rootView.findViewById(ViewIds.simultaneous_include_default_tips);
        defaultTipsText = rootView.findViewById(ViewIds.tv_simultaneous_default_tips_down);

        // 初始化语种转换和底部工具栏
        initLangSpinner(rootView);
        // Runs after initLangSpinner because the press tip falls back to rightLang, which
        // initLangSpinner sets.
        initBottomTools(rootView);

        // Needs exchangeButton from initLangSpinner and hostActivity, both set above.
        updateLayoutMargins();

        // 初始化消息RecyclerView
        initRecyclerView(rootView);

        // 设置底部工具栏和RecyclerView的点击事件监听器
        bottomToolsLayout.setOnClickListener(this);
        // Clicks on these views fall into the blank-area branch of onClick, which only logs.
        dialogueRecycler.setOnClickListener(this);

        // 设置触摸监听器
        dialogueRecycler.setOnTouchListener(new FragmentTouchListener(2, this));

        // 给底部工具栏设置焦点并设置触摸
        bottomToolsLayout.requestFocus();
        bottomToolsLayout.setOnTouchListener(new ModeTouchListener(1, this));

        // Runs last because it needs dialogueAdapter and defaultTipsText; isReset starts true, so
        // it does not call reset() here.
        showDefaultTips();

        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppLogger.w(TAG, "onResume");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppLogger.w(TAG, "onDestroy");
        // Unregistering first stops status callbacks from reaching a fragment that is being torn
        // down.
        TranslationStatusObserver.Holder.INSTANCE.observers.remove(this);
        SharedItemStore.Holder.INSTANCE.items.remove(this);

        // 如果recognize不为空，停止记录和清除音频队列，并销毁客户端
        if (voiceRecognizer != null) {
            // Wake-up is cleared and recording stopped before the audio queue is emptied and the
            // presenter destroyed, so destroy is the last call on it.
            updateWakeUp(false);
            voiceRecognizer.stopSimRecord();
            voiceRecognizer.clearAudioQueue();
            MainExecutor.Worker.INSTANCE.execute(new TtsControlTask(voiceRecognizer, 1));
            voiceRecognizer.destroy();
        }

        if (bottomToolsLayout != null) {
            Animation scaleAnimation = AnimationUtils.loadAnimation(appContext, AnimRes.button_right_anim);
            bottomToolsLayout.startAnimation(scaleAnimation);
        }

        // Dropping all pending posts keeps delayed tasks such as the 200 ms spinner task or 100 ms
        // refreshes from running after destruction.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }

        if (timingHandler != null) {
            timingHandler.removeCallbacksAndMessages(null);
        }

        releaseVoiceButton(voiceButton);
        releaseMicVoiceButton(micVoiceButton);

    }

    // 保存实例状态
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Serializes the whole adapter list with Gson under key "data", the same key
        // onViewStateRestored reads back.
        ArrayList arrayList = this.dialogueAdapter.items;
        Gson gsonNew = new Gson();
        String jsonArray = gsonNew.toJson(arrayList);
        outState.putString("data", jsonArray);
    }

    // 释放语音按钮动画
    private void releaseVoiceButton(HnVoiceButton voiceButton) {
        AppLogger.d(TAG, "releaseVoiceButton");
        if (voiceButton == null) {
            AppLogger.warn(TAG, "releaseVoiceButton voiceButton == null");
        } else {
            // Cancels the primary animator started in initVoiceButton, then any pending pause on
            // the button.
            if (voiceButton.primaryAnimator != null) {
                voiceButton.primaryAnimator.cancel();
            }
            voiceButton.cancelPendingPause();
        }
    }

    // 释放麦克风语音按钮动画
    private void releaseMicVoiceButton(HnVoiceButton voiceButton) {
        AppLogger.d(TAG, "releaseMicVoiceButton");
        if (voiceButton == null) {
            AppLogger.warn(TAG, "releaseMicVoiceButton voiceButton == null");
        } else {
            // Mirrors releaseVoiceButton but cancels the secondary animator started in
            // initMicVoiceButton.
            if (voiceButton.secondaryAnimator != null) {
                voiceButton.secondaryAnimator.cancel();
            }
            voiceButton.cancelPendingPause();
        }
    }

    // 初始化语种选择
    public final void initLangSpinner(View view) {
        AppLogger.w(TAG, "initLangSpinner");
        // A new LanguageSettings object is created on every call.
        translateConfig = new LanguageSettings();

        // 获取语种选择布局
        langChooseLayout = view.findViewById(ViewIds.simultaneous_include_lang_choose);
        langChooseLayout.setVisibility(View.VISIBLE);

        // 获取语种选择旋转器和切换按钮
        leftLangSpinner = view.findViewById(ViewIds.sp_simultaneous_dialog_bilingual_left);
        leftLangSpinner.setOnClickListener(this);
        rightLangSpinner = view.findViewById(ViewIds.sp_simultaneous_dialog_bilingual_right);
        rightLangSpinner.setOnClickListener(this);
        exchangeButton = view.findViewById(ViewIds.id_simultaneous_exchange_button);
        exchangeButton.setColorFilter(getResources().getColor(ColorRes.magic_appbar_icon));
        exchangeButton.setOnClickListener(this);

        // 获取支持的语言
        CloudConfigUtils cloudConfigUtils = CloudConfigUtils.getInstance();
        // Each cloud language code is turned into a LocaleInfo, so languageList keeps the cloud
        // order.
        String[] languagesArray = cloudConfigUtils.getLanguages();
        ArrayList arrayList = new ArrayList<>();
        for (String str : languagesArray) {
            LocaleStoreEx.LocaleInfo localeInfo = LocaleStoreEx.getLocaleInfo(str);
            arrayList.add(localeInfo);
        }

        // Clearing first stops repeated calls from duplicating entries.
        languageList.clear();
        languageList.addAll(arrayList);

        // 为左、右旋转器设置语种数据
        leftLangSpinner.setItemsData(languageList);
        rightLangSpinner.setItemsData(languageList);

        // 设置左右旋转器的文本颜色
        leftLangSpinner.setColor(false);
        rightLangSpinner.setColor(true);

        // When the activity mode is 0, SimultaneousTask code 1 runs 200 ms later on uiHandler.
        if (FaceToFaceMainActivity.currentMode == 0) {
            uiHandler.postDelayed(new SimultaneousTask(this, 1), 200L);
        }

        String defaultLang = Locale.getDefault().getLanguage();
        AppLogger.w(TAG, "defaultLang:" + defaultLang);
        String defaultDstLang = PreferenceUtil.getString2(getContext(), SHARED_PREF_SIM_TRANSLATION_RIGHT, defaultDstLangP);
        // A stored right value always wins; otherwise, for a non-"en" system language, the first
        // entry whose locale language matches supplies the default id. Example: a system language
        // of "de" with no stored value and a German entry gives that entry's id; "en" gives
        // "zh-CN".
        if (!"en".equals(defaultLang)) {
            for (int i = 0; i < languageList.size(); i++) {
                LocaleStoreEx.LocaleInfo localeInfo = (LocaleStoreEx.LocaleInfo) languageList.get(i);
                if (!localeInfo.getLocale().getLanguage().equals(defaultLang)) {
                    continue;
                }
                defaultDstLang = PreferenceUtil.getString2(getContext(), SHARED_PREF_SIM_TRANSLATION_RIGHT, localeInfo.getId());
                break;
            }
        }
        rightLang = defaultDstLang;
        // The boolean arguments match the side, true for the right spinner and false for the left,
        // as in the setColor calls above.
        rightLangSpinner.setSelectedLanguage(rightLang, true, true);

        // 设置左侧默认语种
        leftLang = PreferenceUtil.getString2(getContext(), SHARED_PREF_SIM_TRANSLATION_LEFT, "en-GB");
        leftLangSpinner.setSelectedLanguage(leftLang, false, true);
    }

    // 初始化底部栏
    public final void initBottomTools(View view) {
        // 获取底部工具布局和语音按钮
        bottomToolsLayout = view.findViewById(ViewIds.simultaneous_bottom_tools_layout);
        voiceButton = view.findViewById(ViewIds.simultaneous_bottom_tools_anim);

        // 获取底部工具栏阴影、按下提示图标、开始提示文本等
        buttonShadow = view.findViewById(ViewIds.simultaneous_bottom_tools_shadow);
        pressTipsText = view.findViewById(ViewIds.tv_simultaneous_press_tips);
        micIcon = view.findViewById(ViewIds.simultaneous_mic_icon);
        micVoiceButton = view.findViewById(ViewIds.simultaneous_mic_voice);

        // 为每个语种码生成按压提示文本
        int length = ConfigConstants.languageCodes.length;
        for (int i = 0; i < length; i++) {
            String str = ConfigConstants.languageCodes[i];
            LanguageMap.buttonTexts.put(str, LanguageMap.getFormattedString(StringIds.sim_click_start, str));
        }

        // This value is the stored right-language code, or the locale-based default chosen in
        // initLangSpinner() when nothing is stored.
        String defaultDstLang = PreferenceUtil.getString2(appContext, SHARED_PREF_SIM_TRANSLATION_RIGHT, rightLang);

        // 设置按压文本为默认目标语言的按压文本
        pressTipsText.setText(LanguageMap.buttonTexts.get(defaultDstLang));

        // 初始化语音按钮和麦克风语音按钮，并更新底部动画
        initVoiceButton(voiceButton);
        initMicVoiceButton(this.micVoiceButton);
        // State 0 is posted to uiHandler through VoiceButtonUpdater, so the button is set up after
        // the current view creation finishes.
        updateBottomAnim(0, bottomToolsLayout, voiceButton);
    }

    // 初始化语音按钮
    private void initVoiceButton(HnVoiceButton voiceButton) {
        AppLogger.d(TAG, "initVoiceButton");
        if (voiceButton == null) {
            AppLogger.warn(TAG, "initVoiceButton voiceButton == null");
        } else {
            voiceButton.setLightButton(false);
            // Sets the diffusion origin to 0.625 and starts the button in state 0, with dark mode
            // taken from the current night-mode flag.
            voiceButton.setDiffusionOrigin(0.625f);
            voiceButton.setDarkModel(FaceToFaceState.isNightMode());
            voiceButton.startPrimaryAnimator();
            voiceButton.setState(0);
        }
    }

    // 初始化麦克风动画
    private void initMicVoiceButton(HnVoiceButton voiceButton) {
        AppLogger.d(TAG, "initMicVoiceButton");
        if (voiceButton == null) {
            AppLogger.warn(TAG, "initMicVoiceButton voiceButton == null");
        } else {
            voiceButton.setLightButton(false);
            voiceButton.setDarkModel(FaceToFaceState.isNightMode());
            // Only the secondary animator is started here; onDecibelChanged later feeds it volume
            // values.
            voiceButton.startSecondaryAnimator();
        }
    }

    // 初始化对话
    private void initRecyclerView(View rooView) {
        AppLogger.w(TAG, "initRecyclerView");
        dialogueRecycler = rooView.findViewById(ViewIds.rv_simultaneous_dialogue_content);
        dialogueAdapter = new SimultaneousAdapter();
        dialogueRecycler.setAdapter(dialogueAdapter);

        layoutManager = new LinearLayoutManager(dialogueRecycler.getContext(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dialogueRecycler.setLayoutManager(layoutManager);

        // 回到底部按钮默认隐藏
        toBottomButton = rooView.findViewById(ViewIds.fab_to_bottom);
        toBottomButton.setVisibility(View.GONE);
        // The button starts hidden and is shown only through an MSG_SHOW message on uiHandler.
        toBottomButton.setOnClickListener(new ActionListener(1, this));

        // Keeps up to 500 off-screen item views cached before they are recycled.
        dialogueRecycler.setItemViewCacheSize(500);

        // 滚动监听器
        dialogueRecycler.addOnScrollListener(new ScrollToBottomListener(this));
    }

    @Override
    public final void onResult(int resultCode, String resultMessage) {
        util.StringHelpers.logInfo("onSettingChange changeType = ", resultCode, TAG);
        // Result code 5 exports the dialogue to notes and code 6 clears it; every other code is
        // ignored.
        switch (resultCode) {
            case 5: {
                StringBuilder arrayList = new StringBuilder();
                int itemCount = dialogueAdapter.getItemCount();
                String str;
                // 检查对话框项列表是否为空
                if (itemCount == 0) {
                    str = "";
                } else {
                    // Items passing the filter add their source text when non-empty, then their
                    // display text. Example: source "Hola" and display "Hello" give "Hola<br
                    // />Hello<br />\n"; an empty list passes "".
                    FilterPredicate fn = new FilterPredicate(10);
                    for (int i = 0; i < itemCount; i++) {
                        Optional<DialogueItemBean> option = dialogueAdapter.getItem(i);
                        if (option.filter(fn).isPresent()) {

                            if (!TextUtils.isEmpty(option.get().srcText)) {
                                arrayList.append(option.get().srcText);
                                arrayList.append("<br />"); // 在StringBuilder中添加一个换行符
                            }

                            arrayList.append(option.get().displayText);
                            arrayList.append("<br />\n"); // 在StringBuilder中添加一个换行符
                        }
                    }
                    str = arrayList.toString();
                }
                NoteSaver.saveToNotes(resultMessage, str);
                break;
            }

            case 6: {
                // The list is emptied but the in-progress currentItem, when present, is added back
                // so a running recognition keeps its row.
                ArrayList arrayList = dialogueAdapter.items;
                arrayList.clear();
                DialogueItemBean dialogueItemBean = dialogueAdapter.currentItem;
                if (dialogueItemBean != null) {
                    arrayList.add(dialogueItemBean);
                }
                dialogueAdapter.notifyDataSetChanged();

                // 清除音频队列
                if (voiceRecognizer != null) {
                    voiceRecognizer.clearAudioQueue();
                    // Pending audio is cleared and TtsControlTask code 1 runs on the worker
                    // executor only when a presenter exists.
                    MainExecutor.Worker.INSTANCE.execute(new TtsControlTask(voiceRecognizer, 1));
                }
                showDefaultTips();
                hideToBottomButton();
                SessionTracker.trackReset();

                // After a clear, the language bar and the activity toolbar are shown again, since
                // scrollToBottom may have hidden them.
                updateLangChoose(View.VISIBLE);
                updateToolbarVisible(View.VISIBLE);

                break;
            }

            default:
                break;
        }
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == ViewIds.sp_simultaneous_dialog_bilingual_right) {
            // 处理右侧语言旋转器点击事件
            if (mainActivity != null) {
                mainActivity.onLanguageSpinnerClick(true);
            }
        } else if (view.getId() == ViewIds.sp_simultaneous_dialog_bilingual_left) {
            // 处理左侧语言旋转器点击事件
            if (mainActivity != null) {
                mainActivity.onLanguageSpinnerClick(false);
            }
        } else if (view.getId() == ViewIds.id_simultaneous_exchange_button) {
            // 处理交换语言按钮点击事件，切换源语言和目标语言
            reset();
            exchangeTranslation();
        } else {
            // 处理其他点击事件，如点击空白区域等
            AppLogger.w(TAG, "Click on Blank");
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies margins for the new configuration, rebinds every row and scrolls to the end.
        updateLayoutMargins();
        dialogueAdapter.notifyDataSetChanged();
        scrollToBottom();
    }

    public final void updateLayoutMargins() {
        // Tablets use the xlarge horizontal dimension for both margins, other devices the middle_2
        // dimension; the float pixel value is truncated by the int cast.
        if (DeviceTypeUtils.isTablet()) {
            int exchangeButtonMarginStart = (int) appContext.getResources().getDimension(DimenRes.magic_dimens_element_horizontal_xlarge);
            int exchangeButtonMarginEnd = (int) appContext.getResources().getDimension(DimenRes.magic_dimens_element_horizontal_xlarge);
            updateViewMargins(exchangeButton, exchangeButtonMarginStart, exchangeButtonMarginEnd);
        } else {
            int exchangeButtonMarginStart = (int) appContext.getResources().getDimension(DimenRes.magic_dimens_element_horizontal_middle_2);
            int exchangeButtonMarginEnd = (int) appContext.getResources().getDimension(DimenRes.magic_dimens_element_horizontal_middle_2);
            updateViewMargins(exchangeButton, exchangeButtonMarginStart, exchangeButtonMarginEnd);
        }
    }

    // 交换左右语种
    public final void exchangeTranslation() {
        AppLogger.d(TAG, "exchangeTranslation");
        String temp = leftLang;
        leftLang = rightLang;
        rightLang = temp;
        leftLangSpinner.setSelectedLanguage(leftLang, false, true);
        updateSpinnerWidth();
        // The left code is saved right after its spinner changes; the right code is saved below.
        PreferenceUtil.putString2(getContext(), SHARED_PREF_SIM_TRANSLATION_LEFT, leftLang);
        rightLangSpinner.setSelectedLanguage(rightLang, true, true);
        pressTipsText.setText(LanguageMap.buttonTexts.get(rightLang));
        updateMicStatus(0, micIcon, micVoiceButton);
        updateSpinnerWidth();
        // Must come before showDefaultTips, which reads the right language from preferences rather
        // than from rightLang.
        PreferenceUtil.putString2(getContext(), SHARED_PREF_SIM_TRANSLATION_RIGHT, rightLang);
        showDefaultTips();
    }

    // 更新左侧或右侧语种
    public final void updateLanguage(String lang, boolean isRight) {
        if (isRight) {
            rightLangSpinner.setSelectedLanguage(lang, true, true);
            // reset() runs while rightLang still holds the old code, so its press tip is the old
            // language's text.
            reset();
            // Replaces the tip reset() just set from the old rightLang, which is only updated two
            // lines below.
            pressTipsText.setText(LanguageMap.buttonTexts.get(lang));
            updateMicStatus(0, micIcon, micVoiceButton);
            rightLang = lang;
            updateSpinnerWidth();
            PreferenceUtil.putString2(appContext, SHARED_PREF_SIM_TRANSLATION_RIGHT, lang);
            showDefaultTips();
        } else {
            leftLangSpinner.setSelectedLanguage(lang, false, true);
            reset();
            leftLang = lang;
            updateSpinnerWidth();
            PreferenceUtil.putString2(appContext, SHARED_PREF_SIM_TRANSLATION_LEFT, lang);
            showDefaultTips();
        }
    }

    // 更新spinner宽度
    public final void updateSpinnerWidth() {
        // 获取左侧和右侧语言选择框的文本宽度，并设置它们的文本宽度为最大宽度
        float left = leftLangSpinner.getTextWidth();
        float right = rightLangSpinner.getTextWidth();
        // Both spinners get the wider text width, e.g. 120.7 and 95.0 give 120 for both after the
        // int cast.
        float maxWidth = Math.max(left, right);
        AppLogger.i(TAG, "maxWidth " + maxWidth);
        leftLangSpinner.setTextWidth((int) maxWidth);
        rightLangSpinner.setTextWidth((int) maxWidth);

        if (langChooseLayout != null) {
            // Posted on the layout view so SimultaneousRunnable code 0 runs after the current work
            // on the UI thread.
            langChooseLayout.post(new SimultaneousRunnable(this, 0));
        }
    }

    // 设置Fragment是否对用户可见
    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        AppLogger.w(TAG, "setUserVisibleHint: " + isVisibleToUser);

        // 如果Fragment可见，则创建一个新的FaceToFacePresenter实例，并设置分贝监听器
        if (isVisibleToUser) {
            // Each time the page becomes visible, the previous recognizer is stopped and destroyed,
            // and a new one replaces the field. This fragment receives its decibel callbacks.
            if (voiceRecognizer != null) {
                voiceRecognizer.stopSimRecord();
                voiceRecognizer.destroy();
            }
            voiceRecognizer = new FaceToFacePresenter(this, 3);
            voiceRecognizer.decibelListener = this;
        }
    }

    /**
     * The empty overrides below keep the listener interfaces satisfied; this page needs no action
     * for these events.
     */
    @Override
    public final void onIdle() {}

    // 更新对话内容
    @Override
    public final void onTranslateUpdate(TranslationResult result) {
        AppLogger.w(TAG, "updateTranslateContent");

        // 识别结束时启动计时延迟，否则取消
        if (result.isFinal) {
            AppLogger.d(TAG, "startTimingDelay");
            cancelTimingDelay();
            timingHandler.postDelayed(new SimultaneousTask(this, 3), MD_120000);
        } else {
            cancelTimingDelay();
        }

        AppLogger.w(TAG, "displayMonolingualContent");
        String value = result.srcText;
        // An empty source text leaves the list unchanged, though the timer has already been
        // handled above.
        if (!TextUtils.isEmpty(value)) {
            Optional<DialogueItemBean> lastDialogueItem = getLastDialogueItem();
            if (!lastDialogueItem.isPresent()) {
                appendToAdapter(result, value);
                return;
            }

            DialogueItemBean item = lastDialogueItem.get();
            // A final last item is never overwritten: a new row is appended. A non-final last item
            // is rewritten in place and only its visible row is refreshed.
            if (item.isFinalString) {
                appendToAdapter(result, value);
                return;
            }
            item.srcText = value;
            item.displayText = result.dstText;
            item.isFinalString = result.isFinal;
            updateItemByPosition(item);

            FaceToFaceState state = FaceToFaceState.Holder.INSTANCE;
            // When recording, not playing and not closing, and the updated item is now final,
            // MultiTaskRunnable code 5 with that item runs 100 ms later on the main executor.
            if (state.isRecording && !state.isPlaying && !state.isClosing) {
                DialogueItemBean lastDialogueItemBean = getLastDialogueItem().get();
                if (lastDialogueItemBean != null && lastDialogueItemBean.isFinalString) {
                    Runnable fn = new MultiTaskRunnable(this, 5, lastDialogueItemBean);
                    MainExecutor.Holder.INSTANCE.handler.postDelayed(fn, 100L);
                }
            }
        }
    }

    @Override
    public final void onEmptyEvent() {}

    @Override
    public final void onUnstableNetwork() {
        AppLogger.showToast(AppLogger.getString(StringIds.unstable_network_tips));
    }

    @Override
    public final void onBeanUpdated(DialogueItemBean dialogueItemBean) {}

    @Override
    public final void onDialogueCleared() {}

    @Override
    public final void onPlaybackFinished() {}

    @Override
    public final void onStopPlayback() {}

    @Override
    public final void updateUi() {}

    @Override
    public final void onRecordStart() {}

    @Override
    public final void onRecordEnd() {}

    // 更新麦克风状态
    public final void updateMicStatus(int status, ImageView micIcon, HnVoiceButton voiceButton) {
        // Both views are required; with either null the status change is dropped after a warning.
        if (micIcon == null || voiceButton == null) {
            AppLogger.warn(TAG, "updateMicStatus imageView == null || voiceButton == null");
            return;
        }

        util.StringHelpers.logInfo("updateMicStatus status:", status, TAG);
        // The toggle is posted to uiHandler, so callers on other threads still change the views on
        // the main thread.
        uiHandler.post(new VoiceButtonToggleRunnable(this, status, micIcon, voiceButton, 0));
    }

    // 无网络提示
    @Override
    public final void onNoNetwork() {
        AppLogger.showToast(AppLogger.getString(StringIds.no_network_tips));
    }

    // 服务繁忙提示
    @Override
    public final void onServerBusy() {
        AppLogger.showToast(AppLogger.getString(StringIds.server_busy_tips));
    }

    // 未识别提示
    @Override
    public final void showNotRecognizedTips() {
        AppLogger.showToast(AppLogger.getString(StringIds.facetoface_not_recognized_tips));
    }

    public final void scrollToBottom() {
        AppLogger.w(TAG, "scrollToBottom");
        FaceToFaceState state = FaceToFaceState.Holder.INSTANCE;
        // While recording without playback, the list is not moved and the to-bottom button is left
        // as it is.
        if (state.isRecording && !state.isPlaying) {
            AppLogger.w(TAG, "scrollToBottom, isConnectedBT, return");
            return;
        }
        // Once the list has left its top, the language bar and the toolbar are hidden before
        // scrolling.
        if (hasScrolled(dialogueRecycler)) {
            updateLangChoose(View.GONE);
            updateToolbarVisible(View.GONE);
        }
        RecyclerView.LayoutManager layoutManager = dialogueRecycler.getLayoutManager();
        // Scrolls to the last index, e.g. 5 items gives position 4; an empty list skips the
        // scroll.
        if (layoutManager instanceof LinearLayoutManager && dialogueAdapter.getItemCount() > 0) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            linearLayoutManager.scrollToPosition(dialogueAdapter.getItemCount() - 1);
        }
        hideToBottomButton();
    }

    // 更新语种转换条目
    public final void updateLangChoose(int visibility) {
        if (langChooseLayout == null) {
            AppLogger.warn(TAG, "updateLangChoose simultaneousLangChoose is null");
            return;
        }
        util.StringHelpers.logInfo("updateLangChoose visibility = ", visibility, TAG);
        // Requests for the current visibility do nothing, which avoids replaying the animation.
        if (langChooseLayout.getVisibility() == visibility) {
            return;
        }
        Animation animation;
        if (visibility == View.VISIBLE) {
            animation = AnimationUtils.loadAnimation(appContext, AnimRes.lang_choose_visible_anim);
            animation.setInterpolator(InterpolatorHolder.getInterpolator(appContext));
            langChooseLayout.setAnimation(animation);
            langChooseLayout.setVisibility(visibility);
        } else if (visibility == View.GONE) {
            animation = AnimationUtils.loadAnimation(appContext, AnimRes.lang_choose_gone_anim);
            animation.setInterpolator(InterpolatorHolder.getInterpolator(appContext));
            langChooseLayout.setAnimation(animation);
            // For GONE, the exit animation starts now and the visibility change is posted 50 ms
            // later through ViewVisibilityRunnable code 1; INVISIBLE and other values are only
            // logged.
            uiHandler.postDelayed(new ViewVisibilityRunnable(visibility, 1, this), 50L);
        } else {
            AppLogger.w(TAG, "updateLangChoose visibility is other");
        }
    }

    // 更新动画
    public final void updateBottomAnim(int status, ViewGroup layout, HnVoiceButton voiceButton) {
        if (voiceButton == null) {
            AppLogger.warn(TAG, "updateBottomAnim voiceButton == null");
            return;
        }

        util.StringHelpers.logInfo("updateBottomAnim status:", status, TAG);
        // Posted to uiHandler through VoiceButtonUpdater with the given state.
        uiHandler.post(new VoiceButtonUpdater(this, status, voiceButton, layout, 0));
    }

    // 更新主页面工具栏的显示和隐藏状态
    public final void updateToolbarVisible(int visible) {
        if (mainActivity == null) {
            AppLogger.warn(TAG, "updateToolbarVisible f2fMainActivity is null");
            return;
        }
        // 将visible值打印到日志中
        util.StringHelpers.logInfo("updateToolbarVisible visible = ", visible, TAG);

        // 设置主界面工具栏的可见状态
        mainActivity.setToolbarVisible(visible);
    }

    // 更新主页面的唤醒状态
    public final void updateWakeUp(boolean status) {
        if (mainActivity == null) {
            AppLogger.warn(TAG, "updateWakeUp f2fMainActivity is null");
            return;
        }

        AppLogger.w(TAG, "updateWakeUp isWakeUp = " + status);
        // 将isWakeUp值设置为主界面的属性
        mainActivity.setWakeUp(status);
    }

    public final void updateBottomToolsState(HnVoiceButton voiceButton, ViewGroup bottomTools, int state) {
        if (voiceButton == null || bottomTools == null) {
            AppLogger.w(TAG, "voiceButton == null || mBottomTools == null");
            return;
        }

        // State 0 shows the button in speaking mode with no background; state 3 stops speaking,
        // sets the right-side background and hides the button; other states change nothing.
        switch (state) {
            case 0:
                voiceButton.setVisibility(View.VISIBLE);
                bottomTools.setBackground(null);
                voiceButton.setSpeaking(true);
                break;
            case 3:
                voiceButton.setSpeaking(false);
                bottomTools.setBackground(appContext.getDrawable(DrawableResources.bottom_tools_right_bg));
                voiceButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    // 重置底部工具栏和录音状态
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void reset() {
        AppLogger.w(TAG, "reset");
        // Set before the null check, so the flag is true even when the views are not yet created.
        isReset = true;

        // 底部工具栏为空时直接返回
        if (bottomToolsLayout == null) {
            AppLogger.warn(TAG, "bottomButton is null");
            return;
        }
        bottomToolsLayout.setEnabled(true);

        pressTipsText.setText(LanguageMap.buttonTexts.get(rightLang));

        // 停止录音并清除音频队列
        if (voiceRecognizer != null) {
            updateWakeUp(false);
            voiceRecognizer.stopSimRecord();
            voiceRecognizer.clearAudioQueue();
        }

        buttonShadow.setVisibility(View.VISIBLE);

        updateBottomAnim(0, bottomToolsLayout, voiceButton);
        updateMicStatus(0, micIcon, micVoiceButton);

        // Runs last so the listening row is removed after the button and mic are back in state 0.
        removeListening();
    }

    // 停止监听方法
    public final void removeListening() {
        AppLogger.d(TAG, "removeListening");

        // Nothing happens unless an in-progress item exists.
        if (dialogueAdapter.currentItem != null) {
            int limit = dialogueAdapter.getItemCount() - 1;

            // 最后一项为监听中条目时将其移除
            if (dialogueAdapter.getItemViewType(limit) == 2) {
                dialogueAdapter.notifyItemRemoved(limit);
                DialogueItemBean dialogueItemBeanCur = dialogueAdapter.currentItem;
                if (dialogueItemBeanCur != null) {
                    dialogueAdapter.items.remove(dialogueItemBeanCur);
                    dialogueAdapter.currentItem = null;
                }
            }

            scrollToBottom();
            // When reached from reset(), isReset is already true, so this call does not enter
            // reset() again.
            showDefaultTips();

            SessionTracker.trackRemove();
        } else {
            AppLogger.w(TAG, "remove warn but not last, return");
        }
    }

    // 更新UI
    public final void updateItemByPosition(DialogueItemBean item) {
        AppLogger.w(TAG, "updateItemByPosition");
        ArrayList arrayList = this.dialogueAdapter.items;
        // The row is found through the item's index in the adapter list.
        int position = arrayList.indexOf(item);
        RecyclerView.LayoutManager layoutManager = dialogueRecycler.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            View view = linearLayoutManager.findViewByPosition(position);
            // A row that is not laid out has no view; it is left to normal binding, and the
            // delayed refresh below is not posted.
            if (view == null) {
                return;
            }
            UserInputTextView srcTextView = (UserInputTextView) view.findViewById(ViewIds.tv_simultaneous_dialog_bilingual_src);
            UserInputTextView dstTextView = (UserInputTextView) view.findViewById(ViewIds.tv_simultaneous_dialog_bilingual_dst);
            // While the screen is locked the source text view is hidden, and only the translated
            // text stays visible.
            if (FaceToFaceState.Holder.INSTANCE.isScreenLocked) {
                srcTextView.setVisibility(View.GONE);
            } else {
                srcTextView.setVisibility(View.VISIBLE);
            }
            Optional.ofNullable(srcTextView).ifPresent(new DialogueAltTextConsumer(item, 1));
            Optional.ofNullable(dstTextView).ifPresent(new DialogueTextConsumer(item, 1));

            // SimultaneousTask code 4 runs 100 ms after the row texts change.
            uiHandler.postDelayed(new SimultaneousTask(this, 4), MD_100);
        }
    }

    // 恢复数据
    @Override
    public final void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // Reads the JSON stored under "data" by onSaveInstanceState; Gson returns null for a
            // missing string, and that case is only logged.
            String jsonArray = savedInstanceState.getString("data");
            Type listType = new TypeToken<List<DialogueItemBean>>() {}.getType();
            Gson gsonNew = new Gson();
            ArrayList arrayList = gsonNew.fromJson(jsonArray, listType);
            if (arrayList == null) {
                AppLogger.d(TAG, "resetData is null");
            } else {
                // The restored list is handed to a task with code 6 after 100 ms on uiHandler.
                uiHandler.postDelayed(new androidx.appcompat.app.q_2(this, 6, arrayList), 100L);
            }
        }
    }

    @Override
    public final void onShow() {}

    @Override
    public final void onHide() {
        // Posts SimultaneousTask code 0 to uiHandler.
        uiHandler.post(new SimultaneousTask(this, 0));
    }

    // 移除计时延迟
    private void cancelTimingDelay() {
        AppLogger.d(TAG, "cancelTimingDelay");
        if (timingHandler != null) {
            // Removes every callback on timingHandler; in this class only the two-minute timer is
            // posted there.
            timingHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final void onCancel() {
        AppLogger.w(TAG, "onRecordCancel");
        // Recording stops here, and reset() then stops it again and clears the audio queue.
        if (voiceRecognizer != null) {
            updateWakeUp(false);
            voiceRecognizer.stopSimRecord();
        }
        reset();
    }

    // 追加识别结果
    public final void appendToAdapter(TranslationResult result, String srcText) {
        AppLogger.w(TAG, "actualAppendToAdapter");
        if (TextUtils.isEmpty(srcText)) {
            return;
        }

        DialogueItemBean newItem = new DialogueItemBean(result.dstText);
        newItem.isFinalString = result.isFinal;
        // dialoguePosition 1 is the value showDefaultTips looks for; while any such item exists
        // the default tips stay hidden.
        newItem.dialoguePosition = 1;
        newItem.srcText = srcText;
        newItem.srcLang = result.srcLang;
        newItem.dstLang = result.dstLang;
        newItem.completelyMatched = true;

        DialogueItemBean currentItem = this.dialogueAdapter.currentItem;
        ArrayList arrayList = this.dialogueAdapter.items;
        // The in-progress item is removed before the new one is added, so the count stays the same
        // and the last row is reported as changed rather than inserted. Example: [A, current]
        // becomes [A, new], changed at 1; [A] becomes [A, new], inserted at 1.
        if (currentItem != null) {
            arrayList.remove(currentItem);
            this.dialogueAdapter.currentItem = null;
        }

        arrayList.add(newItem);
        int adapterPosition = this.dialogueAdapter.getItemCount() - 1;
        if (currentItem == null) {
            this.dialogueAdapter.notifyItemInserted(adapterPosition);
        } else {
            this.dialogueAdapter.notifyItemChanged(adapterPosition);
        }

        // SimultaneousRunnable code 1 runs 100 ms later, and the default tips are hidden at once.
        uiHandler.postDelayed(new SimultaneousRunnable(this, 1), 100L);
        this.defaultTipsLayout.setVisibility(View.GONE);
    }

    // 显示默认提示
    public final void showDefaultTips() {
        AppLogger.w(TAG, "showDefaultTips");

        // A page that is not reset gets reset() first, which stops recording and removes any
        // listening row.
        if (!isReset) {
            reset();
        }

        ArrayList arrayList = this.dialogueAdapter.items;
        boolean hasPlayListening = false;

        if (arrayList != null) {
            for (DialogueItemBean dialogueItem : (ArrayList<DialogueItemBean>) arrayList) {
                if (dialogueItem.dialoguePosition == 1) {
                    hasPlayListening = true;
                    break;
                }
            }
        }

        // Tips are shown only when no item has dialoguePosition 1.
        if (hasPlayListening) {
            return;
        }

        // Uses the stored right language, or rightLang when nothing is stored, as the key into
        // LanguageMap.tipsTexts.
        String dstLang = PreferenceUtil.getString2(appContext, SHARED_PREF_SIM_TRANSLATION_RIGHT, rightLang); // 默认Tips语言

        defaultTipsText.setText(LanguageMap.tipsTexts.get(dstLang));
        defaultTipsLayout.setVisibility(View.VISIBLE);

    }

    // 隐藏回到底部按钮
    public final void hideToBottomButton() {
        AppLogger.w(TAG, "hideToBottomButton");
        if (toBottomButton != null) {
            // Dropping any pending MSG_SHOW stops a delayed show from bringing the button back
            // after this hide.
            if (uiHandler.hasMessages(1)) {
                uiHandler.removeMessages(1);
            }
            toBottomButton.setVisibility(View.GONE);
        }
    }

    // 分贝变化时更新麦克风动画
    @Override
    public final void onDecibelChanged(double v) {
        if (micVoiceButton == null) {
            return;
        }
        // The volume value is handed to the UI thread; runOnUiThread runs it at once when already
        // on that thread.
        hostActivity.runOnUiThread(new VolumeRunnable(this, v, 1));
    }

    private void updateViewMargins(View view, int marginStart, int marginEnd) {
        // A null view or one without margin layout params is left unchanged.
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }

        hostActivity.runOnUiThread(new ViewMarginUpdater(this, view, marginStart, marginEnd));
    }

    // 获取最后一条对话
    public final Optional<DialogueItemBean> getLastDialogueItem() {
        // Scans from the end and returns the first position whose item is present, or empty when
        // none is.
        for (int i = dialogueAdapter.getItemCount() - 1; i >= 0; i--) {
            if (dialogueAdapter.getItem(i).isPresent()) {
                DialogueItemBean dialogueItem = (DialogueItemBean) dialogueAdapter.getItem(i).get();
                return Optional.of(dialogueItem);
            }
        }
        return Optional.<DialogueItemBean>empty();
    }

    // TTS停止
    @Override
    public final void onLokiTtsEnd(int status) {
        // TTS start and end are only logged on this page.
        util.StringHelpers.logInfo("onLokiTtsEnd ", status, TAG);
    }

    // TTS 开始
    @Override
    public final void onLokiTtsStart(int status) {
        util.StringHelpers.logInfo("onLokiTtsStart ", status, TAG);
    }

    @Override
	public final void updateTextColorTips() {
		AppLogger.w(TAG, "updateTextColorTips");
		if (dialogueAdapter == null) {
			AppLogger.w(TAG, "simultaneousAdapter is null");
			return;
		}
		// Rebinds every row so the adapter can apply the current text colors.
		dialogueAdapter.notifyDataSetChanged();
	}

    @Override
	public final void scrollAndHighlight(DialogueItemBean item) {
		AppLogger.w(TAG, "scrollToPosition position");
        // Both tasks use the same 100 ms delay, and a Handler runs them in posting order, so the
        // scroll happens before the highlight.
        Runnable fn = new Runnable() {
            @Override
            public final void run() {
                int position = dialogueAdapter.items.indexOf(item);
                util.StringHelpers.logInfo("scrollToPosition position ", position, TAG);
                layoutManager.scrollToPosition(position);
            }
        };
		uiHandler.postDelayed(fn, MD_100);

        Runnable fn2 = new Runnable() {
            @Override
            public final void run() {
                AppLogger.w(TAG, "updateItemHighLightColorByPosition");
                int position = dialogueAdapter.items.indexOf(item);
                // The flag is set on the item before its row is rebound, so the new binding can
                // use it.
                item.scrollLocation = true;
                dialogueAdapter.notifyItemChanged(position);
            }
        };
		uiHandler.postDelayed(fn2, MD_100);
	}
}
