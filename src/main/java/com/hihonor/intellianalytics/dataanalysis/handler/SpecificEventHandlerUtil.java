package com.hihonor.intellianalytics.dataanalysis.handler;

/**
 * The single thread on which the specific events and training reports are handed on, in order.
 */
public final class SpecificEventHandlerUtil extends AbstractHandlerInstance {
    private static final SpecificEventHandlerUtil INSTANCE = new SpecificEventHandlerUtil();

    private SpecificEventHandlerUtil() {
    }

    public static SpecificEventHandlerUtil getInstance() {
        return INSTANCE;
    }

    @Override
    public String getHandlerThreadName() {
        return "SpecificEventHandler";
    }
}
