/*
 * Runnable holding three objects and an int that selects what run does with them. Case 0 appends
 * raw data to a TrainingReport, and case 1 runs an auth dispatch on IntelligentAccessService. Case
 * 2 calls HnHieventUtil.b with three strings, and any other value runs an auth dispatch on
 * VoiceAccessService. The fields are typed Object and Serializable, so each caller must supply
 * values matching its case, or run throws ClassCastException.
 */
package com.hihonor.intellianalytics.dataanalysis.training;

import com.hihonor.intellianalytics.dataanalysis.training.metadata.TrainingBasicAttributes;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessAuthType;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessService;
import com.hihonor.intellianalytics.unifiedaccess.auth.IntelliAccessAuthCallback;
import com.hihonor.uikit.hwcommon.utils.HnHieventUtil;
import com.hihonor.voiceaccess.VoiceAccessAuthType;
import com.hihonor.voiceaccess.VoiceAccessService;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthCallback;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * TrainingReportAction
 *
 */
public final class TrainingReportAction implements Runnable {

    public static final int APPEND_RAW_DATA = 0;

    /**
     * Selects the branch in run; APPEND_RAW_DATA is the only named value.
     */
    public final int actionHorizon;

    public final Object report;

    public final Object attributes;

    /**
     * Typed Serializable, so it can hold a LinkedHashMap, a String or the auth-type values,
     * depending on the case.
     */
    public final Serializable data;

    /**
     * TrainingReportAction
     *
     * @param report first argument
     * @param attr second argument
     * @param t Serializable
     * @param actionHorizon actionHorizon
     */
    public TrainingReportAction(Object report, Object attr, Serializable t,
            int actionHorizon) {
        this.report = report;
        this.actionHorizon = actionHorizon;
        this.data = t;
        this.attributes = attr;
    }

    @Override
    public void run() {
        switch (actionHorizon) {
            case APPEND_RAW_DATA:
                TrainingReport.runAppendRawData((TrainingReport) report,
                        (TrainingBasicAttributes) attributes, (LinkedHashMap) data);
                break;
            case 1:
                IntelligentAccessService.dispatchAuth((IntelligentAccessService) report,
                        (IntelliAccessAuthCallback) attributes, (IntelligentAccessAuthType) data);
                break;
            case 2:
                // For this case, all three fields must be Strings.
                HnHieventUtil.b((String) report, (String) attributes, (String) data);
                break;
            // Every value other than 0, 1 and 2 falls here.
            default:
                VoiceAccessService.dispatchAuth((VoiceAccessService) report,
                        (VoiceAccessAuthCallback) attributes, (VoiceAccessAuthType) data);
        }
    }
}
