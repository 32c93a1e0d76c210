package standin.assistantcloud;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the assistant cloud (the phone maker's LLM, document-QA, RAG and agent endpoints,
 * which can't be had): a plain HTTP/1.1 server on loopback that computes each answer from the
 * request and streams the long ones as server-sent events, one word per event ("id: n",
 * "data: {"code":"0","text":word}"), then a last event {"code":"0","finished":true}.
 * <ul>
 * <li>/aicloud/v1/mm-qa/file/upload, /aicloud/v1/mm-qa/doc/upload (multipart): the file is kept
 * (its md5 part must match) and gets a resource id; a document's upload trace id then answers
 * /aicloud/v1/mm-qa/doc/status with "READY".</li>
 * <li>/aicloud/v1/mm-qa/conversation/open and /close: a new context id; closing forgets it.</li>
 * <li>/aicloud/v1/mm-qa/doc/sse/qa and qa-again: the sentence of the named documents that shares
 * the most words with the question (or says none does).</li>
 * <li>/aicloud/magicvoice/v1/sse/phone/agent (RAG): the same retrieval over every document kept,
 * for the last message.</li>
 * <li>/aicloud/v1/mm-qa/model/infer, /aicloud/v1/mm-qa/common/qa, /aicloud/v2/mm-qa/common/qa:
 * the last message repeated with its word count, and the resources it was asked about.</li>
 * <li>/aicloud/magicvoice/v1/sse/agent/schedule: the agent the first intent names ("chat" when
 * none), then the last message.</li>
 * </ul>
 * Every path needs an x-business-tag header (HTTP 400 and {"code":"400",...} without it). With an
 * auth upstream (the voice cloud stand-in), /aicloud/auth/ requests are passed to it, and the
 * assistant paths then need "x-token: Bearer token" with a token it issued, else HTTP 401.
 */
public final class AssistantCloudServer implements Closeable {
    private static final long EVENT_PAUSE_MILLIS = 40;

    private final ServerSocket serverSocket;

    private final String authUpstream;

    private final ExecutorService pool = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "assistant-cloud-standin");
        thread.setDaemon(true);
        return thread;
    });

    private final Map<String, String> documents = new ConcurrentHashMap<>();

    private final Map<String, String> uploadsByTrace = new ConcurrentHashMap<>();

    private final Set<String> contexts = ConcurrentHashMap.newKeySet();

    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    private final AtomicInteger ids = new AtomicInteger();

    private final AtomicInteger streamsClosedEarly = new AtomicInteger();

    private AssistantCloudServer(int port, String authUpstream) throws IOException {
        this.authUpstream = authUpstream;
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        pool.execute(this::acceptLoop);
    }

    /**
     * Starts on a free loopback port; with authUpstream (a base url, or null for none) the
     * assistant paths need a token that upstream issued.
     */
    public static AssistantCloudServer start(String authUpstream) throws IOException {
        return new AssistantCloudServer(0, authUpstream);
    }

    /**
     * Runs the stand-in on the loopback port given (default 8089), with the auth upstream given as
     * second argument if any, until the process ends.
     */
    public static void main(String[] args) throws IOException, InterruptedException {
        AssistantCloudServer server = new AssistantCloudServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089,
                args.length > 1 ? args[1] : null);
        System.out.println("assistant cloud stand-in at " + server.baseUrl());
        Thread.currentThread().join();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + serverSocket.getLocalPort();
    }

    /**
     * How many streams ended because the client went away before the last event.
     */
    public int getStreamsClosedEarly() {
        return streamsClosedEarly.get();
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
        pool.shutdownNow();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                pool.execute(() -> serve(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            OutputStream out = s.getOutputStream();
            while (true) {
                String requestLine = readLine(in);
                if (requestLine == null || requestLine.isEmpty()) {
                    return;
                }
                Map<String, String> headers = new LinkedHashMap<>();
                for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                    int colon = line.indexOf(':');
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
                }
                byte[] body = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
                in.readFully(body);
                if (!route(requestLine.split(" ")[1], headers, body, out)
                        || "close".equalsIgnoreCase(headers.get("connection"))) {
                    return;
                }
            }
        } catch (IOException | RuntimeException e) {
            // the client went away or sent what this server does not read: the connection ends
        }
    }

    /**
     * Answers one request; false when the connection is done (a stream was sent on it).
     */
    private boolean route(String path, Map<String, String> headers, byte[] body, OutputStream out) throws IOException {
        if (path.startsWith("/aicloud/auth/") && authUpstream != null) {
            forwardAuth(path, headers, body, out);
            return true;
        }
        if (authUpstream != null && !tokens.contains(headers.getOrDefault("x-token", "").replaceFirst("^Bearer ", ""))) {
            sendJson(out, 401, error("401", "token invalid or expired"));
            return true;
        }
        if (headers.getOrDefault("x-business-tag", "").isEmpty()) {
            sendJson(out, 400, error("400", "x-business-tag missing"));
            return true;
        }
        try {
            String contentType = headers.getOrDefault("content-type", "");
            if (contentType.startsWith("multipart/form-data")) {
                sendJson(out, 200, upload(path, headers.get("x-trace-id"), multipart(contentType, body)));
                return true;
            }
            JSONObject request = body.length == 0 ? new JSONObject() : new JSONObject(new String(body, StandardCharsets.UTF_8));
            switch (path) {
                case "/aicloud/v1/mm-qa/doc/status":
                    boolean known = uploadsByTrace.containsKey(request.optString("requestId"));
                    sendJson(out, 200, known ? ok().put("status", "READY") : error("404", "no such upload"));
                    return true;
                case "/aicloud/v1/mm-qa/conversation/open":
                    String contextId = "ctx-" + ids.incrementAndGet();
                    contexts.add(contextId);
                    sendJson(out, 200, ok().put("contextId", contextId));
                    return true;
                case "/aicloud/v1/mm-qa/conversation/close":
                    boolean closed = contexts.remove(request.optString("conversationId"));
                    sendJson(out, 200, closed ? ok() : error("404", "no such conversation"));
                    return true;
                case "/aicloud/v1/mm-qa/doc/sse/qa":
                case "/aicloud/v1/mm-qa/doc/sse/qa-again":
                    stream(out, retrieve(request.optString("question"), request.optJSONArray("resourceIds")));
                    return false;
                case "/aicloud/magicvoice/v1/sse/phone/agent":
                    stream(out, retrieve(lastMessage(request), null));
                    return false;
                case "/aicloud/v1/mm-qa/model/infer":
                case "/aicloud/v1/mm-qa/common/qa":
                case "/aicloud/v2/mm-qa/common/qa":
                    stream(out, echo(request));
                    return false;
                case "/aicloud/magicvoice/v1/sse/agent/schedule":
                    JSONArray intents = request.optJSONArray("intentList");
                    String agent = intents != null && intents.length() > 0
                            ? intents.getJSONObject(0).optString("intentName", "chat") : "chat";
                    stream(out, "agent " + agent + ": " + lastMessage(request));
                    return false;
                default:
                    sendJson(out, 404, error("404", "no such path"));
                    return true;
            }
        } catch (JSONException e) {
            sendJson(out, 400, error("400", "bad request: " + e.getMessage()));
            return true;
        }
    }

    private JSONObject upload(String path, String traceId, Map<String, byte[]> parts) throws JSONException {
        byte[] file = parts.get("file");
        if (file == null || !md5(file).equals(new String(parts.getOrDefault("md5", new byte[0]), StandardCharsets.UTF_8))) {
            return error("400", "file missing or md5 mismatch");
        }
        boolean document = path.equals("/aicloud/v1/mm-qa/doc/upload");
        if (!document && !path.equals("/aicloud/v1/mm-qa/file/upload")) {
            return error("404", "no such path");
        }
        String resourceId = (document ? "doc-" : "img-") + ids.incrementAndGet();
        documents.put(resourceId, new String(file, StandardCharsets.UTF_8));
        if (traceId != null) {
            uploadsByTrace.put(traceId, resourceId);
        }
        return ok().put("resourceId", resourceId);
    }

    private static String lastMessage(JSONObject request) {
        JSONArray messages = request.optJSONArray("messageList");
        if (messages == null || messages.length() == 0) {
            return "";
        }
        JSONObject last = messages.optJSONObject(messages.length() - 1);
        return last == null ? "" : last.optString("content");
    }

    private static String echo(JSONObject request) throws JSONException {
        String text = lastMessage(request);
        int words = text.trim().isEmpty() ? 0 : text.trim().split("\\s+").length;
        JSONArray resources = request.optJSONArray("resourceIds");
        return "You asked \"" + text + "\" (" + words + (words == 1 ? " word)" : " words)")
                + (resources == null || resources.length() == 0 ? "" : " about " + resources.join(", ").replace("\"", ""));
    }

    /**
     * The sentence of the documents named (all documents when resourceIds is null) sharing the
     * most words with the question.
     */
    private String retrieve(String question, JSONArray resourceIds) {
        Set<String> asked = words(question);
        List<String> names = new ArrayList<>();
        if (resourceIds == null) {
            names.addAll(documents.keySet());
        } else {
            for (int i = 0; i < resourceIds.length(); i++) {
                names.add(resourceIds.optString(i));
            }
        }
        String best = null;
        int bestShared = 0;
        for (String name : names) {
            for (String sentence : documents.getOrDefault(name, "").split("(?<=[.!?])\\s+")) {
                Set<String> shared = words(sentence);
                shared.retainAll(asked);
                if (shared.size() > bestShared) {
                    best = sentence.trim();
                    bestShared = shared.size();
                }
            }
        }
        return best != null ? best : "No document answers \"" + question + "\"";
    }

    private static Set<String> words(String text) {
        Set<String> words = new HashSet<>();
        for (String word : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (word.length() > 2) {
                words.add(word);
            }
        }
        return words;
    }

    /**
     * Sends the answer as server-sent events, one word per event with a pause between them, and
     * closes the connection after the last event.
     */
    private void stream(OutputStream out, String answer) throws IOException {
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/event-stream\r\nCache-Control: no-cache\r\n"
                + "Connection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.flush();
        String[] words = answer.split(" ");
        try {
            for (int i = 0; i < words.length; i++) {
                JSONObject data = ok().put("text", i == 0 ? words[i] : " " + words[i]);
                out.write(("id: " + (i + 1) + "\ndata: " + data + "\n\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
                Thread.sleep(EVENT_PAUSE_MILLIS);
            }
            out.write(("id: " + (words.length + 1) + "\ndata: " + ok().put("finished", true) + "\n\n")
                    .getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException e) {
            streamsClosedEarly.incrementAndGet();
            throw e;
        } catch (JSONException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    private void forwardAuth(String path, Map<String, String> headers, byte[] body, OutputStream out) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(authUpstream + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", headers.getOrDefault("content-type", "application/json"));
        connection.getOutputStream().write(body);
        int code = connection.getResponseCode();
        InputStream answer = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        byte[] bytes = answer == null ? new byte[0] : answer.readAllBytes();
        try {
            String token = new JSONObject(new String(bytes, StandardCharsets.UTF_8)).optString("accessToken");
            if (!token.isEmpty()) {
                tokens.add(token);
            }
        } catch (JSONException e) {
            // not a token answer: passed on as it came
        }
        send(out, code, "application/json", bytes);
    }

    /**
     * The parts of a multipart/form-data body by name.
     */
    private static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9)).getBytes(StandardCharsets.US_ASCII);
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersStart = start + boundary.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.US_ASCII), headersStart);
            int next = indexOf(body, boundary, headersStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String partHeaders = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int nameAt = partHeaders.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = partHeaders.substring(nameAt + 6, partHeaders.indexOf('"', nameAt + 6));
                byte[] value = new byte[next - 2 - (headersEnd + 4)];
                System.arraycopy(body, headersEnd + 4, value, 0, value.length);
                parts.putIfAbsent(name, value);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format(Locale.ROOT, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    private static JSONObject ok() {
        try {
            return new JSONObject().put("code", "0").put("message", "success");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject error(String code, String message) {
        try {
            return new JSONObject().put("code", code).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sendJson(OutputStream out, int status, JSONObject json) throws IOException {
        send(out, status, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(OutputStream out, int status, String contentType, byte[] body) throws IOException {
        out.write(("HTTP/1.1 " + status + (status < 400 ? " OK" : " Error") + "\r\nContent-Type: " + contentType
                + "\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }

    private static String readLine(DataInputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') {
                line.write(b);
            }
        }
        return b == -1 && line.size() == 0 ? null : line.toString(StandardCharsets.UTF_8.name());
    }
}
