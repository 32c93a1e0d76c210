/*
 * onCreate builds the screen, wires the language pickers and the two-page pager, and restores the
 * saved languages. From then on, handler classes drive the screen through public fields and
 * methods. Language state is kept per page: leftLanguage, rightLanguage and the recent lists
 * leftLanguages and rightLanguages serve the conversation, while simLeftLanguages,
 * simRightLanguages and the sim_* preferences serve simultaneous interpretation. currentPage
 * decides which set a call touches. Earbud fields are filled by ConnectManager once onPostCreate
 * attaches it. onPrepareOptionsMenu reads them, so any change to them needs invalidateOptionsMenu
 * before the menu shows it.
 */
package com.hihonor.magictranslate.facetoface.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.magictranslate.R;
import com.hihonor.magictranslate.facetoface.bean.DialogueItemBean;
import com.hihonor.magictranslate.facetoface.ui.fragment.FaceToFaceDialogueFragment;
import com.hihonor.magictranslate.facetoface.ui.fragment.FaceToFaceFragment;
import com.hihonor.magictranslate.facetoface.ui.fragment.SimultaneousFragment;
import com.hihonor.uikit.hnbubble.widget.HnBubbleView;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;

import app.facetoface.handlers.FaceToFaceCallback;
import app.popup.ListPopupHelper;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import app.facetoface.handlers.CallStateListener;
import app.translate.util.FaceToFaceState;
import app.translate.util.PhoneStateManager;
import com.hihonor.magictranslate.facetoface.ui.notification.NotificationHelper;
import connect.ConnectManager;
import connect.ConnectStatusListener;
import app.facetoface.handlers.LanguageModeListener;
import app.facetoface.handlers.MenuItemActionListener;
import app.facetoface.handlers.MoreLanguageListener;
import app.facetoface.handlers.RecentLanguageListener;
import app.facetoface.handlers.RouteChangeCallback;
import app.facetoface.handlers.RoutingControllerCallback;
import app.facetoface.ui.LanguageListAdapter;
import app.facetoface.ui.ShowTextItemAdapter;
import app.popup.MenuItemData;
import app.recycler.EditTitleDialog;
import app.translate.util.DialogHolder;
import app.res.FaceToFaceTranslateIds;
import app.res.StringIds;
import app.res.ViewIds;
import app.translate.util.PreferenceUtil;
import app.translate.util.SessionTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

/**
 * The translation screen. A pager holds the conversation (FaceToFaceDialogueFragment, page 0) and
 * simultaneous interpretation (SimultaneousFragment, page 1); the split-screen face-to-face mode
 * (FaceToFaceFragment) is added on demand into facetoface_mode_fl_second, and the conversation is
 * mirrored on a second display by FaceToFacePresentation. The handlers in app.facetoface.handlers
 * work on the fields below.
 */
public class FaceToFaceMainActivity extends FragmentActivity implements ConnectStatusListener {
    private static final String TAG = "FaceToFaceMainActivity";
    public static final int HEADPHONE_MENU_ID = 8;
    public static int requestCode = 1;
    /**
     * Static, so it is shared by every instance; showMoreMenu writes the current page here and
     * updateModeUi writes its argument.
     */
    public static int currentMode;
    /**
     * Static copy of currentPage, kept in step by onPageSelected and switchMode.
     */
    public static int currentPageIndex;
    /**
     * Set back to 0 by each page change through setPageState.
     */
    public static int pageState;
    public static RoutingControllerCallback routingControllerCallback;
    public static RouteChangeCallback routeChangeCallback;

    /**
     * The application context, assigned in onCreate and used for preferences and toasts; it is
     * null before onCreate.
     */
    public Context context;
    /**
     * Runs posted dialogue updates on the main thread. onDestroy empties its queue so nothing
     * posted runs after teardown.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * These three are set by the pager's getItem or taken back from restored fragments in
     * onCreate. Each stays null until its page or mode is created, so every caller here checks for
     * null first.
     */
    public FaceToFaceDialogueFragment dialogueFragment;
    public SimultaneousFragment simultaneousFragment;
    public FaceToFaceFragment faceToFaceFragment;
    public ViewPager viewPager;
    /**
     * 0 is the conversation page and 1 the simultaneous page. Most methods use it to choose which
     * language lists and which fragment to work on.
     */
    public int currentPage;
    public View dialogueLayout;
    public View faceToFaceLayout;
    public View simultaneousLayout;
    public View presentationLayout;
    public HwBottomSheet bottomSheet;
    public HnBubbleView bubbleView;
    public HnBubbleView switchTipsBubble;
    public Dialog modeDialog;
    public Dialog switchDialog;
    public Dialog memoDialog;
    public Menu menu;
    public MenuItem menuMain;
    public MenuItem simMainMenuItem;
    public MenuItem earModeItem;
    public MenuItem machineModeItem;
    public RadioButton leftRadio;
    public RadioButton rightRadio;
    public Switcher leftSwitcher;
    public Switcher rightSwitcher;
    public Switcher centerSwitcher;
    public MediaPlayer voiceHelper;
    public final DialogueViews dialogueViews = new DialogueViews();
    public String leftLanguage;
    public String rightLanguage;
    /**
     * Every code from translate_language_first_menu, in resource order. When the sheet opens, the
     * "more" list is this list minus the side's recent list.
     */
    public final ArrayList<String> allLanguages = new ArrayList<>();
    /**
     * The recent lists hold the newest code first and never hold the same code twice; addRecent
     * maintains both rules.
     */
    public final ArrayList<String> leftLanguages = new ArrayList<>();
    public final ArrayList<String> rightLanguages = new ArrayList<>();
    public final ArrayList<String> simLeftLanguages = new ArrayList<>();
    public final ArrayList<String> simRightLanguages = new ArrayList<>();
    public LanguageListAdapter moreLanguageAdapter = new LanguageListAdapter(new ArrayList());
    public LanguageListAdapter recentLanguageAdapter = new LanguageListAdapter(new ArrayList());
    /**
     * The side the language sheet is editing: true for right. It decides whether
     * updateLeftLanguage or updateRightLanguage refreshes the sheet's highlight.
     */
    public boolean isRightMode;
    public int dialogueType;
    public boolean wakeUp;
    /**
     * The last visibility requested, which refreshToolbar applies again.
     */
    public int toolbarVisibility = View.VISIBLE;
    /**
     * -1 while no side is speaking; otherwise the side last passed to updateSpeakingState as
     * active.
     */
    public int speakingSide = -1;
    public boolean recordModeTap;

