/*
 * Carries a deferred call in four untyped slots plus a mode, and run casts them for one of six
 * routes. Mode 0 sends a business event list and mode 1 a specific event list. Modes 2 and 3
 * dispatch auth and requests on the intelligent access service, mode 4 dispatches a voice access
 * request, and any other value does voice access auth with a gateway. Slot types depend on mode,
 * so mistakes surface as ClassCastException when run executes.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.businessevent;

import android.content.Context;

import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.BusinessEventAttributes;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.SpecificEventAttributes;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.SpecificEventToDataPlatform;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessAuthType;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessService;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessCallback;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessContext;
import com.hihonor.intellianalytics.unifiedaccess.auth.IntelliAccessAuthCallback;
import com.hihonor.voiceaccess.VoiceAccessAuthType;
import com.hihonor.voiceaccess.VoiceAccessService;
import com.hihonor.voiceaccess.access.VoiceAccessCallback;
import com.hihonor.voiceaccess.access.VoiceAccessContext;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthCallback;

import java.util.List;

/**
 * Deferred call whose target is selected by {@code mode}.
 */
public final class MultiTargetRunnable implements Runnable {
    /**
     * Event attributes in modes 0 and 1; the callback for the access and voice routes.
     */
    public final Object attributes;

    /**
     * An event list in modes 0 and 1; an auth type or access context in the later routes.
     */
    public final Object payload;

    public final Object target;

    /**
     * A Context in modes 0 and 1, but a String in modes 2 and above.
     */
    public final Object context;

    public final int mode;

    /**
     * Always mode 1, for specific event lists; context precedes payload here, unlike in the
     * generic constructor.
     */
    public MultiTargetRunnable(SpecificEventToDataPlatform target, SpecificEventAttributes attributes,
            Context context, List payload) {
        this.mode = 1;
        this.target = target;
        this.attributes = attributes;
        this.context = context;
        this.payload = payload;
    }

    /**
     * Generic constructor with payload before context; nothing checks the slot types against mode.
     */
    public MultiTargetRunnable(Object target, Object attributes, Object payload, Object context, int mode) {
        this.mode = mode;
        this.target = target;
        this.attributes = attributes;
        this.payload = payload;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ((BusinessEventToDataPlatform) this.target).dispatchEventList((BusinessEventAttributes) this.attributes, (List) this.payload, (Context) this.context);
                return;
            case 1:
                SpecificEventToDataPlatform.sendEventList((SpecificEventToDataPlatform) this.target, (SpecificEventAttributes) this.attributes, (Context) this.context, (List) this.payload);
                return;
            case 2:
                IntelligentAccessService.dispatchAuth((IntelligentAccessService) this.target, (IntelliAccessAuthCallback) this.attributes, (IntelligentAccessAuthType) this.payload, (String) this.context);
                return;
            case 3:
                IntelligentAccessService.dispatchRequest((IntelligentAccessService) this.target, (IntelliAccessCallback) this.attributes, (IntelligentAccessContext) this.payload, (String) this.context);
                return;
            case 4:
                VoiceAccessService.dispatchRequest((VoiceAccessService) this.target, (VoiceAccessCallback) this.attributes, (VoiceAccessContext) this.payload, (String) this.context);
                return;
            // Catches 5 and every other unmatched value, including negatives.
            default:
                VoiceAccessService.dispatchAuthWithGateWay((VoiceAccessService) this.target, (VoiceAccessAuthCallback) this.attributes, (VoiceAccessAuthType) this.payload, (String) this.context);
                return;
        }
    }
}
