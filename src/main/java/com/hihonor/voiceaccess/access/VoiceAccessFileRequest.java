package com.hihonor.voiceaccess.access;

import java.io.File;
import java.util.List;

/**
 * A multipart upload of files on disk, each sent as a "dataFile" part, with an optional client
 * context string.
 */
public class VoiceAccessFileRequest {
    private final List<File> files;

    private final String metaData;

    public VoiceAccessFileRequest(List<File> files, String metaData) {
        this.files = files;
        this.metaData = metaData;
    }

    public List<File> getFiles() {
        return files;
    }

    public String getMetaData() {
        return metaData;
    }
}
