/*
 * Turns a multipart builder and a path into a Consumer that adds one file-bytes part to that
 * builder for each element it accepts. The serviceType fixed at construction chooses the HttpUtils
 * helper, and with it the FileBytesInfo class that each element is cast to.
 */
package com.hihonor.intellianalytics.unifiedaccess.http;

import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessByteRequest;
import com.hihonor.voiceaccess.access.VoiceAccessByteRequest;

import java.util.function.Consumer;

import okhttp3.MultipartBody;

public final class FileBytesInfoConsumer implements Consumer {
    public final int serviceType;
    public final MultipartBody.Builder callback;
    public final String path;

    public FileBytesInfoConsumer(MultipartBody.Builder callback, String path, int serviceType) {
        this.serviceType = serviceType;
        this.callback = callback;
        this.path = path;
    }

    @Override
    public final void accept(Object obj) {
        // 0 selects the intelli access request, anything else the voice access request
        switch (this.serviceType) {
            case 0:
                // An element of the other service's FileBytesInfo class fails this cast with
                // ClassCastException before anything is added to the builder.
                HttpUtils.addFileBytesPart(this.callback, this.path, (IntelliAccessByteRequest.FileBytesInfo) obj);
                return;
            default:
                com.hihonor.voiceaccess.http.HttpUtils.addFileBytesToMultipart(this.callback, this.path,
                        (VoiceAccessByteRequest.FileBytesInfo) obj);
                return;
        }
    }
}
