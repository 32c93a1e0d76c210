/*
 * Drives the face-to-face main activity when the view pager settles on a page. Every selection
 * stores the page, resets the page state and rebuilds the options menu. Page 0 then winds down
 * simultaneous interpretation. Any other page stops all recording, sends a control command to the
 * sound device, resets the dialogue fragment and hides the keyboard. It also registers media route
 * callbacks on newer platforms and sets the requested screen orientation.
 */
package app.facetoface.handlers;

import android.media.MediaRouter2;
import android.media.RouteDiscoveryPreference;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.cache.AppLogger;
import device.DeviceTypeUtils;
import app.res.StringIds;
import app.translate.util.FaceToFaceState;
import app.translate.util.MainExecutor;
import app.translate.util.PreferenceUtil;
import app.translate.util.TranslationStatusObserver;

import com.hihonor.magictranslate.facetoface.loki.tlv.TlvUtil;
import com.hihonor.magictranslate.facetoface.ui.activity.FaceToFaceMainActivity;
import com.hihonor.magictranslate.facetoface.ui.fragment.FaceToFaceDialogueFragment;
import com.hihonor.magictranslate.facetoface.ui.fragment.FaceToFacePresenter;
import com.hihonor.magictranslate.facetoface.ui.fragment.SimultaneousFragment;
import com.hihonor.magictranslate.facetoface.ui.fragment.TtsControlTask;

import java.util.ArrayList;

import androidx.viewpager.widget.ViewPager;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {

    public final FaceToFaceMainActivity activity;

    public PageChangeListener(FaceToFaceMainActivity activity) {
        this.activity = activity;
    }

    /**
     * The scroll callbacks have empty bodies, so only page selection reacts.
     */
    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        util.StringHelpers.logInfo("position = ", position, "FaceToFaceMainActivity");
        // currentPage is stored before setPageState and the menu rebuild run.
        this.activity.currentPage = position;
        this.activity.setPageState(0);
        this.activity.invalidateOptionsMenu();
        if (position == 0) {
            FaceToFaceState state = FaceToFaceState.InstanceHolder.instance;
            // The conversation-discontinued toast depends on the shared lock flag, which this
            // branch does not clear.
            if (state.isLocked) {
                AppLogger.showToast(this.activity.getString(StringIds.conversation_translation_has_been_discontinued));
            }

            SimultaneousFragment simultaneousFragment = this.activity.simultaneousFragment;
            if (simultaneousFragment != null) {
                FaceToFacePresenter presenter = simultaneousFragment.voiceRecognizer;
                if (presenter != null) {
                    MainExecutor.InstanceHolder.instance.execute(new TtsControlTask(presenter, 1));
                }

                this.activity.simultaneousFragment.reset();
                // isClosing is raised only when the simultaneous fragment exists; otherwise the
                // shared state is left as it was.
                state.isClosing = true;
            }
        } else {
            // Recording is stopped and the status set before the device command is sent.
            this.activity.stopAllRecording();
            AppLogger.setStatus(8);
            FaceToFaceState state = FaceToFaceState.InstanceHolder.instance;
            // The device address is read from the shared FaceToFaceState, not from the activity's
            // own field.
            TlvUtil.requestControlCommand(FaceToFaceState.getSoundDeviceAddress(), (byte) 3, false);
            if (state.canceled || state.paused) {
                AppLogger.showToast(this.activity.getString(StringIds.simultaneous_interpretation_has_been_discontinued));
            }

            FaceToFaceDialogueFragment dialogueFragment = this.activity.dialogueFragment;
            if (dialogueFragment != null) {
                dialogueFragment.resetTranslateState();
                this.activity.dialogueFragment.resetTranslateState();
            }

            FaceToFaceMainActivity focusActivity = this.activity;
            View currentFocus = focusActivity.getCurrentFocus();
            // The keyboard is hidden only when some view holds focus, since the request needs that
            // view's window token.
            if (currentFocus != null) {
                ((InputMethodManager) focusActivity.getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }

            FaceToFaceMainActivity routeActivity = this.activity;
            AppLogger.info("FaceToFaceMainActivity", "registerMediaRouteCallback");
            // MediaRouter2 route and controller callbacks are registered only on API level 33 and
            // above; older devices go straight to updateRouteState.
            if (Build.VERSION.SDK_INT >= 33) {
                // Each selection of a non-zero page stores new callback objects in the activity's
                // static fields, replacing the references from any earlier selection.
                FaceToFaceMainActivity.routingControllerCallback = new RoutingControllerCallback(routeActivity);
                FaceToFaceMainActivity.routeChangeCallback = new RouteChangeCallback(routeActivity);
                ArrayList<String> routeFeatures = new ArrayList<>();
                // Discovery is limited to routes with the live audio feature, and the false
                // argument requests no active scan.
                routeFeatures.add("android.media.route.feature.LIVE_AUDIO");
                MediaRouter2.getInstance(routeActivity.context).registerRouteCallback(new RouteDirectExecutor(), FaceToFaceMainActivity.routeChangeCallback, (new RouteDiscoveryPreference.Builder(routeFeatures, false)).build());
                // Both executors run the callbacks inline on the thread that delivers them.
                MediaRouter2.getInstance(routeActivity.context).registerControllerCallback(new ControllerDirectExecutor(), FaceToFaceMainActivity.routingControllerCallback);
            }

            FaceToFaceMainActivity.updateRouteState(this.activity);
            // On tablets a task with code 1 is posted after 100 ms, the presentation switch
            // preference is turned off, and observers get setting change 7 with the
            // multiple_screens_close message.
            if (DeviceTypeUtils.isTablet()) {
                this.activity.handler.postDelayed(new TaskRunnable(1), 100L);
                PreferenceUtil.putBoolean2(this.activity.context, "presentation_switch_status", false);
                TranslationStatusObserver.SingletonHolder.instance.notifySettingChange(7, "multiple_screens_close");
            }

            this.activity.invalidateOptionsMenu();
            if (DeviceTypeUtils.isTablet()) {
                this.activity.setRequestedOrientation(-1);
            } else {
                this.activity.setRequestedOrientation(1);
            }
        }

    }
}
