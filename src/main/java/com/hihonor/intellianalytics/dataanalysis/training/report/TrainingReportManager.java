/*
 * Appends training records as JSON lines to one file per module and suffix under the app's files
 * dir. It then uploads each file's records to the training cloud path and deletes the file when
 * the upload succeeds or no record is left to send. appendEvent and appendRawData feed append,
 * while report, reportRawData and reportIfRequiredWhenInitializing list the files by suffix and
 * pass each one to reportFile, which calls upload. The id set through updateCollectionId is
 * stamped into each record when it is appended and sent as the upload's meta data when it is
 * reported. The upload is synchronous, so the calling thread blocks for each file.
 */
package com.hihonor.intellianalytics.dataanalysis.training.report;

import android.content.Context;

import app.pool.FilterPredicate;

import com.hihonor.intellianalytics.dataanalysis.training.metadata.ReportingBasicInfo;
import com.hihonor.intellianalytics.dataanalysis.training.metadata.TrainingBasicAttributes;
import com.hihonor.intellianalytics.dataanalysis.training.metadata.TrainingDeleteRequest;
import com.hihonor.intellianalytics.dataanalysis.training.report.data.ReportingEvent;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessAuthType;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessService;
import com.hihonor.intellianalytics.unifiedaccess.access.AccessCodeDesc;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessByteRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessContext;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessResponse;
import com.hihonor.intellianalytics.utils.log.RunLog;
import com.hihonor.intellianalytics.utils.tools.GsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;


/**
 * Collects training records per module in files (one JSON line each: events in
 * {@code <module>.event}, raw data in {@code <module>.raw}) and reports them to the data analysis
 * cloud through the intelligent access service, deleting a file once it is reported. Runs on the
 * training report's handler thread.
 */
public class TrainingReportManager {
    private static final String TAG = "TrainingReportManager";

    private static final String DIR_NAME = "training_report";

    private static final String EVENT_SUFFIX = ".event";

    private static final String RAW_DATA_SUFFIX = ".raw";

    private static final String TRAINING_CLOUD_PATH = "/aicloud/data-analysis/ida-data-sampling/v1/offline-training-data";

    private final Context context;

    /**
     * Starts empty, so records appended before updateCollectionId carry "" as their id.
     */
    private String collectionId = "";

    public TrainingReportManager(ReportingBasicInfo basicInfo) {
        this.context = basicInfo.getContext();
    }

    /**
     * Reads one kept line back (app.nlu2.ResultMapper kind 10); a line that is not a record gives
     * an empty Optional.
     */
    public static Optional<ReportingEvent> b(String line) {
        return GsonUtils.parseStrToObject(line, ReportingEvent.class);
    }

    /**
     * Reports the records of one file (the SettingsConsumer and FaceToFaceActionConsumer kind 0).
     */
    public static void handleFile(TrainingReportManager manager, File file) {
        // Does the same as reportFile, reachable from outside as a static call that takes the
        // manager explicitly.
        manager.reportFile(file);
    }

    public void updateCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public void appendEvent(TrainingBasicAttributes attributes, LinkedHashMap<String, String> data) {
        append(attributes, data, EVENT_SUFFIX);
    }

    public void appendRawData(TrainingBasicAttributes attributes, LinkedHashMap<String, String> data) {
        append(attributes, data, RAW_DATA_SUFFIX);
    }

    /**
     * Records left from an earlier run are reported when the report starts.
     */
    public void reportIfRequiredWhenInitializing() {
        // Only event files are checked here. Raw data files left from an earlier run wait for
        // reportRawData.
        if (!listFiles(EVENT_SUFFIX).isEmpty()) {
            report();
        }
    }

    public void report() {
        // Files are handled one after another. A failed upload keeps its file, so the next call
        // retries it together with any lines appended since.
        listFiles(EVENT_SUFFIX).forEach(this::reportFile);
    }

    public void reportRawData() {
        listFiles(RAW_DATA_SUFFIX).forEach(this::reportFile);
    }

    public void clear() {
        // Deletes every event and raw file whether or not it was uploaded. The results of delete
        // are ignored.
        listFiles(EVENT_SUFFIX).forEach(File::delete);
        listFiles(RAW_DATA_SUFFIX).forEach(File::delete);
    }

