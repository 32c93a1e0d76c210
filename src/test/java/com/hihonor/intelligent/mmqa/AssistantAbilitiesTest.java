/*
 * Runs the mmqa, RAG and agent abilities against an AssistantCloudServer started once for the
 * class and set as the voice access url, and reads their streamed answers through Stream. Stream
 * turns each event's JSON into its text, or into an end or error marker, on a queue; whole() joins
 * the texts until the end marker and fails on silence, errors or malformed events. The document
 * question first uploads a file through uploadDocument and names the returned resource id. Cancel
 * tests poll cancelRequest until it reports the request finished.
 */
package com.hihonor.intelligent.mmqa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.hihonor.intelligent.bean.ErrorInfo;
import com.hihonor.intelligent.bean.InputMessage;
import com.hihonor.intelligent.bean.Intent;
import com.hihonor.intelligent.bean.StreamResult;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.ia.impl.IntelligentAgentAbilityImpl;
import com.hihonor.intelligent.ia.request.ScheduleRequest;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.llm.request.StartDocumentQARequest;
import com.hihonor.intelligent.llm.request.UploadDocumentRequest;
import com.hihonor.intelligent.llm.result.UploadDocumentResult;
import com.hihonor.intelligent.mmqa.impl.MmqaAbilityImpl;
import com.hihonor.intelligent.mmqa.request.InferRequest;
import com.hihonor.intelligent.rag.impl.RagAbilityImpl;
import com.hihonor.intelligent.rag.request.RagInferRequest;
import com.hihonor.intelligent.util.AccessUrlUtil;
import com.hihonor.voiceaccess.VoiceAccessConf;
import com.hihonor.voiceaccess.VoiceAccessService;
import com.hihonor.voiceaccess.VoiceCloudFixture;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.assistantcloud.AssistantCloudServer;

/**
 * The assistant abilities (LLM infer, document Q&A, RAG, agent) through the SDK's own clients,
 * against the assistant cloud stand-in that the SDK's voice access url points at.
 */
@RunWith(RobolectricTestRunner.class)
public class AssistantAbilitiesTest {
    /**
     * Static and started only while null, so one server serves every test in the class.
     */
    private static AssistantCloudServer server;

    private final Context app = RuntimeEnvironment.getApplication();

    /** Queues each streamed event's text; "<end>" for the finishing event, "<error ...>" for an error. */
    private static final class Stream<T extends StreamResult> implements EventListener<T> {
        /**
         * Unbounded queue filled from the SDK's callback and drained by the test with timed polls.
         */
        final BlockingQueue<String> events = new LinkedBlockingQueue<>();
        /**
         * Every event's request id, so a test can check they all match the trace id it sent.
         */
        final List<String> requestIds = new java.util.concurrent.CopyOnWriteArrayList<>();

        @Override
        public void onEvent(T result) {
            requestIds.add(result.getRequestId());
            try {
                JSONObject data = new JSONObject(result.getResult());
                // A finished event becomes "<end>" whatever else it holds; any other event must
                // carry "text" or it is recorded as bad in the catch below.
                events.add(data.optBoolean("finished") ? "<end>" : data.getString("text"));
            } catch (org.json.JSONException e) {
                events.add("<bad " + result.getResult() + ">");
            }
        }

        @Override
        public void onError(ErrorInfo errorInfo) {
            events.add("<error " + errorInfo.getErrorType() + " " + errorInfo.getErrorMessage() + ">");
        }

        String whole() throws InterruptedException {
            StringBuilder text = new StringBuilder();
            // Each poll waits up to 5 s; a null from timeout, or any marker starting with "<"
            // other than "<end>", fails the assertion below, so a stuck or failed stream fails the
            // test instead of looping.
            for (String event = events.poll(5, TimeUnit.SECONDS); !"<end>".equals(event); event = events.poll(5, TimeUnit.SECONDS)) {
                assertTrue("stream went quiet or failed: " + text + " / " + event, event != null && !event.startsWith("<"));
                text.append(event);
            }
            return text.toString();
        }
    }

    @Before
    public void setUp() throws Exception {
        VoiceCloudFixture.pointAppAtStandIn(app);
        VoiceCloudFixture.networkUp(app);
        // setUp runs before every test, but the server is started only on the first.
        if (server == null) {
            server = AssistantCloudServer.start(null);
        }
        VoiceAccessService.getInstance().init(new VoiceAccessConf.Builder(app).setRequestGateWay(3).build());
        // Points the ability clients at the server started above.
        AccessUrlUtil.setVoiceAccessUrl(server.baseUrl());
    }

    private static RequestParams params() {
        return new RequestParams();
    }

    private static Bundle traceId(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("x-trace-id", id);
        return bundle;
    }

    private static InputMessage user(String text) {
        InputMessage message = new InputMessage();
        message.setRole("user");
        message.setContent(text);
        return message;
    }

