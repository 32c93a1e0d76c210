/*
 * Implements Consumer with three behaviours chosen by kind, each reading first and second as
 * different types. Kind 0 passes a List of item limit configs to SpecificEventConfigManager for
 * storage. Kind 1 copies a string into the second list only if the first list contains it. Any
 * other kind maps a language code to the entry at the same index in a string-array resource and
 * appends the result to the second list. The casts in each branch must match the kind.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config;

import android.content.Context;

import com.hihonor.magictranslate.facetoface.cloudconfig.CloudConfigUtils;
import com.hihonor.magictranslate.app.FaceToFaceModuleApplication;

import app.res.FaceToFaceTranslateIds;
import app.translate.util.ConfigConstants;

import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

/**
 * SpecificEventListConsumer
 *
 */
public final class SpecificEventListConsumer implements Consumer {
    public final int kind;
    public final Object first;
    public final Object second;

    public SpecificEventListConsumer(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // java.util.function.Consumer
    public final void accept(final Object obj) {
        switch (this.kind) {
            case 0:
                SpecificEventConfigManager.dispatchUpdateConfig((SpecificEventConfigManager) this.first,
                        (Context) this.second, (List) obj);
                return;
            case 1:
                // Kind 1 filters against an allow-list: first is the allow-list and second is the
                // output. A string that appears twice in the input is added twice.
                List list = (List) this.first;
                List list2 = (List) this.second;
                String str = (String) obj;
                if (list.contains(str)) {
                    list2.add(str);
                    return;
                }
                return;
            default:
                CloudConfigUtils cloudConfigUtils = (CloudConfigUtils) this.first;
                List list3 = (List) this.second;
                String str2 = (String) obj;
                // The result is unused; the call only throws NullPointerException when first is
                // null.
                cloudConfigUtils.getClass();
                int translate_language_total_exterior_type = FaceToFaceTranslateIds.translate_language_total_exterior_type;
                // The code-to-string map is rebuilt from resources on every accept call.
                HashMap hashMap = new HashMap();
                String[] stringArray = FaceToFaceModuleApplication.getAppContext().getResources().getStringArray(
                        translate_language_total_exterior_type);
                // Pairs by index up to the shorter of the two arrays, so codes beyond the
                // resource's length never get an entry.
                for (int i2 = 0; i2 < Math.min(ConfigConstants.LANGUAGE_CODES.length, stringArray.length); i2++) {
                    hashMap.put(ConfigConstants.LANGUAGE_CODES[i2], stringArray[i2]);
                }
                // A code with no entry yields null and adds nothing.
                String str3 = (String) hashMap.get(str2);
                if (str3 != null) {
                    list3.add(str3);
                    return;
                }
        }
    }
}
