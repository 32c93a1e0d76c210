/*
 * Adapts two config-update calls to java.util.function.Consumer, chosen by kind. Kind 0 treats
 * owner as SpecificEventConfigManager and the element as SpecificEventItemLimitConfig, and writes
 * that one item's max count. Any other kind hands a ConfigQueryResponse.ConfigEvent to
 * DataCollectionConfigManager. The owner and element types must match the kind, or the casts throw
 * ClassCastException.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config;

import android.content.Context;

import com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config.data.SpecificEventItemLimitConfig;
import com.hihonor.intellianalytics.dataanalysis.training.report.strategy.DataCollectionConfigManager;
import com.hihonor.intellianalytics.dataanalysis.training.report.strategy.data.ConfigQueryResponse;

import java.util.function.Consumer;

/**
 * SpecificEventConsumer
 *
 */
public final class SpecificEventConsumer implements Consumer {
    /**
     * Selects the branch in accept; it is fixed at construction.
     */
    public final int kind;
    public final Object owner;
    public final Context context;

    public SpecificEventConsumer(Object owner, Context context, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.context = context;
    }

    @Override // java.util.function.Consumer
    public final void accept(final Object obj) {
        switch (this.kind) {
            case 0:
                SpecificEventConfigManager.dispatchUpdateOneItemTypeId(
                        (SpecificEventConfigManager) this.owner, this.context,
                        (SpecificEventItemLimitConfig) obj);
                return;
            // Every kind other than 0 takes this branch.
            default:
                DataCollectionConfigManager.dispatchUpdateConfigEvent(
                        (DataCollectionConfigManager) this.owner, this.context,
                        (ConfigQueryResponse.ConfigEvent) obj);
        }
    }
}
