package com.hihonor.intellianalytics.utils.tools;

import android.content.Context;

import com.hihonor.intellianalytics.utils.log.RunLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Optional;

/**
 * Reads the analytics SDK's config files: a file of the app's own, or a bundled asset handed to a
 * reader.
 */
public class FileManager {
    private static final String TAG = "FileManager";

    private final Context context;

    public FileManager(Context context) {
        this.context = context;
    }

    /**
     * The whole file as UTF-8 text; empty when it does not exist.
     */
    public Optional<String> readUrlConfigFile(String path) throws IOException {
        File file = new File(path);
        if (!file.isFile()) {
            RunLog.i(TAG, "no url config file");
            return Optional.empty();
        }
        return Optional.of(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    /**
     * Opens the bundled asset and hands its stream to the reader; the stream is closed afterwards.
     */
    public void read(String assetName, StreamReader reader) throws IOException {
        try (InputStream inputStream = context.getAssets().open(assetName)) {
            reader.read(inputStream);
        }
    }

    /**
     * Reads an opened stream.
     */
    public interface StreamReader {
        void read(InputStream inputStream) throws IOException;
    }
}
