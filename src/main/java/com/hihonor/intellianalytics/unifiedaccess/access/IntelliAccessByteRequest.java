package com.hihonor.intellianalytics.unifiedaccess.access;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * In-memory files to upload through the intelligent access gateway: the data parts, the metadata
 * parts and the client context. Built with Builder.
 */
public class IntelliAccessByteRequest {
    private final String metaData;

    private final List<FileBytesInfo> fileBytesInfoList;

    private final List<FileBytesInfo> metaDataFileList;

    private IntelliAccessByteRequest(Builder builder) {
        metaData = builder.metaData;
        fileBytesInfoList = builder.fileBytesInfoList;
        metaDataFileList = builder.metaDataFileList;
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
     * One part: its file name and its bytes.
     */
    public static class FileBytesInfo {
        private final String fileName;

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

        public IntelliAccessByteRequest build() {
            return new IntelliAccessByteRequest(this);
        }
    }
}
