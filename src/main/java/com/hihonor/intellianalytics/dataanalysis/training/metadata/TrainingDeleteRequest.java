package com.hihonor.intellianalytics.dataanalysis.training.metadata;

/**
 * Asks the training report to delete what one module has collected and not yet reported.
 */
public class TrainingDeleteRequest {
    private final String moduleName;

    public TrainingDeleteRequest(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleName() {
        return moduleName;
    }
}
