package com.hihonor.intellianalytics.dataanalysis.handler;

/**
 * The single thread on which the analyzable data (business events) are handed on, in order.
 */
public final class AnalyzableDataHandlerUtil extends AbstractHandlerInstance {
    private static final AnalyzableDataHandlerUtil INSTANCE = new AnalyzableDataHandlerUtil();

    private AnalyzableDataHandlerUtil() {
    }

    public static AnalyzableDataHandlerUtil getInstance() {
        return INSTANCE;
    }

    @Override
    public String getHandlerThreadName() {
        return "AnalyzableDataHandler";
    }
}
