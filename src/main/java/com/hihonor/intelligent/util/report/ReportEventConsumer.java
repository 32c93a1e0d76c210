/*
 * Holds an event type, a kind and a payload, and when applied to an object it routes by kind. Kind
 * 0 treats the object as a report interface and the payload as a map, and passes them to
 * dispatchReport. Any other kind treats the object as a TranslationListener and the payload as a
 * string. The raw Consumer type leaves these casts unchecked, so a mismatched object or payload
 * fails with ClassCastException at accept.
 */
package com.hihonor.intelligent.util.report;

import java.util.Map;
import java.util.function.Consumer;

import app.translate.util.TranslationListener;

/**
 * 事件上报动作，负责调用实现类具体操作上报
 *
 */
public final class ReportEventConsumer implements Consumer {
    /**
     * 整体上报
     */
    public static final int EVENT_CONSUME_WHOLE = 0;

    /**
     * content
     */
    public final Object event;

    /**
     * eventType
     */
    public final int eventType;

    /**
     * consumeKind
     */
    public final int consumeKind;

    /**
     * construction
     *
     * @param type    type
     * @param kind    consumeKind
     * @param content content
     */
    public ReportEventConsumer(int type, int kind, Object content) {
        this.consumeKind = kind;
        this.eventType = type;
        this.event = content;
    }

    @Override
    public final void accept(Object object) {
        switch (this.consumeKind) {
            case EVENT_CONSUME_WHOLE:
                OperationReportAbility.dispatchReport(
                        this.eventType, (Map) this.event, (OperationReportInterface) object);
                break;
            // Every kind other than 0 takes this branch, with "" as the third argument to
            // onResult.
            default:
                ((TranslationListener) object).onResult(this.eventType, (String) this.event, "");
                break;
        }
    }

}
