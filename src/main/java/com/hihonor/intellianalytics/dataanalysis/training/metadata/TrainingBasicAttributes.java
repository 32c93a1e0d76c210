package com.hihonor.intellianalytics.dataanalysis.training.metadata;

/**
 * What a training record belongs to: the module that collects it.
 */
public class TrainingBasicAttributes {
    private final String moduleName;

    public TrainingBasicAttributes(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleName() {
        return moduleName;
    }
}
