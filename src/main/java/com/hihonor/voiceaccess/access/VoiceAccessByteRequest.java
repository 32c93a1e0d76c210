/*
 * Holds the parts of an in-memory multipart upload, filled through Builder. The request keeps the
 * builder's list references as given, so later changes to those lists show through. Fields never
 * set stay null, both lists included.
 */
package com.hihonor.voiceaccess.access;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * A multipart upload of in-memory files: the data parts ("dataFile"), optional metadata parts
 * ("metaData") and an optional client context string.
 */
public class VoiceAccessByteRequest {
    private final String metaData;

    private final List<FileBytesInfo> fileBytesInfoList;

    private final List<FileBytesInfo> metaDataFileList;

    /**
     * Protected, so instances come only from Builder.build or a subclass.
     */
    protected VoiceAccessByteRequest(Builder builder) {
        this.metaData = builder.metaData;
        this.fileBytesInfoList = builder.fileBytesInfoList;
        this.metaDataFileList = builder.metaDataFileList;
    }

    public String getMetaData() {
        return metaData;
    }

    public List<FileBytesInfo> getFileBytesInfoList() {
        return fileBytesInfoList;
    }

    public List<FileBytesInfo> getMetaDataFileList() {
        return metaDataFileList;
    }

    /**
     * One in-memory file: its part file name and its bytes.
     */
    public static class FileBytesInfo {
        private final String fileName;

        /**
         * The stream object itself is stored rather than a copy of its bytes, so anything written
         * to it after construction is part of the file.
         */
        private final ByteArrayOutputStream byteArrayOutputStream;

        public FileBytesInfo(String fileName, ByteArrayOutputStream byteArrayOutputStream) {
            this.fileName = fileName;
            this.byteArrayOutputStream = byteArrayOutputStream;
        }

        public String getFileName() {
            return fileName;
        }

        public ByteArrayOutputStream getByteArrayOutputStream() {
            return byteArrayOutputStream;
        }
    }

    public static class Builder {
        private String metaData;

        private List<FileBytesInfo> fileBytesInfoList;

        private List<FileBytesInfo> metaDataFileList;

        public Builder setMetaData(String metaData) {
            this.metaData = metaData;
            return this;
        }

        public Builder setFileBytesInfoList(List<FileBytesInfo> fileBytesInfoList) {
            this.fileBytesInfoList = fileBytesInfoList;
            return this;
        }

        public Builder setMetaDataFileList(List<FileBytesInfo> metaDataFileList) {
            this.metaDataFileList = metaDataFileList;
            return this;
        }

        /**
         * Each call makes a new request, but requests built from one builder share the same list
         * objects.
         */
        public VoiceAccessByteRequest build() {
            return new VoiceAccessByteRequest(this);
        }
    }
}
