package com.hihonor.magictranslate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.hihonor.notepad.NotePadProvider;

import org.robolectric.Robolectric;

/**
 * Installs the notepad app's stand-in (stubs/com/hihonor/notepad) as the phone has it: the system
 * app com.hihonor.notepad with its note provider registered under the provider's authority.
 */
public final class NotepadStandIn {
    private NotepadStandIn() {
    }

    public static NotePadProvider install(Application app) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.hihonor.notepad";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.hihonor.notepad";
        info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        info.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(info);
        return Robolectric.buildContentProvider(NotePadProvider.class).create(NotePadProvider.AUTHORITY).get();
    }
}
