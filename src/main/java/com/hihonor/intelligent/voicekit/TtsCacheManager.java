/*
 * Keeps an ordered queue of text-to-speech tasks and moves each one through the statuses defined
 * in TtsCacheTask: not requested, requesting, request ended, speaking and speak ended. Callers
 * take work from getNextSpeechTask, which allows only one cloud request at a time. Returned audio
 * is fed in chunks through setTtsAudio, status is advanced with setTtsStatus, and playback is
 * chosen with getNextSpeakTask, which keeps list order by waiting for the previous task to finish
 * speaking. Tasks are looked up by ttsId, and the first match wins. Beside the queue the manager
 * holds flags for requesting, speaking and local fallback, an utterance id and an extra Bundle.
 */
package com.hihonor.intelligent.voicekit;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.intelligent.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

public class TtsCacheManager {
    private static final String TAG = "TtsCacheManager";

    /**
     * Equals the 30-character limit that isRequestMoreThan30 compares against as a literal.
     */
    private static final int LENGTH_TASK_REQUEST = 30;

    /**
     * A copy-on-write list, so each stream or loop works on a snapshot, and tasks added from
     * another thread during iteration don't raise ConcurrentModificationException; insertion order
     * is the speaking order.
     */
    private List<TtsCacheTask> pendingTaskList = new CopyOnWriteArrayList<>();

    private Bundle extraBundle;

    /**
     * Its accessors are synchronized; clear() resets it to false.
     */
    private boolean isNeedLocalTts = false;

    /**
     * Read and written through synchronized methods; clear() leaves it unchanged, so callers reset
     * it with setRequesting.
     */
    private boolean isRequesting;

    private boolean isSpeaking;

    private String utteranceId;