    public void clear(TrainingDeleteRequest deleteRequest) {
        // The module name maps directly to the file names. For example, module "nav" removes
        // nav.event and nav.raw, and a file that does not exist is simply skipped.
        new File(getDir(), deleteRequest.getModuleName() + EVENT_SUFFIX).delete();
        new File(getDir(), deleteRequest.getModuleName() + RAW_DATA_SUFFIX).delete();
    }

    private File getDir() {
        return new File(context.getFilesDir(), DIR_NAME);
    }

    private List<File> listFiles(String suffix) {
        // listFiles gives null when the directory is missing or cannot be read. That becomes an
        // empty list, so callers need no null check.
        File[] files = getDir().listFiles((dir, name) -> name.endsWith(suffix));
        return files == null ? Collections.emptyList() : Arrays.asList(files);
    }

    private void append(TrainingBasicAttributes attributes, LinkedHashMap<String, String> data, String suffix) {
        // The timestamp is taken when the record is appended, not when it is reported.
        ReportingEvent event = new ReportingEvent(attributes.getModuleName(), collectionId,
                System.currentTimeMillis(), data);
        File dir = getDir();
        // The directory is created on the first append. If it is missing and cannot be made, the
        // record is dropped and only logged.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            RunLog.e(TAG, "cannot create " + DIR_NAME);
            return;
        }
        // Passing true opens the file in append mode, so each call adds one line after the earlier
        // records instead of overwriting them.
        try (Writer writer = new FileWriter(new File(dir, attributes.getModuleName() + suffix), true)) {
            // If serialization yields nothing, only a newline is written.
            writer.write(GsonUtils.parseObjectToStr(event).orElse("") + "\n");
        } catch (IOException e) {
            RunLog.e(TAG, "append failed: " + e.getClass().getSimpleName());
        }
    }

    private void reportFile(File file) {
        List<ReportingEvent> events;
        try {
            // The whole file is read into memory as UTF-8 lines, and each line passes through a
            // mapping, a filter and a second mapping before collection. Lines the filter rejects
            // are not uploaded.
            events = (List<ReportingEvent>) Files.readAllLines(file.toPath(), StandardCharsets.UTF_8).stream()
                    .map(new app.nlu2.ResultMapper(10))
                    .filter(new FilterPredicate(1))
                    .map(new app.nlu2.ResultMapper(11))
                    .collect(Collectors.toList());
        } catch (IOException e) {
            RunLog.e(TAG, "read failed: " + e.getClass().getSimpleName());
            // On a read failure the file is left in place for a later attempt.
            return;
        }
        // The file is deleted when no record is left to send or the upload reports success. Any
        // other response keeps it.
        if (events.isEmpty() || upload(file.getName(), events)) {
            file.delete();
        }
    }

    private boolean upload(String fileName, List<ReportingEvent> events) {
        // All records go as one JSON array, and "[]" is sent if serialization yields nothing.
        byte[] bytes = GsonUtils.parseObjectToStr(events).orElse("[]").getBytes(StandardCharsets.UTF_8);
        // The bytes are copied into a ByteArrayOutputStream because that is what FileBytesInfo is
        // built from here.
        ByteArrayOutputStream stream = new ByteArrayOutputStream(bytes.length);
        stream.write(bytes, 0, bytes.length);
        // The upload carries one entry named after the file, for example nav.event, with the
        // current collection id as its meta data.
        IntelliAccessByteRequest request = new IntelliAccessByteRequest.Builder()
                .setMetaData(collectionId)
                .setFileBytesInfoList(Collections.singletonList(
                        new IntelliAccessByteRequest.FileBytesInfo(fileName, stream)))
                .build();
        // PKI is the only auth type the access service accepts. Any other type would come back as
        // an auth-type mismatch code without being sent.
        IntelligentAccessContext accessContext = new IntelligentAccessContext.Builder(IntelligentAccessAuthType.PKI)
                .setPath(TRAINING_CLOUD_PATH).setRequestGateWay("dataPlatformGateway").build();
        IntelligentAccessResponse response = IntelligentAccessService.getInstance()
                .uploadBytesSync(accessContext, request);
        RunLog.i(TAG, "report " + fileName + ": " + response.getCode());
        // Only ACCESS_SUCCESS counts as reported. Network, auth, URL and request failures all keep
        // the file.
        return response.getCode() == AccessCodeDesc.ACCESS_SUCCESS.getCode();
    }
}
