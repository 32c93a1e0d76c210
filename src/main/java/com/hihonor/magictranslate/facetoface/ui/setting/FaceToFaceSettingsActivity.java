/*
 * Entry screen for face-to-face settings: a two-page image carousel with a dot indicator above a
 * settings fragment. onCreate first sends users who have not agreed to the privacy terms to a
 * region-specific welcome page and finishes. Otherwise it requests the audio and phone-state
 * permissions if they are missing, builds the layout, toolbar, views and fragment, and posts a
 * step runnable to the handler. The handler advances the carousel every 5 seconds through message
 * 1. setupViewPager schedules that message first, onConfigurationChanged cancels it before
 * rebuilding everything, and onDestroy clears it. PageChangeListener keeps the dots, and in
 * landscape the title and description, in step with the page shown.
 */
package com.hihonor.magictranslate.facetoface.ui.setting;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import facetoface.FaceToFaceUiStepRunnable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.magictranslate.app.FaceToFaceModuleApplication;
import com.hihonor.magictranslate.facetoface.ui.activity.AalaWelcomePageActivity;
import com.hihonor.magictranslate.facetoface.ui.activity.EuropeWelcomePageActivity;
import com.hihonor.magictranslate.facetoface.ui.activity.china.LocalWelcomePageActivity;
import com.hihonor.magictranslate.facetoface.ui.fragment.FaceToFaceSettingsFragment;
import com.hihonor.magictranslate.facetoface.ui.fragment.FragmentTouchListener;
import com.hihonor.magictranslate.ui.widget.HnTextView;
import com.hihonor.magictranslate.ui.widget.HnViewPager;
import com.hihonor.uikit.hwdotspageindicator.widget.HwDotsPageIndicator;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.hwviewpager.widget.HwPagerAdapter;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;

import app.pager.FaceToFacePagerAdapter;

import data.sqlite.SqlArgsBinder;

import device.DeviceTypeUtils;

import app.facetoface.handlers.ActivityStack;

import java.util.HashMap;
import java.util.Objects;

import app.cache.AppLogger;

import app.facetoface.ui.FaceToFaceSettingPagerAdapter;

import app.translate.util.PreferenceUtil;

import app.res.ColorRes;
import app.res.DrawableResources;
import app.res.FaceToFaceStartIds;
import app.res.LayoutRes;
import app.res.StringIds;
import app.res.ViewIds;

import util.ConfigUtils;
import util.LayoutHelper;

/**
 * The first settings UI entry for face2face.
 */
public class FaceToFaceSettingsActivity extends ToolbarBaseActivity {
    private static final String TAG = "FaceToFaceSettingsActivity";

    /**
     * Application context set in onCreate. setupViewPager uses it to load drawables and
     * PageChangeListener uses it for landscape checks.
     */
    public Context context;

    public HnViewPager viewPager;

    public FaceToFaceSettingPagerAdapter pagerAdapter;

    /**
     * Assigned only in landscape by setupViews, as is descriptionText. On a fresh instance in
     * portrait both stay null, and onPageSelected then skips the text update.
     */
    public HnTextView titleText;

    public HnTextView descriptionText;

    public FaceToFaceSettingsFragment settingsFragment;

    public HwDotsPageIndicator dotsIndicator;

