package com.hihonor.intelligent.util.report;

/**
 * Creates the reporter of a report type. Type 2 is the system event reporter (HiView), the only
 * type in use.
 */
final class OperationReportFactory {
    private OperationReportFactory() {
    }

    static OperationReportInterface createReport(int type) {
        return new HiViewOperationReport();
    }
}