    /**
     * Writes the text to doc.txt in the app's files dir, overwriting any earlier copy, uploads it
     * under context ctx-1 and returns the resource id the server reports.
     */
    private String uploadDocument(MmqaAbilityImpl mmqa, String text) throws Exception {
        File file = new File(app.getFilesDir(), "doc.txt");
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        UploadDocumentRequest upload = new UploadDocumentRequest();
        upload.setBusinessTag("test");
        upload.setDocument(Uri.fromFile(file));
        upload.setDeviceType("phone");
        upload.setDeviceId("device-1");
        upload.setContextId("ctx-1");
        upload.setAliveContextList(List.of("ctx-1"));
        CompletableFuture<String> resourceId = new CompletableFuture<>();
        mmqa.uploadDocument(upload, traceId("upload-1"), new EventListener<UploadDocumentResult>() {
            @Override public void onEvent(UploadDocumentResult result) { resourceId.complete(result.getResourceId()); }
            // An error becomes an AssertionError so get() below throws instead of waiting out the
            // timeout.
            @Override public void onError(ErrorInfo errorInfo) { resourceId.completeExceptionally(new AssertionError(errorInfo.toString())); }
        });
        // Throws a TimeoutException if neither callback fires within 5 s.
        return resourceId.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void aStreamedAnswerArrivesInOrderAndEnds() throws Exception {
        MmqaAbilityImpl mmqa = new MmqaAbilityImpl(params());
        InferRequest request = new InferRequest();
        request.setBusinessTag("test");
        request.setMessageList(List.of(user("hello big world")));
        Stream<com.hihonor.intelligent.mmqa.result.InferResult> stream = new Stream<>();

        // infer returns the request id, here the value given under x-trace-id.
        assertEquals("infer-1", mmqa.infer(request, traceId("infer-1"), stream));

        // The reply quotes the question and counts its three words.
        assertEquals("You asked \"hello big world\" (3 words)", stream.whole());
        assertTrue(stream.requestIds.stream().allMatch("infer-1"::equals));
        // The stream ending does not mean the manager has dropped the request yet, so this polls
        // up to 100 × 20 ms (about 2 s) until cancel reports 2.
        for (int i = 0; i < 100 && mmqa.cancelRequest("infer-1") != 2; i++) {
            Thread.sleep(20);
        }
        assertEquals(2, mmqa.cancelRequest("infer-1"));
    }

    @Test
    public void cancelByIdStopsTheStreamAndASecondCancelReportsFinished() throws Exception {
        MmqaAbilityImpl mmqa = new MmqaAbilityImpl(params());
        InferRequest request = new InferRequest();
        request.setBusinessTag("test");
        request.setMessageList(List.of(user("one two three four five six seven eight nine ten")));
        Stream<com.hihonor.intelligent.mmqa.result.InferResult> stream = new Stream<>();
        mmqa.infer(request, traceId("infer-2"), stream);

        // Waiting for the first word shows the stream is running before the cancel; ten words
        // leave time to cancel mid-stream.
        assertEquals("You", stream.events.poll(5, TimeUnit.SECONDS));
        // 0: the running request was canceled.
        assertEquals(0, mmqa.cancelRequest("infer-2"));
        Thread.sleep(300);
        // Events already in flight during the first 300 ms are discarded; the second 300 ms must
        // then bring none.
        stream.events.clear();
        Thread.sleep(300);
        assertEquals(0, stream.events.size());
        assertEquals(2, mmqa.cancelRequest("infer-2"));
    }

    @Test
    public void aDocumentQuestionIsAnsweredFromTheUploadedDocument() throws Exception {
        MmqaAbilityImpl mmqa = new MmqaAbilityImpl(params());
        // Uploaded first, because the question below names the returned resource id.
        String resourceId = uploadDocument(mmqa, "The museum opens at nine. Tickets cost five euros.");
        StartDocumentQARequest question = new StartDocumentQARequest();
        question.setBusinessTag("test");
        question.setQuestion("How much do tickets cost?");
        question.setResourceIds(List.of(resourceId));
        Stream<com.hihonor.intelligent.llm.result.StartDocumentQAResult> stream = new Stream<>();

        mmqa.startDocumentQA(question, traceId("qa-1"), stream);

        // The answer is the one sentence of the document that matches the question, not the whole
        // text.
        assertEquals("Tickets cost five euros.", stream.whole());
    }

    @Test
    public void aRagQueryRetrievesFromTheKeptDocuments() throws Exception {
        // The resource id is not passed to the RAG request; the query is expected to find the
        // uploaded sentence on its own.
        uploadDocument(new MmqaAbilityImpl(params()), "Trains to the airport leave every ten minutes.");
        RagInferRequest request = new RagInferRequest();
        request.setBusinessTag("test");
        request.setMessageList(List.of(user("how often do trains leave for the airport")));
        Stream<com.hihonor.intelligent.rag.result.RagInferResult> stream = new Stream<>();

        new RagAbilityImpl(params()).infer(request, traceId("rag-1"), stream);

        assertEquals("Trains to the airport leave every ten minutes.", stream.whole());
    }

    @Test
    public void anAgentCallGoesToTheAgentItsIntentNames() throws Exception {
        ScheduleRequest request = new ScheduleRequest();
        request.setBusinessTag("test");
        Intent intent = new Intent();
        intent.setIntentName("translate");
        request.setIntentList(List.of(intent));
        request.setMessageList(List.of(user("good night")));
        Stream<com.hihonor.intelligent.ia.result.ScheduleResult> stream = new Stream<>();

        new IntelligentAgentAbilityImpl(params()).schedule(request, traceId("agent-1"), stream);

        // The reply names the agent from the intent and echoes the user's message.
        assertEquals("agent translate: good night", stream.whole());
    }

    @Test(expected = IllegalArgumentException.class)
    public void aRequestWithoutBusinessTagIsRefusedBeforeItIsSent() {
        // No business tag is set; the expected exception is thrown by the infer call itself.
        new RagAbilityImpl(params()).infer(new RagInferRequest(), traceId("rag-2"), new Stream<>());
    }
}
