/*
 * Handles picks from the main activity's popup menu by the item's action id. Id 6 calls
 * saveToNotepad when a notepad app is available, 7 opens the screen setting, 8 starts the settings
 * activity, and other ids do nothing. The notepad check first asks the package manager for a fixed
 * package name and falls back to NoteSaver.isNotepadEnabled when the context is null or that
 * lookup fails.
 */
package app.facetoface.handlers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import app.cache.AppLogger;
import app.popup.ItemCallback;
import app.popup.MenuItemData;
import app.res.StringIds;
import app.translate.util.NoteSaver;

import com.hihonor.magictranslate.facetoface.ui.activity.FaceToFaceMainActivity;
import com.hihonor.magictranslate.facetoface.ui.setting.FaceToFaceSettingsActivity;

public final class MenuActionListener implements ItemCallback {
    public final FaceToFaceMainActivity activity;

    public MenuActionListener(FaceToFaceMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemPicked(int position, MenuItemData item) {
        int actionId = item.actionId;

        FaceToFaceMainActivity self = this.activity;
        if (actionId != 6) {
            if (actionId != 7) {
                if (actionId == 8) {
                    int code = FaceToFaceMainActivity.requestCode;
                    FaceToFaceMainActivity mainActivity = this.activity;
                    AppLogger.info("FaceToFaceMainActivity", "jumpToSettingActivity");
                    Intent intent = new Intent(mainActivity, FaceToFaceSettingsActivity.class);
                    intent.addFlags(268435456);
                    mainActivity.startActivity(intent);
                }
            } else {
                FaceToFaceMainActivity.showScreenSetting(this.activity);
            }
        } else {
            boolean notepadAvailable;
            // The labeled block lets a successful lookup jump straight to the result with break
            // check, which skips the fallback query.
            check: {
                Context context = self.context;
                Context appContext = NoteSaver.appContext;
                if (context != null) {
                    PackageManager pm = context.getPackageManager();

                    try {
                        // getPackageInfo throws NameNotFoundException when the package is absent,
                        // which is how this lookup reports a miss.
                        pm.getPackageInfo("com.hihonor.notepad", 1);
                        notepadAvailable = true;
                        break check;
                    } catch (PackageManager.NameNotFoundException e) {
                        AppLogger.warn("NoteSaveUtil", "isNotepadInstalled:exception");
                    }
                }

                // Reached when the context is null or the lookup threw; the answer then comes from
                // NoteSaver.
                notepadAvailable = NoteSaver.isNotepadEnabled(this.activity.context.getPackageManager());
            }

            if (notepadAvailable) {
                FaceToFaceMainActivity.saveToNotepad(this.activity);
            } else {
                // Without a notepad app, the user only sees a toast and nothing is saved.
                AppLogger.showToast(AppLogger.getString(StringIds.notepad_app_not_installed));
            }

        }
    }
}
