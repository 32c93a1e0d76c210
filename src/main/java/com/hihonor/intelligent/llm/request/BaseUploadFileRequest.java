package com.hihonor.intelligent.llm.request;

import android.net.Uri;

/**
 * A file upload: the file's uri and the form fields sent beside it (device type and id, resource
 * type). The uri is not part of any JSON body.
 */
public class BaseUploadFileRequest extends BaseLlmHeaderRequest {
    private transient Uri uri;

    private String deviceType;

    private String deviceId;

    private String resType;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getResType() {
        return resType;
    }

    public Uri getUri() {
        return uri;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
