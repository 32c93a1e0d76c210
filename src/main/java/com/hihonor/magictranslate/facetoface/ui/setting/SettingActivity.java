/*
 * Hosts the voice settings fragment under a blur toolbar, and finishes at once when privacy
 * consent is missing so that no settings UI is built.
 */
package com.hihonor.magictranslate.facetoface.ui.setting;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.magictranslate.facetoface.ui.fragment.SettingFragment;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;

import app.cache.AppLogger;

import app.translate.util.PreferenceUtil;

import app.res.LayoutRes;
import app.res.ViewIds;

import util.LayoutHelper;

/**
 * customized voice setting
 */
public class SettingActivity extends ToolbarBaseActivity {
    private static final String TAG = "SettingActivity";

    public SettingFragment settingFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppLogger.info(TAG, "onCreate");
        // Returns right after finish so that no layout or fragment work follows.
        if (!PreferenceUtil.isPrivacyAgreed()) {
            AppLogger.info(TAG, "[onCreate]  isPassPrivacyAndPermissions == false，finish");
            finish();
            return;
        }

        setContentView(LayoutRes.activity_voice_call_control_settings);
        setUpActionBar(this);

        LayoutHelper.setupBlurToolbar(SettingActivity.this,
                (HwToolbar) findViewById(ViewIds.facetoface_toolbar),
                (HnBlurBasePattern) findViewById(ViewIds.hn_blur_pattern),
                (HwScrollView) findViewById(ViewIds.cd_scrollview));
        // Window setup follows toolbar wiring, and adaptWindow then adjusts the window for the
        // device.
        LayoutHelper.initWindow(SettingActivity.this);
        LayoutHelper.adaptWindow(this);

        // The field is null on each new instance, so this creates the fragment that replace then
        // puts into the container, dropping any fragment the container held before.
        if (settingFragment == null) {
            settingFragment = new SettingFragment();
            AppLogger.info(TAG, "settingActivityFragment = " + settingFragment);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(
                ViewIds.voice_call_control_fl,
                settingFragment,
                null);
        fragmentTransaction.commit();
    }
}
