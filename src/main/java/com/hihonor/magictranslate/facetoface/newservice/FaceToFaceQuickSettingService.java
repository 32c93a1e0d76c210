/*
 * Backs a quick settings tile that opens the face-to-face main activity when tapped. The start,
 * stop and start-listening callbacks each refresh the tile through updateTile. That method does
 * nothing while the system has no tile bound, so it is safe to call at any point in the lifecycle.
 * A tap launches the activity, sends a report, refreshes the tile and then collapses the status
 * bar panel.
 */
package com.hihonor.magictranslate.facetoface.newservice;

import android.content.Intent;
import android.os.IBinder;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import report.ReportUtil2;

import com.hihonor.magictranslate.app.FaceToFaceModuleApplication;
import com.hihonor.magictranslate.facetoface.ui.activity.FaceToFaceMainActivity;

import app.cache.AppLogger;

import app.res.StringIds;

import app.translate.util.StateListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FaceToFaceQuickSettingService extends TileService implements StateListener {

    @Override
    public final IBinder onBind(Intent intent) {
        AppLogger.logDebug("QuickService", "onBind");
        try {
            return super.onBind(intent);
        } catch (RuntimeException e) {
            AppLogger.logError("QuickService", "onBind found exception");
            return null;
        }
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onClick() {
        // getQsTile is null when no tile is bound; the click is then ignored without launching
        // anything.
        if (getQsTile() == null) {
            AppLogger.logDebug("QuickService", "onClick, tile is null, return");
            return;
        }
        Intent intent = new Intent(this, FaceToFaceMainActivity.class);
        // The fixed action string lets a launch that came from the tile be told apart from other
        // launches of the same activity.
        intent.setAction("com.hihonor.magictranslate.facetoface.quickservice");
        intent.addFlags(268435456);
        startActivity(intent);
        ReportUtil2.report(0);
        // The tile is refreshed before the panel collapses, so the label and state are pushed
        // while the tile is still in view.
        updateTile();
        // Collapse the status bar panel through the hidden StatusBarManager API.
        Object statusBarManager = FaceToFaceModuleApplication.getAppContext().getSystemService("statusbar");
        // When the system service lookup returns null, the collapse step is skipped and the
        // activity launch still stands.
        if (statusBarManager != null) {
            AppLogger.logInfo("FaceToFaceStateUtil", "collapseStatusBar");
            try {
                Method method = Class.forName("android.app.StatusBarManager").getMethod("collapsePanels", new Class[0]);
                method.setAccessible(true);
                method.invoke(statusBarManager, new Object[0]);
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                AppLogger.logError("FaceToFaceStateUtil", "collapseStatusBar exception:" + e.getMessage());
                AppLogger.logError("FaceToFaceStateUtil", "collapseStatusBar exception:" + e.getCause());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onResult(int resultCode, String message) {
    }

    @Override
    public final void onStart() {
        AppLogger.logDebug("QuickService", "onEnter");
        updateTile();
    }

    @Override
    public final void onStartListening() {
        AppLogger.logDebug("QuickService", "onStartListening");
        super.onStartListening();
        updateTile();
    }

    @Override
    public final void onStop() {
        AppLogger.logDebug("QuickService", "onEnter");
        updateTile();
    }

    @Override
    public final void onStopListening() {
        super.onStopListening();
    }

    @Override
    public final void onTileAdded() {
        AppLogger.logDebug("QuickService", "onTileAdded");
        super.onTileAdded();
    }

    @Override
    public final void onTileRemoved() {
        AppLogger.logDebug("QuickService", "onTileRemoved");
        super.onTileRemoved();
    }

    public final void updateTile() {
        AppLogger.logDebug("QuickService", "updateTile");
        Tile qsTile = getQsTile();
        if (qsTile == null) {
            AppLogger.logDebug("QuickService", "updateTile, tile is null, return");
            return;
        }
        // The label is reloaded from resources on each update, so it follows the current locale
        // whenever the tile is refreshed.
        qsTile.setLabel(getApplicationContext().getResources().getText(StringIds.ai_translation));
        qsTile.setState(1);
        // Label and state changes stay local to the Tile object until this call pushes them to the
        // system.
        qsTile.updateTile();
    }
}