    /** A toolbar switcher: a check button whose toggle the toolbar's click forwards. */
    public static final class Switcher {
        public final CompoundButton button;

        public Switcher(CompoundButton button) {
            this.button = button;
        }

        /**
         * Toggles the wrapped button directly, so the button's own checked-change listener fires
         * as if the user had tapped it.
         */
        public void performToggle() {
            button.toggle();
        }
    }

    /** The two halves of the mirrored conversation: each side's bubbles in its own list. */
    public static final class DialogueViews {
        public ShowTextItemAdapter leftAdapter = new ShowTextItemAdapter();
        public ShowTextItemAdapter rightAdapter = new ShowTextItemAdapter();

        public void updateLeftContent(String text, String lang, String altText, String altLang, boolean isSource) {
            add(leftAdapter, text, lang, altText, altLang, isSource);
        }

        public void updateRightContent(String text, String lang, String altText, String altLang, boolean isSource) {
            add(rightAdapter, text, lang, altText, altLang, isSource);
        }

        /**
         * Appends one finished bubble. text in lang becomes the bean's main text, and altText in
         * altLang is stored as its source text. show is 0 for a source bubble and 1 otherwise.
         */
        private static void add(ShowTextItemAdapter adapter, String text, String lang, String altText,
                                String altLang, boolean isSource) {
            DialogueItemBean bean = new DialogueItemBean(text);
            bean.srcText = altText;
            bean.srcLang = altLang;
            bean.dstLang = lang;
            bean.isFinalString = true;
            bean.show = isSource ? 0 : 1;
            adapter.items.add(bean);
            // The new item's index is size minus one after the add. For example, a list of 3 grows
            // to 4 and index 3 is announced.
            adapter.notifyItemInserted(adapter.items.size() - 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken before any preference read below, since every one of them needs it.
        context = getApplicationContext();
        setContentView(R.layout.activity_face_to_face_main);
        // The toolbar carries the options menu (settings, volume, earbud modes).
        setActionBar(findViewById(ViewIds.facetoface_toolbar));
        // The saved codes fall back to en-GB on the left and zh-CN on the right on first run. Each
        // recent list starts with just the saved code.
        leftLanguage = PreferenceUtil.getString2(context, "translation_left", "en-GB");
        rightLanguage = PreferenceUtil.getString2(context, "translation_right", "zh-CN");
        leftLanguages.add(leftLanguage);
        rightLanguages.add(rightLanguage);
        simLeftLanguages.add(PreferenceUtil.getString2(context, "sim_translation_left", "en-GB"));
        simRightLanguages.add(PreferenceUtil.getString2(context, "sim_translation_right", "zh-CN"));
        // Copied in resource order. openLanguageSheet later derives the "more" list from this one.
        for (String code : getResources().getStringArray(FaceToFaceTranslateIds.translate_language_first_menu)) {
            allLanguages.add(code);
        }
        // The pager holds both the conversation and the simultaneous page.
        dialogueLayout = findViewById(ViewIds.facetoface_mode_fl);
        // simultaneousLayout is the same view as the pager found below.
        simultaneousLayout = findViewById(ViewIds.facetoface_view_pager);
        faceToFaceLayout = findViewById(ViewIds.facetoface_mode_fl_second);
        presentationLayout = findViewById(R.id.facetoface_presentation_tips);
        bottomSheet = findViewById(R.id.facetoface_language_sheet);
        leftRadio = findViewById(ViewIds.rg_choose_mode_language_left);
        rightRadio = findViewById(ViewIds.rg_choose_mode_language_right);
        // Wrapping the radios lets toolbar clicks toggle a side through performToggle.
        leftSwitcher = new Switcher(leftRadio);
        rightSwitcher = new Switcher(rightRadio);
        RadioGroup sideGroup = findViewById(ViewIds.rg_choose_language);
        RecyclerView recentList = findViewById(R.id.facetoface_recent_languages);
        recentList.setLayoutManager(new LinearLayoutManager(this));
        recentList.setAdapter(recentLanguageAdapter);
        RecyclerView moreList = findViewById(R.id.facetoface_more_languages);
        moreList.setLayoutManager(new LinearLayoutManager(this));
        moreList.setAdapter(moreLanguageAdapter);
        // The sheet follows drags only while its list is scrolled to the top.
        findViewById(R.id.facetoface_language_scroll).setOnScrollChangeListener(
            new app.facetoface.handlers.BottomSheetScrollListener(this));
        // The listeners take the page: 0 for simultaneous interpretation, 1 for the conversation.
        sideGroup.setOnCheckedChangeListener(new LanguageModeListener(this, 1));
        // Index 1 matches page 0, which the pager shows first. onPageSelected replaces all three
        // listeners whenever the page changes.
        recentLanguageAdapter.listener = new RecentLanguageListener(this, 1);
        moreLanguageAdapter.listener = new MoreLanguageListener(this, 1);

        viewPager = findViewById(ViewIds.facetoface_view_pager);
        // The page shown is told so (setUserVisibleHint), which gives it a new presenter.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
            FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public int getCount() {
                // Exactly two pages. getItem depends on this count, since it returns the
                // simultaneous fragment for any position other than 0.
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when the fragment manager has no
                // fragment for the position. After a restore the fields are filled by the loop
                // further down instead.
                if (position == 0) {
                    dialogueFragment = new FaceToFaceDialogueFragment();
                    return dialogueFragment;
                }
                simultaneousFragment = new SimultaneousFragment();
                return simultaneousFragment;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                currentPageIndex = position;
                // Maps pager position to listener index: page 0 (conversation) gives 1, and page 1
                // (simultaneous) gives 0.
                int listenerIndex = position == 0 ? 1 : 0;
                ((RadioGroup) findViewById(ViewIds.rg_choose_language))
                    .setOnCheckedChangeListener(new LanguageModeListener(FaceToFaceMainActivity.this, listenerIndex));
                recentLanguageAdapter.listener = new RecentLanguageListener(FaceToFaceMainActivity.this, listenerIndex);
                moreLanguageAdapter.listener = new MoreLanguageListener(FaceToFaceMainActivity.this, listenerIndex);
                setPageState(0);
                // Rebuilds the menu so onPrepareOptionsMenu shows the volume item only on page 1.
                invalidateOptionsMenu();
            }
        });
        // Leaving a page stops what runs on it (app.facetoface.handlers.PageChangeListener).
        viewPager.addOnPageChangeListener(new app.facetoface.handlers.PageChangeListener(this));
        // Fragments restored by the framework are picked up again.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Without this loop, fragments recreated after a configuration change would not be
            // referenced, and the fragment fields would stay null.
            if (fragment instanceof FaceToFaceDialogueFragment) {
                dialogueFragment = (FaceToFaceDialogueFragment) fragment;
            } else if (fragment instanceof SimultaneousFragment) {
                simultaneousFragment = (SimultaneousFragment) fragment;
            } else if (fragment instanceof FaceToFaceFragment) {
                faceToFaceFragment = (FaceToFaceFragment) fragment;
            }
        }
        // Brings back the second-screen tips and tracking if the presentation was left switched
        // on.
        if (PreferenceUtil.getBoolean2(context, "presentation_switch_status", false)) {
            presentationLayout.setVisibility(View.VISIBLE);
            SessionTracker.showPresentation();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        menuMain = menu.add(0, ViewIds.facetoface_setting, 0, StringIds.facetoface_accessibility_more_setting);
        // Both fields point at the same settings item.
        simMainMenuItem = menuMain;
        // Group 1 items with ids 9 and 11, which onOptionsItemSelected matches. They start hidden;
        // onPrepareOptionsMenu shows them while earbuds carry the sound.
        earModeItem = menu.add(1, 9, 1, StringIds.binaural_mode).setCheckable(true);
        machineModeItem = menu.add(1, 11, 2, StringIds.machine_and_ear_mode).setCheckable(true);
        earModeItem.setVisible(false);
        machineModeItem.setVisible(false);
        // The string id doubles as the item id, and onOptionsItemSelected compares against that
        // same value.
        menu.add(0, StringIds.clear, 3, StringIds.clear).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        // Kept in a field so onPrepareOptionsMenu and the volume popup can reach it.
        volumeItem = addVolumeItem(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.facetoface_volume) {
            showVolumeMenu(volumeItem);
            return true;
        }
        if (item.getItemId() == ViewIds.facetoface_setting) {
            // Uses the toolbar view for the item when one exists. Otherwise the popup anchors to
            // the decor view, so it always has an anchor.
            View anchor = findViewById(item.getItemId());
            showMoreMenu(anchor != null ? anchor : getWindow().getDecorView());
            return true;
        }
        if (item.getItemId() == StringIds.clear) {
            showClearHistoryDialog();
            return true;
        }
        if (item.getItemId() == 9) {
            // Binaural (shared) mode needs both earbuds (ConnectManager leaves it when one goes out),
            // so with one earbud in AiModeClickListener only shows its tip.
            modeDialog = showModeDialog(StringIds.binaural_mode, StringIds.shared_mode_tips,
                new app.facetoface.handlers.AiModeClickListener(this, currentConnectAndSoundStatus != 4));
            // The returned dialog is kept so resetConnectState can close it if the earbuds go
            // away.
            return true;
        }
        if (item.getItemId() == 11) {
            // Back to phone and earbud mode (ActionClickListener 2).
            switchDialog = showModeDialog(StringIds.machine_and_ear_mode, StringIds.exclusive_mode_tips,
                new app.facetoface.handlers.ActionClickListener(this, 2));
            return true;
        }
        // Ids not handled above go to the framework's default handling.
        return super.onOptionsItemSelected(item);
    }

