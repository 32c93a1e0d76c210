package com.hihonor.intellianalytics.unifiedaccess.access;

import com.hihonor.voiceaccess.access.VoiceAccessByteRequest;

/**
 * In-memory files to upload through the intelligent access gateway: the access SDK's byte request
 * (its voiceaccess twin) under this SDK's name. Built with Builder.
 */
public class IntelliAccessByteRequest extends VoiceAccessByteRequest {
    private IntelliAccessByteRequest(Builder builder) {
        super(builder);
    }

    public static class Builder extends VoiceAccessByteRequest.Builder {
        @Override
        public Builder setMetaData(String metaData) {
            return (Builder) super.setMetaData(metaData);
        }

        @Override
        public Builder setFileBytesInfoList(java.util.List<FileBytesInfo> fileBytesInfoList) {
            return (Builder) super.setFileBytesInfoList(fileBytesInfoList);
        }

        @Override
        public Builder setMetaDataFileList(java.util.List<FileBytesInfo> metaDataFileList) {
            return (Builder) super.setMetaDataFileList(metaDataFileList);
        }

        @Override
        public IntelliAccessByteRequest build() {
            return new IntelliAccessByteRequest(this);
        }
    }
}
