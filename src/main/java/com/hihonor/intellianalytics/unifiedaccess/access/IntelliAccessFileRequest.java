package com.hihonor.intellianalytics.unifiedaccess.access;

import com.hihonor.voiceaccess.access.VoiceAccessFileRequest;

import java.io.File;
import java.util.List;

/**
 * Files to upload through the intelligent access gateway, with their metadata.
 */
public class IntelliAccessFileRequest extends VoiceAccessFileRequest {
    public IntelliAccessFileRequest(List<File> files, String metaData) {
        super(files, metaData);
    }
}