    /**
     * Returns a new array holding first followed by second, so 3 bytes plus 2 bytes gives 5. A
     * null input yields an empty array, and an IOException falls back to first alone.
     */
    private static byte[] concatenateByteArrays(byte[] first, byte[] second) {
        if (first == null || second == null) {
            LogUtil.warning(TAG, "Input byte arrays cannot be null!");
            return new byte[0];
        }
        
        try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
            outputStream.write(first);
            outputStream.write(second);
            return outputStream.toByteArray();
        } catch (IOException e) {
            LogUtil.warning(TAG, "concatenate Byte Arrays error!");
            return first;
        }
    }

    public void addText2List(TtsCacheTask ttsCacheTask) {
        this.pendingTaskList.add(ttsCacheTask);
    }

    /**
     * Empties the queue and resets utteranceId, the local-TTS flag and the speaking flag;
     * isRequesting and extraBundle keep their values.
     */
    public void clear() {
        List<TtsCacheTask> list = this.pendingTaskList;
        if (list != null && !list.isEmpty()) {
            this.pendingTaskList.clear();
        }
        this.utteranceId = null;
        this.isNeedLocalTts = false;
        this.isSpeaking = false;
    }

    /**
     * Drops the buffered audio of the first task with this id and leaves its status unchanged, so
     * later setTtsAudio chunks start a fresh buffer.
     */
    public void clearTaskAudio(String ttsId) {
        List<TtsCacheTask> list = this.pendingTaskList;
        if (list != null && !list.isEmpty()) {
            this.pendingTaskList.stream()
                    .filter(ttsCacheTask -> ttsCacheTask.getTtsId().equals(ttsId))
                    .findFirst()
                    .ifPresent(ttsCacheTask -> ttsCacheTask.setTtsAudio(null));
        } else {
            LogUtil.warning(TAG, "clearTaskAudio: pending task list is null!");
        }
    }

    public Bundle getExtraBundle() {
        return this.extraBundle;
    }

    /**
     * Only the first task at REQUEST_END (2) is considered. It is returned when it heads the list
     * or when its predecessor reached SPEAK_END (4); otherwise nothing is returned. For example,
     * statuses [4, 2] give the second task, while [3, 2] or [1, 2] give empty because the earlier
     * task has not finished speaking.
     */
    public Optional<TtsCacheTask> getNextSpeakTask() {
        List<TtsCacheTask> list = this.pendingTaskList;
        if (list == null || list.isEmpty()) {
            LogUtil.warning(TAG, "getNextSpeakTask: pending task list is null!");
            return Optional.empty();
        }
        for (int i = 0; i < this.pendingTaskList.size(); i++) {
            TtsCacheTask ttsCacheTask = this.pendingTaskList.get(i);
            if (ttsCacheTask.getTtsStatus() == 2) {
                if (i == 0) {
                    LogUtil.info(TAG, "getNextSpeakTask: first ttsTask");
                    return Optional.of(ttsCacheTask);
                }
                if (this.pendingTaskList.get(i - 1).getTtsStatus() == 4) {
                    LogUtil.info(TAG, "getNextSpeakTask: next ttsTask");
                    return Optional.of(ttsCacheTask);
                }
                LogUtil.info(TAG, "getNextSpeakTask: last ttsTask is not end");
                return Optional.empty();
            }
        }
        LogUtil.info(TAG, "getNextSpeakTask: no ttsTask");
        return Optional.empty();
    }

    /**
     * Serializes cloud requests: while any task is at REQUEST_ING (1), nothing is handed out;
     * otherwise the first task still at REQUEST_NO (0), in list order, is returned.
     */
    public Optional<TtsCacheTask> getNextSpeechTask() {
        List<TtsCacheTask> list = this.pendingTaskList;
        if (list != null && !list.isEmpty()) {
            if (this.pendingTaskList.stream().anyMatch(ttsCacheTask -> ttsCacheTask.getTtsStatus() == 1)) {
                LogUtil.info(TAG, "task currently exist and is requesting");
                return Optional.empty();
            }
            return this.pendingTaskList.stream().filter(ttsCacheTask -> ttsCacheTask.getTtsStatus() == 0).findFirst();
        }
        LogUtil.warning(TAG, "getNextSpeechTask: pending task list is null!");
        return Optional.empty();
    }

    public int getPendingTaskCount() {
        return this.pendingTaskList.size();
    }

    public Optional<TtsCacheTask> getRequestingTask() {
        List<TtsCacheTask> list = this.pendingTaskList;
        if (list != null && !list.isEmpty()) {
            return this.pendingTaskList.stream().filter(ttsCacheTask -> ttsCacheTask.getTtsStatus() == 1).findFirst();
        }
        LogUtil.warning(TAG, "getRequestingTask: pending task list is null!");
        return Optional.empty();
    }

    /**
     * Returns the first task at SPEAK_ING (3).
     */
    public Optional<TtsCacheTask> getSpeakingTask() {
        List<TtsCacheTask> list = this.pendingTaskList;
        if (list != null && !list.isEmpty()) {
            return this.pendingTaskList.stream().filter(ttsCacheTask -> ttsCacheTask.getTtsStatus() == 3).findFirst();
        }
        LogUtil.warning(TAG, "getSpeakingTask: pending task list is null!");
        return Optional.empty();
    }

    /**
     * Returns the first task whose id equals ttsId; the id is logged on every lookup made on a
     * non-empty queue.
     */
    public Optional<TtsCacheTask> getTask(String ttsId) {
        List<TtsCacheTask> list = this.pendingTaskList;
        if (list != null && !list.isEmpty()) {
            LogUtil.info(TAG, "task id:" + ttsId);
            return this.pendingTaskList.stream().filter(ttsCacheTask -> ttsCacheTask.getTtsId().equals(ttsId)).findFirst();
        }
        LogUtil.warning(TAG, "getTask: pending task list is null!");
        return Optional.empty();
    }

    public String getUtteranceId() {
        return this.utteranceId;
    }

    /**
     * An empty queue counts as finished; otherwise every task must be at SPEAK_END (4), so one
     * task still at 3 makes the result false.
     */
    public boolean isAudioEnd() {
        List<TtsCacheTask> list = this.pendingTaskList;
        if (list != null && !list.isEmpty()) {
            return this.pendingTaskList.stream().allMatch(ttsCacheTask -> ttsCacheTask.getTtsStatus() == 4);
        }
        LogUtil.warning(TAG, "isAudioEnd: pending task list is null!");
        return true;
    }

    /**
     * True as soon as any queued task is flagged final, whatever its status.
     */
    public boolean isExistFinalTask() {
        List<TtsCacheTask> list = this.pendingTaskList;
        if (list != null && !list.isEmpty()) {
            return this.pendingTaskList.stream().anyMatch(TtsCacheTask::isTaskFinal);
        }
        LogUtil.warning(TAG, "isExistFinalTask: pending task list is null!");
        return false;
    }

    /**
     * Stricter than isExistFinalTask: the final-flagged task must also have reached SPEAK_END (4).
     */
    public boolean isFinalTask() {
        List<TtsCacheTask> list = this.pendingTaskList;
        if (list != null && !list.isEmpty()) {
            return this.pendingTaskList.stream()
                    .anyMatch(ttsCacheTask -> ttsCacheTask.isTaskFinal() && ttsCacheTask.getTtsStatus() == 4);
        }
        LogUtil.warning(TAG, "isFinalTask: pending task list is null!");
        return false;
    }

    public synchronized boolean isNeedLocalTts() {
        return this.isNeedLocalTts;
    }

    // True while the text of tasks being requested or already requested totals no more than 30 characters.
    public boolean isRequestMoreThan30() {
        // Sums the text lengths of tasks at status 1 or 2 only. For example, 12 and 20 characters
        // give 32, which exceeds 30 and returns false; an empty queue returns true.
        List<TtsCacheTask> list = this.pendingTaskList;
        if (list != null && !list.isEmpty()) {
            if (this.pendingTaskList.stream()
                    .filter(ttsCacheTask -> ttsCacheTask.getTtsStatus() == 1 || ttsCacheTask.getTtsStatus() == 2)
                    .mapToInt(ttsCacheTask -> ttsCacheTask.getTtsText().length()).sum() > 30) {
                return false;
            }
            return true;
        }
        LogUtil.warning(TAG, "isRequestMoreThan30: pending task list is null!");
        return true;
    }

    public synchronized boolean isRequesting() {
        return this.isRequesting;
    }

    public boolean isSpeaking() {
        return this.isSpeaking;
    }

    /**
     * Uses the same status-1 check that getNextSpeechTask uses to hold back new requests.
     */
    public boolean isTaskRequesting() {
        List<TtsCacheTask> list = this.pendingTaskList;
        if (list != null && !list.isEmpty()) {
            return this.pendingTaskList.stream().anyMatch(ttsCacheTask -> ttsCacheTask.getTtsStatus() == 1);
        }
        LogUtil.warning(TAG, "isTaskRequesting: pending task list is null!");
        return false;
    }

    public void printLogToAudio() {
        // Relies on TtsCacheTask.toString, which lists ids, texts and flags but not the audio
        // bytes.
        LogUtil.devDebug(TAG, "audio getPendingList:" + this.pendingTaskList);
    }

    public void printLogToRequest() {
        LogUtil.devDebug(TAG, "request getPendingList:" + this.pendingTaskList);
    }

    public void setExtraBundle(Bundle bundle) {
        this.extraBundle = bundle;
    }

    public synchronized void setNeedLocalTts(boolean isNeedLocalTts) {
        this.isNeedLocalTts = isNeedLocalTts;
    }

    /**
     * Sets the re-request-cloud flag on the task with this id and leaves its status untouched. The
     * flag is applied in peek while findAny searches, so in this sequential stream it lands on the
     * first task with that id.
     */
    public void setRequestStatus(String ttsId) {
        List<TtsCacheTask> list = this.pendingTaskList;
        if (list != null && !list.isEmpty()) {
            if (!this.pendingTaskList.stream()
                    .filter(ttsCacheTask -> ttsCacheTask.getTtsId().equals(ttsId))
                    .peek(ttsCacheTask -> ttsCacheTask.setReRequestCloud(true))
                    .findAny().isPresent()) {
                LogUtil.warning(TAG, "setRequestStatus: No task found with ttsId: " + ttsId);
                return;
            }
            return;
        }
        LogUtil.warning(TAG, "setRequestStatus: pending task list is null or empty!");
    }

    public synchronized void setRequesting(boolean isRequesting, String reason) {
        // The reason is logged so that each change of the flag can be traced.
        LogUtil.info(TAG, "setRequesting:" + reason);
        this.isRequesting = isRequesting;
    }

    public void setSpeaking(boolean isSpeaking) {
        this.isSpeaking = isSpeaking;
    }

    /**
     * Appends a chunk to the matching task's buffer, so streamed audio accumulates: a task holding
     * 3 bytes that receives 2 ends up with 5. A null chunk is ignored, and an unknown id changes
     * nothing.
     */
    public void setTtsAudio(String ttsId, byte[] audio) {
        List<TtsCacheTask> list = this.pendingTaskList;
        if (list != null && !list.isEmpty()) {
            if (audio == null) {
                LogUtil.warning(TAG, "cloud return null audio, not need to put");
                return;
            } else {
                this.pendingTaskList.stream()
                        .filter(ttsCacheTask -> TextUtils.equals(ttsCacheTask.getTtsId(), ttsId))
                        .findFirst()
                        .ifPresent(ttsCacheTask -> {
                            byte[] concatenatedAudio;
                            byte[] ttsAudio = ttsCacheTask.getTtsAudio();
                            if (ttsAudio != null) {
                                concatenatedAudio = concatenateByteArrays(ttsAudio, audio);
                            } else {
                                concatenatedAudio = audio;
                            }
                            ttsCacheTask.setTtsAudio(concatenatedAudio);
                            LogUtil.info(TAG, "setTtsAudio: audio set for ttsId: " + ttsId);
                        });
                return;
            }
        }
        LogUtil.warning(TAG, "setTtsAudio: pending task list is null!");
    }

    /**
     * Sets isNeedAudio on the first task with this id, using the same peek-and-findAny pattern as
     * setRequestStatus.
     */
    public void setTtsAudioStatus(String ttsId, boolean isNeedAudio) {
        List<TtsCacheTask> list = this.pendingTaskList;
        if (list != null && !list.isEmpty()) {
            if (!this.pendingTaskList.stream()
                    .filter(ttsCacheTask -> ttsCacheTask.getTtsId().equals(ttsId))
                    .peek(ttsCacheTask -> ttsCacheTask.setNeedAudio(isNeedAudio))
                    .findAny().isPresent()) {
                LogUtil.warning(TAG, "setRequestStatus: No task found with ttsId: " + ttsId);
                return;
            }
            return;
        }
        LogUtil.warning(TAG, "setTtsAudioStatus: pending task list is null!");
    }

    /**
     * TextUtils.equals accepts nulls, so a null ttsId matches a task whose id is null. No
     * transition check is made, so any int is stored.
     */
    public void setTtsStatus(String ttsId, int ttsStatus) {
        List<TtsCacheTask> list = this.pendingTaskList;
        if (list != null && !list.isEmpty()) {
            this.pendingTaskList.stream()
                    .filter(ttsCacheTask -> TextUtils.equals(ttsCacheTask.getTtsId(), ttsId))
                    .findFirst()
                    .ifPresent(ttsCacheTask -> ttsCacheTask.setTtsStatus(ttsStatus));
        } else {
            LogUtil.warning(TAG, "setTtsStatus: pending task list is null!");
        }
    }

    public void setUtteranceId(String utteranceId) {
        this.utteranceId = utteranceId;
    }

    public static boolean isTaskNotRequested(TtsCacheTask task) {
        return task.getTtsStatus() == 0;
    }

    public static boolean isRequestingStatus(TtsCacheTask task) {
        return task.getTtsStatus() == 1;
    }

    /**
     * Covers the same statuses, 1 and 2, that isRequestMoreThan30 sums.
     */
    public static boolean isRequestPending(TtsCacheTask task) {
        return task.getTtsStatus() == 1 || task.getTtsStatus() == 2;
    }

    /**
     * Performs the same test as isRequestingStatus.
     */
    public static boolean isRequestInProgressTask(TtsCacheTask task) {
        return task.getTtsStatus() == 1;
    }

    /**
     * Package-private helpers that each change one field of a given task without looking it up in
     * the queue.
     */
    static void markReRequestCloud(TtsCacheTask ttsCacheTask) {
        ttsCacheTask.setReRequestCloud(true);
    }

    static void clearAudio(TtsCacheTask ttsCacheTask) {
        ttsCacheTask.setTtsAudio(null);
    }
}
