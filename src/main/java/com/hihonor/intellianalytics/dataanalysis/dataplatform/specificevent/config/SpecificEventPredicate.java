/*
 * Implements Predicate with behaviour chosen by kind, for filtering streams across several
 * modules. Kind 0 keeps item limit configs with a positive item type id. Kind 1 asks
 * DataCollectionConfigManager whether a config event is valid. Kinds 2 to 6 test TtsCacheTask
 * states. Kinds 7, 8 and any other value all keep strings that are not blank after trimming. The
 * element's type must match the kind, or the cast throws.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config;

import com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config.data.SpecificEventItemLimitConfig;
import com.hihonor.intellianalytics.dataanalysis.training.report.strategy.DataCollectionConfigManager;
import com.hihonor.intellianalytics.dataanalysis.training.report.strategy.data.ConfigQueryResponse;
import com.hihonor.intelligent.voicekit.TtsCacheManager;
import com.hihonor.intelligent.voicekit.TtsCacheTask;

import java.util.function.Predicate;

/**
 * SpecificEventPredicate
 *
 */
public final class SpecificEventPredicate implements Predicate {
    public final int kind;

    public SpecificEventPredicate(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return SpecificEventConfigManager.isItemTypeIdPositive((SpecificEventItemLimitConfig) obj);
            case 1:
                return DataCollectionConfigManager.isValidConfigEvent((ConfigQueryResponse.ConfigEvent) obj);
            case 2:
                return TtsCacheManager.isTaskNotRequested((TtsCacheTask) obj);
            case 3:
                return TtsCacheManager.isRequestingStatus((TtsCacheTask) obj);
            case 4:
                return TtsCacheManager.isRequestPending((TtsCacheTask) obj);
            case 5:
                return TtsCacheManager.isRequestInProgressTask((TtsCacheTask) obj);
            case 6:
                return ((TtsCacheTask) obj).isTaskFinal();
            case 7:
                // trim strips leading and trailing characters at or below a space, so "  " fails
                // and " a " passes; a null element throws NullPointerException.
                return !((String) obj).trim().isEmpty();
            case 8:
                return !((String) obj).trim().isEmpty();
            default:
                return !((String) obj).trim().isEmpty();
        }
    }
}
