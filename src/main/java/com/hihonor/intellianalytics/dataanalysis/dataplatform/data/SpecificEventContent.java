package com.hihonor.intellianalytics.dataanalysis.dataplatform.data;

import java.util.Map;

/**
 * Content of a specific event: its specific data, the business data it belongs to and, for media
 * samples, the training data.
 */
public class SpecificEventContent {
    private Map<String, String> specificMap;

    private Map<String, String> businessMap;

    private Map<String, String> trainData;

    public SpecificEventContent(Map<String, String> specificMap) {
        this.specificMap = specificMap;
    }

    public Map<String, String> getSpecificMap() {
        return specificMap;
    }

    public Map<String, String> getBusinessMap() {
        return businessMap;
    }

    public void setBusinessMap(Map<String, String> businessMap) {
        this.businessMap = businessMap;
    }

    public Map<String, String> getTrainData() {
        return trainData;
    }

    public void setTrainData(Map<String, String> trainData) {
        this.trainData = trainData;
    }
}