    /** A mode's dialog; its OK button goes to the listener, which closes the dialog itself. */
    private Dialog showModeDialog(int title, int tips, View.OnClickListener onOk) {
        // The positive button is given a null listener and then replaced after show(). getButton
        // returns null before show(), and a listener set through the builder would dismiss the
        // dialog on its own.
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(tips)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        // A listener set directly on the button does not close the dialog, so onOk decides when it
        // closes.
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setOnClickListener(onOk);
        return dialog;
    }

    @Override
    protected void onDestroy() {
        // The session is reported first; the handler's queue is then emptied before the superclass
        // tears the activity down.
        SessionTracker.reportSession();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The more-options menu of the page shown. Conversation: tap or continuous recording (1/2),
     * reading translations aloud always or on tap (4/3), the split-screen face-to-face mode (10),
     * the external screen while a second display is present (7), save to the notepad (6) and the
     * settings page (8); simultaneous interpretation: save and settings. MenuItemActionListener acts
     * on the picks, MoreLanguageListener on the mode switch, MenuActionListener on the external screen.
     */
    public void showMoreMenu(View anchor) {
        // Records which page the menu was opened on.
        currentMode = currentPage;
        // If never saved, continuous recording reads as on and click-to-play as off.
        boolean continuous = PreferenceUtil.getBoolean2(context, "is_continue_record", true);
        boolean clickPlay = PreferenceUtil.getBoolean2(context, "is_click_play", false);
        ArrayList<MenuItemData> items = new ArrayList<>();
        if (currentPage == 0) {
            // Each entry offers the opposite of the current setting. With continuous recording on,
            // it offers tap recording as type 1; otherwise it offers continuous recording as type
            // 2.
            items.add(menuItem(continuous ? R.string.facetoface_menu_tap_record
                : R.string.facetoface_menu_continuous_record, continuous ? 1 : 2));
            // The same flip applies to playback: click-to-play on offers auto play as type 3, and
            // off offers tap play as type 4.
            items.add(menuItem(clickPlay ? R.string.facetoface_menu_auto_play
                : R.string.facetoface_menu_tap_play, clickPlay ? 3 : 4));
            items.add(menuItem(R.string.facetoface_menu_face_mode, 10));
            // Only displays in the presentation category are counted, so the external-screen item
            // appears only while such a second display is attached.
            if (getSystemService(android.hardware.display.DisplayManager.class)
                    .getDisplays(android.hardware.display.DisplayManager.DISPLAY_CATEGORY_PRESENTATION).length > 0) {
                items.add(menuItem(StringIds.external_screen_display, 7));
            }
        }
        // Save and settings are added on both pages, after the conversation-only entries.
        items.add(menuItem(R.string.facetoface_menu_save_note, 6));
        items.add(menuItem(R.string.facetoface_menu_settings, 8));
        // Both listeners capture the settings as they were read above, at the moment the menu
        // opens.
        MenuItemActionListener actions = new MenuItemActionListener(this, continuous, clickPlay);
        MoreLanguageListener modes = new MoreLanguageListener(this, 1);
        // Replaces any earlier helper held in the shared field.
        listPopupHelper = new ListPopupHelper();
        listPopupHelper.show(this, anchor, items, (index, picked) -> {
            // Routes each pick by its type: 10 goes to the mode switch with the current page, 7
            // goes to a new MenuActionListener, and every other type (1 to 4, 6, 8) goes to
            // MenuItemActionListener.
            if (picked.itemId == 10) {
                modes.onItemPicked(currentPage, picked);
            } else if (picked.itemId == 7) {
                new app.facetoface.handlers.MenuActionListener(this).onItemPicked(index, picked);
            } else {
                actions.onItemPicked(index, picked);
            }
        });
    }

    private MenuItemData menuItem(int title, int type) {
        // Every entry uses the primary text colour and the same fixed flags; only the title and
        // type vary.
        return new MenuItemData(getString(title), type, false, getColor(R.color.magic_color_text_primary), false, null,
            true);
    }

    public void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** The page the pager shows: 0 conversation, 1 simultaneous. */
    public void switchMode(int page) {
        currentPage = page;
        currentPageIndex = page;
        if (viewPager != null) {
            // false jumps straight to the page with no scroll animation.
            viewPager.setCurrentItem(page, false);
        }
        // Reapplies the pager's visibility against the face-to-face container.
        refreshModeUi();
    }

    public void setPageState(int state) {
        pageState = state;
    }

    public void exitCurrentMode() {
        // Recording stops before the layouts change. Layouts that were never found are skipped.
        stopAllRecording();
        if (faceToFaceLayout != null) {
            faceToFaceLayout.setVisibility(View.GONE);
        }
        if (dialogueLayout != null) {
            dialogueLayout.setVisibility(View.VISIBLE);
        }
    }

    public void stopAllRecording() {
        if (dialogueFragment != null) {
            // Resets only the fragments that exist; a page the pager has not created is skipped.
            dialogueFragment.resetTranslateState();
        }
        if (simultaneousFragment != null) {
            simultaneousFragment.reset();
        }
    }

    public void resetRecordState() {
        // Clears the speaking side before stopping recording.
        speakingSide = -1;
        stopAllRecording();
    }

    /** Swaps the two languages of the page shown, in its fragment and in the pickers. */
    public void swapLanguages() {
        // Example on page 0 with en-GB on the left and zh-CN on the right: after the swap the left
        // is zh-CN and the right is en-GB. Each code also moves to the front of its side's recent
        // list.
        String newLeft = rightLanguage;
        String newRight = leftLanguage;
        if (currentPage == 0) {
            leftLanguage = newLeft;
            rightLanguage = newRight;
            if (dialogueFragment != null) {
                dialogueFragment.exchangeTranslation();
            }
        } else {
            // On the simultaneous page the new pair comes from the saved sim preferences, swapped,
            // and is also written into leftLanguage and rightLanguage.
            newLeft = PreferenceUtil.getString2(context, "sim_translation_right", "zh-CN");
            newRight = PreferenceUtil.getString2(context, "sim_translation_left", "en-GB");
            leftLanguage = newLeft;
            rightLanguage = newRight;
            if (simultaneousFragment != null) {
                simultaneousFragment.exchangeTranslation();
            }
        }
        // Both calls also hide the sheet through updateBottomMode(0).
        updateLeftLanguage(newLeft);
        updateRightLanguage(newRight);
    }

    public void updateLeftLanguage(String langCode) {
        // Adds the code to the current page's left recent list and hides the sheet. The highlight
        // is refreshed only while the sheet is editing the left side.
        addRecent(currentPage == 0 ? leftLanguages : simLeftLanguages, langCode);
        updateBottomMode(0);
        if (!isRightMode) {
            refreshLanguageList(langCode, currentPage == 0 ? leftLanguages : simLeftLanguages);
        }
    }

    public void updateRightLanguage(String langCode) {
        // Mirror of updateLeftLanguage for the right side; it refreshes only while isRightMode is
        // true.
        addRecent(currentPage == 0 ? rightLanguages : simRightLanguages, langCode);
        updateBottomMode(0);
        if (isRightMode) {
            refreshLanguageList(langCode, currentPage == 0 ? rightLanguages : simRightLanguages);
        }
    }

    private static void addRecent(ArrayList<String> recent, String langCode) {
        // Removing the code first keeps it from appearing twice. For example, [fr, de, en] with de
        // becomes [de, fr, en]. The list has no size limit.
        recent.remove(langCode);
        recent.add(0, langCode);
    }

    /** Highlights the language in whichever list holds it. */
    public void refreshLanguageList(String langCode, ArrayList<String> recent) {
        // The recent adapter always receives the list. The highlight then lands in exactly one
        // adapter, and the other adapter's highlight is cleared.
        recentLanguageAdapter.setLanguages(recent);
        if (recent.contains(langCode)) {
            recentLanguageAdapter.setSelectedLanguage(langCode);
            moreLanguageAdapter.setSelectedLanguage(null);
        } else {
            recentLanguageAdapter.setSelectedLanguage(null);
            moreLanguageAdapter.setSelectedLanguage(langCode);
        }
    }

    public void clearCurrentSelection() {
        recentLanguageAdapter.setSelectedLanguage(null);
        moreLanguageAdapter.setSelectedLanguage(null);
    }

    /** Opens the language list for one side of the conversation. */
    public void showLanguagePicker(boolean isRight) {
        // The conversation picker takes its selected code from the fields.
        openLanguageSheet(isRight, isRight ? rightLanguages : leftLanguages, isRight ? rightLanguage : leftLanguage);
    }

    /** Opens the language list for one side of simultaneous interpretation. */
    public void onLanguageSpinnerClick(boolean isRight) {
        // The simultaneous picker takes its selected code from the saved preferences, with the
        // same defaults as onCreate.
        openLanguageSheet(isRight, isRight ? simRightLanguages : simLeftLanguages,
            PreferenceUtil.getString2(context, isRight ? "sim_translation_right" : "sim_translation_left",
                isRight ? "zh-CN" : "en-GB"));
    }

    private void openLanguageSheet(boolean isRight, ArrayList<String> recent, String selected) {
        // isRightMode is set before the radio is checked, so the side is already known when the
        // radio's change listener fires.
        isRightMode = isRight;
        (isRight ? rightRadio : leftRadio).setChecked(true);
        // When the sheet opens, the "more" list is every language not in the recent list. For
        // example, all [en, zh, fr] with recent [zh] gives more [en, fr].
        ArrayList<String> more = new ArrayList<>(allLanguages);
        more.removeAll(recent);
        moreLanguageAdapter.setLanguages(more);
        refreshLanguageList(selected, recent);
        if (bottomSheet != null) {
            bottomSheet.setSheetState(HwBottomSheet.SheetState.EXPANDED);
        }
    }

    public void selectSide(int side) {
        // Side 1 means right; any other value means left.
        isRightMode = side == 1;
        (isRightMode ? rightRadio : leftRadio).setChecked(true);
    }

    public void updateSpeakingState(int side, boolean isActive) {
        // An inactive report clears the side to -1, whichever side it names.
        speakingSide = isActive ? side : -1;
    }

    public void updateInputMode(int mode, boolean changeType) {
        dialogueType = mode;
        // The menu is rebuilt only when changeType is true.
        if (changeType) {
            invalidateOptionsMenu();
        }
    }

    public void updateBottomMode(int mode) {
        // Only mode 0 has an effect, which is hiding the sheet. Any other value, or a missing
        // sheet, does nothing.
        if (bottomSheet != null && mode == 0) {
            bottomSheet.setSheetState(HwBottomSheet.SheetState.HIDDEN);
        }
    }

    public void updateModeUi(int mode) {
        currentMode = mode;
        refreshModeUi();
    }

    public void refreshModeUi() {
        // Face-to-face mode is read from the container's visibility rather than from a flag. The
        // pager is hidden while that container shows.
        boolean faceMode = faceToFaceLayout != null && faceToFaceLayout.getVisibility() == View.VISIBLE;
        if (viewPager != null) {
            viewPager.setVisibility(faceMode ? View.GONE : View.VISIBLE);
        }
    }

    public void refreshToolbar() {
        setToolbarVisible(toolbarVisibility);
    }

    public void refreshUi() {
        refreshModeUi();
        refreshToolbar();
        // Dialogue copying is posted, so it runs after the mode and toolbar updates.
        refreshDialogue();
    }

    /** Copies the conversation into the two mirrored halves. */
    public void refreshDialogue() {
        // Runs through the main handler instead of inline. The runnable gets 2 here and 1 in
        // showSwitchTips.
        handler.post(new app.facetoface.handlers.DialogueUpdateRunnable(this, 2));
    }

    public void setToolbarVisible(int visible) {
        // The value is stored even when the toolbar view is missing, so refreshToolbar can apply
        // it later.
        toolbarVisibility = visible;
        View toolbar = findViewById(ViewIds.facetoface_toolbar);
        if (toolbar != null) {
            toolbar.setVisibility(visible);
        }
    }

    public void setToolbarVisibility(int visible) {
        setToolbarVisible(visible);
    }

    /** Keeps the screen on while a side listens. */
    public void setWakeUp(boolean isWakeUp) {
        wakeUp = isWakeUp;
        if (isWakeUp) {
            // The flag keeps the display on only while this window is visible.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public void updateWakeUp(boolean isWakeUp) {
        setWakeUp(isWakeUp);
    }

    public static void updateRecordMode(FaceToFaceMainActivity activity, boolean isTap) {
        // The new mode shows once the menu is rebuilt.
        activity.recordModeTap = isTap;
        activity.invalidateOptionsMenu();
    }

    public static void updateRecordIcon(FaceToFaceMainActivity activity, boolean isTap) {
        if (activity.menuMain != null) {
            // Only the settings item's title changes, and only after onCreateOptionsMenu has
            // created it.
            activity.menuMain.setTitle(isTap ? StringIds.switched_to_tap_record : StringIds.switched_to_continuous_record);
        }
    }

    public static void showSwitchTips(FaceToFaceMainActivity activity) {
        activity.handler.post(new app.facetoface.handlers.DialogueUpdateRunnable(activity, 1));
    }

    /** The first-time tip on the headphone menu item: earbuds give each side its own channel. */
    public void showHeadphoneModeBubble(View anchor) {
        if (anchor == null) {
            return;
        }
        // Dismisses the previous bubble so at most one guide tip shows at a time.
        if (guideTipBubble != null) {
            guideTipBubble.dismiss();
        }
        guideTipBubble = new HnBubbleView(this, 258);
        guideTipBubble.anchorView = anchor;
        guideTipBubble.useCustomAnchor = false;
        guideTipBubble.setMessage(getString(StringIds.headphone_exclusive_mode));
        guideTipBubble.setArrowDirection(com.hihonor.uikit.hnbubble.widget.ArrowBubble.ArrowDirection.AUTO);
        // The bubble is kept in guideTipBubble so the next call can dismiss it.
        guideTipBubble.startShowAnimation();
    }

    public static void updateRouteState(FaceToFaceMainActivity activity) {
        activity.invalidateOptionsMenu();
    }

    public static void refreshMediaRoute(FaceToFaceMainActivity activity) {
        updateRouteState(activity);
    }

    /** Asks for the note's title; the fragment saves the conversation once it is given. */
    public static void saveToNotepad(FaceToFaceMainActivity activity) {
        // The dialog opens with the app's translation title as the suggested note name.
        EditTitleDialog dialog = new EditTitleDialog(activity, activity.getString(StringIds.ai_translation));
        dialog.saveListener = new FaceToFaceCallback(activity);
        // Keeps the dialog so others can dismiss it later.
        activity.memoDialog = dialog.dialog;
    }

    /** Turns the second-display presentation on or off. */
    public static void showScreenSetting(FaceToFaceMainActivity activity) {
        // Reads the saved flag (false if never set), inverts it, and saves it before touching the
        // UI.
        boolean on = !PreferenceUtil.getBoolean2(activity.context, "presentation_switch_status", false);
        PreferenceUtil.putBoolean2(activity.context, "presentation_switch_status", on);
        if (activity.presentationLayout != null) {
            activity.presentationLayout.setVisibility(on ? View.VISIBLE : View.GONE);
        }
        // Switching on starts presentation tracking; switching off reports the session.
        if (on) {
            SessionTracker.showPresentation();
        } else {
            SessionTracker.reportSession();
        }
        // Observers receive setting 7, the same number as the external-screen menu type.
        app.translate.util.TranslationStatusObserver.Holder.INSTANCE.notifySettingChange(7,
            on ? "multiple_screens_open" : "multiple_screens_close");
    }

    /** Closes the dialog showing over the pages; a touch on a mic button while it shows does only this. */
    public final void dismissDialog() {
        // Does nothing when no dialog is showing.
        if (DialogHolder.isShowing()) {
            DialogHolder.dialog.dismiss();
        }
    }

    // Earbud mode, kept by connect.ConnectManager. Loki mode: -1 normal, 0 exclusive, 1 shared;
    // connect-and-sound status: 0 none, 2 left earbud, 3 right earbud, 4 both.
    public int currentLokiMode = -1;
    /**
     * Starts at 0, meaning no earbud; onPrepareOptionsMenu hides the earbud items until this
     * changes.
     */
    public int currentConnectAndSoundStatus;
    public int lastConnectAndSoundStatus;
    /**
     * Both addresses start empty until ConnectManager fills them.
     */
    public String currentSoundDeviceAddress = "";
    public String lastSoundDeviceAddress = "";
    public HnBubbleView guideTipBubble;
    public ListPopupHelper listPopupHelper;
    public boolean isResume;

    /**
     * Joins what runs beside the screen: the earbuds (ConnectManager), the call-state pause
     * (CallStateListener) and, while simultaneous interpretation runs off screen, the record
     * notification's foreground service.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Attached in onPostCreate, after onCreate has found the views and set the fields that
        // ConnectManager works on.
        ConnectManager.InstanceHolder.INSTANCE.attach(this);
        PhoneStateManager.getInstance().register(getApplicationContext(), new CallStateListener(this));
        getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                // ON_START stops the record service while FaceToFaceState reports that the screen
                // is showing. ON_STOP starts it only while simultaneous interpretation has not
                // been reset and the activity is not finishing. ON_DESTROY unregisters the call
                // listener registered just above.
                if (event == Lifecycle.Event.ON_START && FaceToFaceState.InstanceHolder.INSTANCE.isShowing) {
                    NotificationHelper.stopRecordService(getApplicationContext());
                } else if (event == Lifecycle.Event.ON_STOP && simultaneousFragment != null
                        && !simultaneousFragment.isReset && !isFinishing()) {
                    NotificationHelper.startRecordService(getApplicationContext());
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    PhoneStateManager.getInstance().unregister(getApplicationContext());
                }
            }
        });
    }

    /** Shows the earbud mode items while earbuds carry the sound, checked by the loki mode. */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The items exist only after onCreateOptionsMenu, so this step is skipped before then.
        if (earModeItem != null && machineModeItem != null) {
            // Any status other than 0 (left, right or both earbuds) shows both items. Ear mode is
            // checked for loki mode 1 and machine mode for 0; with -1 neither is checked.
            boolean earbuds = currentConnectAndSoundStatus != 0;
            earModeItem.setVisible(earbuds);
            machineModeItem.setVisible(earbuds);
            earModeItem.setChecked(currentLokiMode == 1);
            machineModeItem.setChecked(currentLokiMode == 0);
        }
        if (volumeItem != null) {
            // Shown only on the simultaneous page. onPageSelected's invalidateOptionsMenu reruns
            // this check on every page change.
            volumeItem.setVisible(currentPage == 1);
        }
        // The superclass result is what decides whether the menu is displayed.
        return super.onPrepareOptionsMenu(menu);
    }

    public void updateModeUi() {
        refreshModeUi();
        // Rebuilding the menu applies any new earbud state.
        invalidateOptionsMenu();
    }

    public void updateStatusUi() {
        refreshToolbar();
        invalidateOptionsMenu();
    }

    /** Earbuds gone: recording stops and the mode dialogs close. */
    public void resetConnectState() {
        // Recording stops and speakingSide is cleared first. Dialogs that were never shown are
        // null and skipped.
        resetRecordState();
        if (modeDialog != null) {
            modeDialog.dismiss();
        }
        if (switchDialog != null) {
            switchDialog.dismiss();
        }
    }

    /** An earbud tap in click recognition: the side's voice button, as its own tap. */
    public void setInputVoiceBtn(boolean isRight) {
        // Ignored while the conversation fragment does not exist.
        if (dialogueFragment == null) {
            return;
        }
        if (isRight) {
            dialogueFragment.onClickRightButton();
        } else {
            dialogueFragment.onClickLeftButton();
        }
    }

    /** The speech speeds the speed dialog's five positions stand for, slow to fast (50 is normal). */
    private static final int[] SPEECH_SPEEDS = {20, 35, 50, 55, 60};

    /** Shows the speech speed dialog: a five-step seek bar at the saved position, saved on OK. */
    public void showSpeedAdjust() {
        com.hihonor.uikit.hwseekbar.widget.HwSeekBar seekBar = new com.hihonor.uikit.hwseekbar.widget.HwSeekBar(this);
        // Max 4 for five speeds, so progress indexes SPEECH_SPEEDS directly; for example, progress
        // 2 means 50.
        seekBar.setMax(SPEECH_SPEEDS.length - 1);
        // An unsaved index reads 0, the slowest speed, 20.
        seekBar.setProgress(app.translate.util.PreferenceUtil.getAppInt("broadcast_speed_index", 0));
        // The OK listener receives the seek bar and the speed table. The cancel button has no
        // listener, so cancelling saves nothing.
        new android.app.AlertDialog.Builder(this)
                .setTitle(app.res.StringIds.speed_adjustment)
                .setView(seekBar)
                .setPositiveButton(android.R.string.ok,
                        new app.facetoface.handlers.SpeedOrFontSizeDialogListener(seekBar, 0, SPEECH_SPEEDS))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Sets the icon of a toolbar menu item. */
    public void setMenuItemIcon(int iconId, MenuItem menuItem) {
        menuItem.setIcon(iconId);
    }

    /** Tints the icon of a toolbar menu item with a colour resource. */
    public void setMenuItemIconTint(int colorId, MenuItem menuItem) {
        // Replaces any tint the icon had with a single colour for every state.
        menuItem.setIconTintList(android.content.res.ColorStateList.valueOf(getColor(colorId)));
    }

    /** Asks before clearing the conversation; ClearHistoryDialogListener clears it on the confirm. */
    public void showClearHistoryDialog() {
        // Nothing is cleared unless the user confirms; cancel has no listener.
        new android.app.AlertDialog.Builder(this)
                .setMessage(StringIds.clear_dialog_tips)
                .setPositiveButton(StringIds.clear, new app.facetoface.handlers.ClearHistoryDialogListener(this, 0))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** The simultaneous page's volume item; its menu reads results aloud or mutes them and sets the speech speed. */
    public MenuItem volumeItem;

    private MenuItem addVolumeItem(Menu menu) {
        // The icon follows FaceToFaceState's isPlaying when the menu is built: the mute icon while
        // playing and the volume icon otherwise.
        MenuItem item = menu.add(0, R.id.facetoface_volume, 0, R.string.facetoface_menu_volume);
        item.setIcon(FaceToFaceState.InstanceHolder.INSTANCE.isPlaying
            ? R.drawable.hntranslation_mute_toolbar : R.drawable.hntranslation_volume_bold);
        // Always placed on the toolbar; visibility alone controls whether it shows.
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setVisible(currentPage == 1);
        return item;
    }

    /** The volume menu: speech speed (11), sound on (12) and mute (13), acted on by WrapperResultCallback. */
    public void showVolumeMenu(MenuItem item) {
        ArrayList<MenuItemData> items = new ArrayList<>();
        // Types 11 to 13 are separate from the more-menu numbers because a different callback,
        // WrapperResultCallback, receives these picks.
        items.add(menuItem(R.string.speed_adjustment, 11));
        items.add(menuItem(R.string.facetoface_menu_sound_on, 12));
        items.add(menuItem(R.string.facetoface_menu_mute, 13));
        View anchor = findViewById(item.getItemId());
        listPopupHelper = new ListPopupHelper();
        // Falls back to the decor view when the toolbar item has no view, the same way the more
        // menu does.
        listPopupHelper.show(this, anchor != null ? anchor : getWindow().getDecorView(), items,
            new com.hihonor.intelligent.voicekit.WrapperResultCallback(this, 0, item));
    }
}
