package com.hihonor.intelligent.llm.request;

import android.net.Uri;

/**
 * What every file upload carries: the file's uri and the device, business tag and resource type
 * sent along with it.
 */
public class BaseUploadFileRequest {
    private Uri uri;

    private String deviceType;

    private String deviceId;

    private String businessTag;

    private String resType;

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getBusinessTag() {
        return businessTag;
    }

    public void setBusinessTag(String businessTag) {
        this.businessTag = businessTag;
    }

    public String getResType() {
        return resType;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }
}