    /**
     * Runs on the main looper, so it can touch the pager directly. Message 1 moves to the next
     * page and reschedules itself 5000 ms later.
     */
    public final Handler autoScrollHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    int curIdx = viewPager.getCurrentItem();
                    if (pagerAdapter != null) {
                        // cycle through the two pages
                        int count = 0;
                        // Toggles between the two pages: index 0 gives 1, and index 1 or higher
                        // gives 0. With no adapter set, the current index is kept.
                        if (curIdx < 1) {
                            count = curIdx + 1;
                        }
                        curIdx = count;
                    }
                    viewPager.setCurrentItem(curIdx, true);
                    // Clearing pending copies before sending keeps a single timer running, even if
                    // message 1 was also sent from elsewhere.
                    autoScrollHandler.removeMessages(1);
                    autoScrollHandler.sendEmptyMessageDelayed(1, 5000L);
                    return;
                default:
                    AppLogger.info(TAG, "unknown msg:" + msg.what);
                    return;
            }
        }
    };

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Menu whose voice_setting item opens SettingActivity; other items fall through to the
        // base class.
        getMenuInflater().inflate(FaceToFaceStartIds.face2face_start_about, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item == null) {
            return false;
        } else if (item.getItemId() == ViewIds.voice_setting) {
            startActivity(new Intent(FaceToFaceSettingsActivity.this, SettingActivity.class));
            return true;
        }

        AppLogger.info(TAG, "itemId not exist");
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppLogger.info(TAG, "onConfigurationChanged");
        // The old scroll message is dropped first because setupViewPager below schedules a new
        // one; otherwise two cycles would drive the pager.
        if (autoScrollHandler != null) {
            autoScrollHandler.removeMessages(1);
        }
        // Rebuilds the layout for the new configuration, then rebinds views, replaces the fragment
        // with a new instance and recreates the pager adapter. The order matters because each step
        // looks up views in the new layout.
        setupContentView();
        setUpActionBar(this);
        setupViews();
        addSettingsFragment();
        setupViewPager();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.info(TAG, "onCreate");
        context = FaceToFaceModuleApplication.getAppContext();
        // Without privacy consent, the activity starts the welcome page for the region (China
        // version, EU or the rest), each with its own start-mode extra. It then finishes and
        // returns, so no UI is built and no permission is requested.
        if (!PreferenceUtil.isPrivacyAgreed()) {
            if (AppLogger.isChinaVersion()) {
                AppLogger.debug(TAG, "showLocalWelcomePageActivity");
                Intent intent = new Intent(this, LocalWelcomePageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("com.hihonor.magictranslate.extra.SERVICE_START_MODE", 11);
                startActivity(intent);
                new SqlArgsBinder(this).applyTransitionOverride(1);
            } else if ("EU".equals(AppLogger.getRegion())) {
                AppLogger.debug(TAG, "showEuropeWelcomePageActivity");
                Intent intent = new Intent(this, EuropeWelcomePageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("com.hihonor.magictranslate.extra.SERVICE_START_MODE", 13);
                startActivity(intent);
                new SqlArgsBinder(this).applyTransitionOverride(1);
            } else {
                AppLogger.debug(TAG, "showAalaWelcomePageActivity");
                Intent intent = new Intent(this, AalaWelcomePageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("com.hihonor.magictranslate.extra.SERVICE_START_MODE", 12);
                startActivity(intent);
                new SqlArgsBinder(this).applyTransitionOverride(1);
            }
            finish();
            return;
        }

        AppLogger.debug(TAG, "initPermission");
        // Both permissions are requested together, under request code 1, when either one is
        // missing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_PHONE_STATE}, 1);
        }

        // Registers this activity in the shared activity stack before the UI is built.
        ActivityStack.SingletonHolder.INSTANCE.addActivity(this);
        LayoutHelper.initWindow(this);
        setupContentView();
        setUpActionBar(this);
        setupViews();
        addSettingsFragment();
        // Posted rather than run directly, so it runs on the main thread after onCreate has
        // returned.
        autoScrollHandler.post(new FaceToFaceUiStepRunnable(13, this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppLogger.info(TAG, "onDestroy");
        if (autoScrollHandler != null) {
            // Removes the scroll messages and the posted runnable so that nothing runs against a
            // destroyed activity.
            autoScrollHandler.removeCallbacksAndMessages(null);
        }
    }

    public final void addSettingsFragment() {
        // Each call makes a new fragment, and replace drops whatever the container held before, so
        // a configuration change never stacks fragments.
        settingsFragment = new FaceToFaceSettingsFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(
                ViewIds.facetoface_settings_fl,
                settingsFragment,
                null);
        fragmentTransaction.commit();
    }

    public final void setupViews() {
        HwToolbar toolbar = findViewById(ViewIds.facetoface_toolbar);
        HnBlurBasePattern hnBlurPattern = findViewById(ViewIds.hn_blur_pattern);
        HwScrollView scrollView = findViewById(ViewIds.cd_scrollview);
        viewPager = findViewById(ViewIds.facetoface_view_pager);
        dotsIndicator = findViewById(ViewIds.spots_view);

        LayoutHelper.setupBlurToolbar(this, toolbar, hnBlurPattern, scrollView);
        // The top title and description views are looked up only for the landscape layouts.
        if (ConfigUtils.isLandscape(this)) {
            titleText = findViewById(ViewIds.setting_facetoface_top_title);
            descriptionText = findViewById(ViewIds.setting_facetoface_top_des);
        }
    }

    public final void setupViewPager() {
        FaceToFaceSettingPagerAdapter.ImageHolder settings = new FaceToFaceSettingPagerAdapter.ImageHolder();

        // Both device branches load the same two drawables. The array order must match titles and
        // descriptions below: index 0 is conversation and index 1 is simultaneous interpretation.
        Drawable[] images = new Drawable[2];
        if (DeviceTypeUtils.isFoldable()) {
            if (DeviceTypeUtils.isInwardFolding()) {
                AppLogger.info(TAG, "nzd devices");
                images[0] = context.getDrawable(DrawableResources.face2face);
                images[1] = context.getDrawable(DrawableResources.simultaneous_setting);
            } else {
                AppLogger.info(TAG, "wzd devices");
                images[0] = context.getDrawable(DrawableResources.face2face);
                images[1] = context.getDrawable(DrawableResources.simultaneous_setting);
            }
        } else {
            images[0] = context.getDrawable(DrawableResources.face2face);
            images[1] = context.getDrawable(DrawableResources.simultaneous_setting);
        }
        settings.images = images;
        settings.imageCount = 2;

        int[] titles = {StringIds.conversation_translation,
                StringIds.simultaneous_interpretation};

        int[] descriptions = {StringIds.face_to_face_directions,
                StringIds.simultaneous_interpretation_directions};

        // A local adapter is filled and then published to the field, which the handler reads to
        // decide whether to cycle pages.
        FaceToFaceSettingPagerAdapter pagerAdapter = new FaceToFaceSettingPagerAdapter();
        pagerAdapter.context = this;
        pagerAdapter.settings = settings;
        pagerAdapter.imageViews = new HashMap<>();
        pagerAdapter.titles = titles;
        pagerAdapter.descriptions = descriptions;
        this.pagerAdapter = pagerAdapter;

        viewPager.setCurrentItem(0);
        viewPager.setAdapter(this.pagerAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener());
        viewPager.setOffscreenPageLimit(1);
        dotsIndicator.setViewPager(viewPager);
        dotsIndicator.setPageCount(pagerAdapter.settings.imageCount);
        // With fewer than two pages, swiping is turned off, the dots are hidden and no auto-scroll
        // starts.
        if (Objects.requireNonNull(viewPager.getAdapter()).getCount() < 2) {
            viewPager.setScrollable(false);
            dotsIndicator.setVisibility(View.GONE);
        } else {
            if (LayoutHelper.isRtlLayout()) {
                // In right-to-left layouts the first page maps to the last dot, so dot 1 is
                // selected at the start.
                dotsIndicator.setSelectedPage(1);
            }
            View imgViewPager = viewPager;
            if (imgViewPager == null) {
                AppLogger.info(TAG, "imgViewPager == null");
            } else {
                imgViewPager.setOnTouchListener(new FragmentTouchListener(3, this));
            }
            // First scheduling of the 5-second auto-scroll; after this the handler reschedules
            // itself.
            autoScrollHandler.sendEmptyMessageDelayed(1, 5000L);
        }
    }

    public final void setupContentView() {
        // apply different layout for different devices
        LayoutHelper.adaptWindow(this);
        getWindow().getDecorView().setBackgroundColor(getColor(ColorRes.color_bg_card_view));
        // Foldables and large landscape screens use the standard layout. Small landscape screens
        // go fullscreen with the landscape layout.
        if (DeviceTypeUtils.isFoldable()) {
            setContentView(LayoutRes.activity_face_to_face_settings);
        } else if (ConfigUtils.isLandscape(this)) {
            if (!ConfigUtils.isLargeScreen()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setContentView(LayoutRes.activity_face_to_face_settings_land);
            } else {
                setContentView(LayoutRes.activity_face_to_face_settings);
            }
        } else {
            // Clears a fullscreen flag that an earlier landscape pass may have set, since the
            // window survives configuration changes.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(LayoutRes.activity_face_to_face_settings);
        }
    }

    public final class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int index) {
        }

        @Override
        public void onPageScrolled(int index, float offset, int offsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Mirrors the dot index in right-to-left layouts. With 2 pages, position 0 gives dot 1
            // and position 1 gives dot 0. This step runs only when the adapter is a
            // FaceToFacePagerAdapter.
            if (dotsIndicator != null && viewPager.getAdapter() instanceof FaceToFacePagerAdapter) {
                HwPagerAdapter imgAdapter =
                        (FaceToFacePagerAdapter) viewPager.getAdapter();
                int index = position;
                if (imgAdapter != null && LayoutHelper.isRtlLayout()) {
                    index = imgAdapter.getCount() - position - 1;
                }
                dotsIndicator.setSelectedPage(index);
            }

            // Title and description change only when the landscape views exist and the device is
            // currently in landscape. Position 0 shows the conversation text, and any other
            // position shows the simultaneous interpretation text.
            if (context == null
                    || titleText == null
                    || !ConfigUtils.isLandscape(context)
                    || descriptionText == null
                    || !ConfigUtils.isLandscape(context)) {
            } else {
                if (position == 0) {
                    titleText.setText(StringIds.conversation_translation);
                    descriptionText.setText(StringIds.face_to_face_directions);
                } else {
                    titleText.setText(StringIds.simultaneous_interpretation);
                    descriptionText.setText(StringIds.simultaneous_interpretation_directions);
                }
            }
        }
    }
}
