/*
 * Consumer that adds each accepted File as a part of one shared multipart builder, using the
 * intelli access or voice access helper as chosen by the serviceType given at construction.
 */
package com.hihonor.intellianalytics.unifiedaccess.http;

import java.io.File;
import java.util.function.Consumer;

import okhttp3.MultipartBody;

public final class FileConsumer implements Consumer {
    public final int serviceType;
    public final MultipartBody.Builder callback;

    public FileConsumer(MultipartBody.Builder callback, int serviceType) {
        this.serviceType = serviceType;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        // 0 selects the intelli access helper, anything else the voice access helper
        switch (this.serviceType) {
            case 0:
                // Every element must be a File; anything else throws ClassCastException here.
                HttpUtils.addFilePart(this.callback, (File) obj);
                return;
            default:
                com.hihonor.voiceaccess.http.HttpUtils.addFileToMultipart(this.callback, (File) obj);
                return;
        }
    }
}
