/*
 * Answers HTTP/1.1 and WebSocket requests on a loopback socket: an accept loop hands each
 * connection to a daemon thread pool, where serve reads requests one after another on the same
 * connection, drops them while the drop counter is above zero, and passes each one either to route
 * or, on a WebSocket upgrade, to a SpeechSession. Challenges and issued tokens with their expiry
 * times are shared across connections in concurrent collections; a token comes from a challenge
 * signed with the EC public key sent along, or from any non-empty access key and signature, and
 * every /aicloud/voice/ path checks the x-token header against that map first. Each answer is
 * computed from the request: translations are the text prefixed with its language pair, detection
 * counts letters per Unicode script, text-to-speech returns a sine tone split into multipart
 * parts, and streamed audio is read back as UTF-8 text or reported as a duration.
 */
package standin.voicecloud;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.LinkedHashMap;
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
 * Stand-in for the voice cloud gateway (the phone maker's server, which can't be had): a plain
 * HTTP/1.1 and WebSocket server on loopback that serves the paths the voice access SDK calls and
 * computes each answer from the request.
 * <ul>
 * <li>/aicloud/auth/v1/challenge/get, /aicloud/auth/v2/token/get: a fresh challenge; a token for a
 * challenge signed with the public key sent along (PKI) or for an access key with a signature
 * (AK/SK), valid for the token lifetime set here.</li>
 * <li>/aicloud/voice/translate/v1/text: each text marked with its language pair (source "auto": the
 * text's detected language).</li>
 * <li>/aicloud/voice/translate/v1/detect: the language of the text's script.</li>
 * <li>/aicloud/voice/translate/v1/support: the languages this server can detect and mark.</li>
 * <li>/aicloud/voice/tts/v1/text2audio: a JSON part, then a PCM tone whose length follows the
 * text, in 100 ms audio parts.</li>
 * <li>WebSocket /aicloud/voice/translate/v2/speech: after the JSON start frame, a partial result
 * per audio frame with speech, a final one per sentence, ended by a pause (a frame of zero bytes or
 * blanks) or by "--end--"; the recognised text is the sentence's audio's text where the audio
 * carries UTF-8 text, else its duration.</li>
 * </ul>
 * Voice paths need "x-token: Bearer token" with a live token, else HTTP 401 (the speech socket
 * closes with 1011 and a "401" reason). It can drop the next connections unanswered, as an
 * unstable network would.
 */
public final class VoiceCloudServer implements Closeable {
    private static final String WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private static final int SAMPLE_RATE = 16000;

    private static final String[][] SCRIPTS = {
        {"HAN", "zh"}, {"HIRAGANA", "ja"}, {"KATAKANA", "ja"}, {"HANGUL", "ko"}, {"CYRILLIC", "ru"},
        {"ARABIC", "ar"}, {"THAI", "th"}, {"DEVANAGARI", "hi"}, {"GREEK", "el"}, {"HEBREW", "he"},
        {"LATIN", "en"},
    };

    private final ServerSocket serverSocket;

    private final ExecutorService pool = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "voice-cloud-standin");
        thread.setDaemon(true);
        return thread;
    });

    private final SecureRandom random = new SecureRandom();

    private final Set<String> challenges = ConcurrentHashMap.newKeySet();

    private final Map<String, Long> tokens = new ConcurrentHashMap<>();

    private final AtomicInteger tokensIssued = new AtomicInteger();

    private final AtomicInteger connectionsToDrop = new AtomicInteger();

    private volatile long tokenLifetimeSeconds = 3600;

    private VoiceCloudServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        pool.execute(this::acceptLoop);
    }

    /**
     * Starts on a free loopback port.
     */
    public static VoiceCloudServer start() throws IOException {
        return new VoiceCloudServer(0);
    }

    /**
     * Runs the stand-in on the loopback port given (default 8088) until the process ends.
     */
    public static void main(String[] args) throws IOException, InterruptedException {
        VoiceCloudServer server = new VoiceCloudServer(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("voice cloud stand-in at " + server.baseUrl());
        Thread.currentThread().join();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + serverSocket.getLocalPort();
    }

    public void setTokenLifetimeSeconds(long seconds) {
        tokenLifetimeSeconds = seconds;
    }

    public int getTokensIssued() {
        return tokensIssued.get();
    }

    /**
     * The next count connections are closed as soon as their request has arrived, unanswered.
     */
    public void dropNextConnections(int count) {
        connectionsToDrop.set(count);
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
                if (connectionsToDrop.getAndUpdate(n -> Math.max(0, n - 1)) > 0) {
                    return;
                }
                String path = requestLine.split(" ")[1];
                if ("websocket".equalsIgnoreCase(headers.get("upgrade"))) {
                    serveWebSocket(path, headers, in, out);
                    return;
                }
                route(path, headers, new String(body, StandardCharsets.UTF_8), out);
                if ("close".equalsIgnoreCase(headers.get("connection"))) {
                    return;
                }
            }
        } catch (IOException | RuntimeException e) {
            // the client went away or sent what this server does not read: the connection ends
        }
    }

    private void route(String path, Map<String, String> headers, String body, OutputStream out) throws IOException {
        try {
            JSONObject request = body.isEmpty() ? new JSONObject() : new JSONObject(body);
            if (path.startsWith("/aicloud/auth/v1/challenge/get")) {
                String challenge = randomHex(16);
                challenges.add(challenge);
                sendJson(out, 200, ok().put("challenge", challenge));
            } else if (path.startsWith("/aicloud/auth/v2/token/get")) {
                sendJson(out, 200, issueToken(request));
            } else if (!path.startsWith("/aicloud/voice/")) {
                sendJson(out, 404, error("404", "no such path"));
            } else if (!hasLiveToken(headers)) {
                sendJson(out, 401, error("401", "token invalid or expired"));
            } else if (path.startsWith("/aicloud/voice/translate/v1/text")) {
                sendJson(out, 200, translate(request));
            } else if (path.startsWith("/aicloud/voice/translate/v1/detect")) {
                sendJson(out, 200, detect(request.optString("text")));
            } else if (path.startsWith("/aicloud/voice/translate/v1/support")) {
                sendJson(out, 200, support(request.optString("translateType")));
            } else if (path.startsWith("/aicloud/voice/tts/v1/text2audio")) {
                sendSpeech(out, request);
            } else {
                sendJson(out, 404, error("404", "no such path"));
            }
        } catch (JSONException e) {
            sendJson(out, 400, error("400", "bad json: " + e.getMessage()));
        }
    }

    private JSONObject issueToken(JSONObject request) throws JSONException {
        boolean granted;
        if (request.has("challenge")) {
            granted = challenges.remove(request.optString("challenge")) && verifySigned(request);
        } else {
            granted = !request.optString("accessKey").isEmpty() && !request.optString("signature").isEmpty();
        }
        if (!granted) {
            return error("401", "signature rejected");
        }
        String token = randomHex(24);
        tokens.put(token, System.currentTimeMillis() + tokenLifetimeSeconds * 1000L);
        tokensIssued.incrementAndGet();
        return ok().put("accessToken", token).put("expiresIn", tokenLifetimeSeconds);
    }

    private static boolean verifySigned(JSONObject request) {
        try {
            PublicKey key = KeyFactory.getInstance("EC").generatePublic(
                    new X509EncodedKeySpec(Base64.getDecoder().decode(request.getString("publicKey"))));
            Signature verifier = Signature.getInstance(request.optString("algorithm", "SHA256withECDSA"));
            verifier.initVerify(key);
            verifier.update(request.getString("challenge").getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.getDecoder().decode(request.getString("signature")));
        } catch (GeneralSecurityException | JSONException | IllegalArgumentException e) {
            return false;
        }
    }

    private boolean hasLiveToken(Map<String, String> headers) {
        String value = headers.getOrDefault("x-token", "");
        Long expiry = tokens.get(value.startsWith("Bearer ") ? value.substring(7) : value);
        return expiry != null && expiry > System.currentTimeMillis();
    }

    private static JSONObject translate(JSONObject request) throws JSONException {
        String src = request.optString("srcLanguage");
        String dst = request.optString("dstLanguage");
        JSONArray texts = request.optJSONArray("src");
        JSONArray result = new JSONArray();
        for (int i = 0; texts != null && i < texts.length(); i++) {
            // "auto": the text's detected language, as the tag the app's language list names
            String from = "auto".equals(src)
                    ? AUTO_TAGS.getOrDefault(detect(texts.getString(i)).optString("language"), src) : src;
            result.put(new JSONObject().put("src", texts.getString(i)).put("dst", mark(from, dst, texts.getString(i)))
                    .put("srcLanguage", from).put("dstLanguage", dst));
        }
        return ok().put("result", result);
    }

    private static final Map<String, String> AUTO_TAGS = Map.of("zh", "zh-CN", "ja", "ja-JP", "ko", "ko-KR",
            "ru", "ru-RU", "ar", "ar-SA", "th", "th-TH", "hi", "hi-IN", "el", "el-GR", "he", "he-IL", "en", "en-GB");

    private static String mark(String src, String dst, String text) {
        return "[" + src + ">" + dst + "] " + text;
    }

    private static JSONObject detect(String text) throws JSONException {
        Map<String, Integer> counts = new LinkedHashMap<>();
        int letters = 0;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            i += Character.charCount(cp);
            if (!Character.isLetter(cp)) {
                continue;
            }
            letters++;
            String script = Character.UnicodeScript.of(cp).name();
            for (String[] entry : SCRIPTS) {
                if (entry[0].equals(script)) {
                    counts.merge(entry[1], 1, Integer::sum);
                }
            }
        }
        // Japanese text mixes kana with Han: any kana makes it Japanese
        if (counts.containsKey("ja") && counts.containsKey("zh")) {
            counts.merge("ja", counts.remove("zh"), Integer::sum);
        }
        JSONArray possible = new JSONArray();
        String best = "";
        int bestCount = 0;
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            possible.put(new JSONObject().put("language", entry.getKey())
                    .put("score", (double) entry.getValue() / letters));
            if (entry.getValue() > bestCount) {
                best = entry.getKey();
                bestCount = entry.getValue();
            }
        }
        if (best.isEmpty()) {
            return error("3001", "no language detected");
        }
        return ok().put("language", best).put("possible", possible);
    }

    private static JSONObject support(String translateType) throws JSONException {
        JSONArray languages = new JSONArray();
        for (String[] entry : SCRIPTS) {
            boolean listed = false;
            for (int i = 0; i < languages.length(); i++) {
                listed |= languages.getString(i).equals(entry[1]);
            }
            if (!listed) {
                languages.put(entry[1]);
            }
        }
        return ok().put("translateType", translateType).put("languages", languages);
    }

    private static void sendSpeech(OutputStream out, JSONObject request) throws IOException, JSONException {
        String text = request.optString("text");
        if (text.isEmpty()) {
            sendJson(out, 200, error("2001", "text is empty"));
            return;
        }
        byte[] pcm = tone(text, request.optInt("speed", 50), request.optInt("pitch", 50));
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("Content-Type: application/json\r\n\r\n"
                + ok().put("id", request.optString("id")).toString()).getBytes(StandardCharsets.UTF_8));
        int chunk = SAMPLE_RATE / 10 * 2;
        for (int offset = 0; offset < pcm.length; offset += chunk) {
            body.write("\r\n--boundary\r\nContent-Type: audio/pcm\r\n\r\n".getBytes(StandardCharsets.UTF_8));
            body.write(pcm, offset, Math.min(chunk, pcm.length - offset));
        }
        body.write("\r\n--boundary--\r\n".getBytes(StandardCharsets.UTF_8));
        send(out, 200, "multipart/mixed; boundary=boundary", body.toByteArray());
    }

    /**
     * 16 kHz 16-bit mono PCM: 80 ms per character at speed 50 (faster speeds shorten it), as a sine
     * whose pitch rises with the requested pitch.
     */
    static byte[] tone(String text, int speed, int pitch) {
        int millis = text.codePointCount(0, text.length()) * 80 * 50 / Math.max(1, speed);
        int samples = SAMPLE_RATE * millis / 1000;
        double frequency = 220.0 + 4.4 * pitch;
        byte[] pcm = new byte[samples * 2];
        for (int i = 0; i < samples; i++) {
            short value = (short) (Math.sin(2 * Math.PI * frequency * i / SAMPLE_RATE) * 8000);
            pcm[2 * i] = (byte) value;
            pcm[2 * i + 1] = (byte) (value >> 8);
        }
        return pcm;
    }

    private void serveWebSocket(String path, Map<String, String> headers, DataInputStream in, OutputStream out)
            throws IOException {
        if (!path.startsWith("/aicloud/voice/translate/v2/speech")) {
            sendJson(out, 404, error("404", "no such path"));
            return;
        }
        String accept;
        try {
            accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((headers.get("sec-websocket-key") + WS_GUID).getBytes(StandardCharsets.US_ASCII)));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.flush();
        SpeechSession session = new SpeechSession(in, out);
        if (hasLiveToken(headers)) {
            session.run();
        } else {
            session.refuse(error("401", "token invalid or expired").toString());
        }
    }

    /**
     * One streamed speech translation: the start frame names the languages and sample rate, each
     * audio frame with speech gets a partial result of the sentence so far; a pause after speech
     * gets the sentence's final one and begins a new sentence; "--end--" gets the final one of what
     * is left, then the server closes.
     */
    private static final class SpeechSession {
        private final DataInputStream in;

        private final OutputStream out;

        private final ByteArrayOutputStream audio = new ByteArrayOutputStream();

        private String srcLanguage = "";

        private String dstLanguage = "";

        private int sampleRate = SAMPLE_RATE;

        SpeechSession(DataInputStream in, OutputStream out) {
            this.in = in;
            this.out = out;
        }

        void run() throws IOException {
            while (true) {
                int first = in.readUnsignedByte();
                int opcode = first & 0x0f;
                byte[] payload = readPayload();
                if (opcode == 0x8) {
                    writeFrame(0x8, payload);
                    return;
                } else if (opcode == 0x9) {
                    writeFrame(0xA, payload);
                } else if (opcode == 0x2 && carriesSpeech(payload)) {
                    audio.write(payload);
                    sendResult("partial");
                } else if (opcode == 0x2 && audio.size() > 0) {
                    sendResult("final");
                    audio.reset();
                } else if (opcode == 0x1 && onText(new String(payload, StandardCharsets.UTF_8))) {
                    sendResult("final");
                    writeFrame(0x8, new byte[] {0x03, (byte) 0xe8});
                }
            }
        }

        /**
         * Closes at once with 1011 (server error) and the refusal as the reason.
         */
        void refuse(String reason) throws IOException {
            byte[] text = reason.getBytes(StandardCharsets.UTF_8);
            byte[] payload = new byte[text.length + 2];
            payload[0] = 0x03;
            payload[1] = (byte) 0xf3;
            System.arraycopy(text, 0, payload, 2, text.length);
            writeFrame(0x8, payload);
        }

        /**
         * False for a pause: a frame of zero bytes or blanks only.
         */
        private static boolean carriesSpeech(byte[] frame) {
            for (byte b : frame) {
                if (b != 0 && b != ' ') {
                    return true;
                }
            }
            return false;
        }

        /**
         * True at the end marker.
         */
        private boolean onText(String text) throws IOException {
            if ("--end--".equals(text)) {
                return true;
            }
            try {
                JSONObject start = new JSONObject(text);
                srcLanguage = start.optString("srcLanguage");
                dstLanguage = start.optString("dstLanguage");
                JSONObject format = start.optJSONObject("audioFormat");
                if (format != null && format.optInt("sampleRate") > 0) {
                    sampleRate = format.optInt("sampleRate");
                }
            } catch (JSONException e) {
                writeText(error("400", "bad start frame").toString());
            }
            return false;
        }

        private void sendResult(String resultType) throws IOException {
            String recognised = recognise(audio.toByteArray(), sampleRate);
            try {
                writeText(ok().put("resultType", resultType).put("src", recognised)
                        .put("dst", mark(srcLanguage, dstLanguage, recognised))
                        .put("srcLanguage", srcLanguage).put("dstLanguage", dstLanguage).toString());
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }

        private byte[] readPayload() throws IOException {
            int second = in.readUnsignedByte();
            long length = second & 0x7f;
            if (length == 126) {
                length = in.readUnsignedShort();
            } else if (length == 127) {
                length = in.readLong();
            }
            byte[] mask = new byte[4];
            if ((second & 0x80) != 0) {
                in.readFully(mask);
            }
            byte[] payload = new byte[(int) length];
            in.readFully(payload);
            for (int i = 0; i < payload.length; i++) {
                payload[i] ^= mask[i % 4];
            }
            return payload;
        }

        private void writeText(String text) throws IOException {
            writeFrame(0x1, text.getBytes(StandardCharsets.UTF_8));
        }

        private void writeFrame(int opcode, byte[] payload) throws IOException {
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            frame.write(0x80 | opcode);
            if (payload.length < 126) {
                frame.write(payload.length);
            } else {
                frame.write(126);
                frame.write(payload.length >> 8);
                frame.write(payload.length);
            }
            frame.write(payload);
            out.write(frame.toByteArray());
            out.flush();
        }
    }

    /**
     * The text the audio carries where it is UTF-8 text (a test's or run's spoken words), else a
     * note of its duration as 16-bit mono PCM; nothing for no audio.
     */
    static String recognise(byte[] audio, int sampleRate) {
        if (audio.length == 0) {
            return "";
        }
        String text = new String(audio, StandardCharsets.UTF_8);
        boolean readable = !text.isEmpty() && text.codePoints().allMatch(cp -> cp != 0xfffd
                && (Character.isLetterOrDigit(cp) || Character.isSpaceChar(cp) || ",.?!'".indexOf(cp) >= 0));
        return readable ? text.trim() : "(" + audio.length * 1000L / (2L * sampleRate) + " ms of audio)";
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("code", "0").put("message", "success");
    }

    private static JSONObject error(String code, String message) {
        try {
            return new JSONObject().put("code", code).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private String randomHex(int bytes) {
        byte[] value = new byte[bytes];
        random.nextBytes(value);
        StringBuilder builder = new StringBuilder();
        for (byte b : value) {
            builder.append(String.format(Locale.ROOT, "%02x", b));
        }
        return builder.toString();
    }

    private static void sendJson(OutputStream out, int status, JSONObject json) throws IOException {
        send(out, status, "application/json;charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(OutputStream out, int status, String contentType, byte[] body) throws IOException {
        String reason = status == 200 ? "OK" : status == 401 ? "Unauthorized" : status == 404 ? "Not Found" : "Bad Request";
        out.write(("HTTP/1.1 " + status + " " + reason + "\r\nContent-Type: " + contentType + "\r\nContent-Length: "
                + body.length + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) {
                return line.size() == 0 ? null : line.toString("UTF-8");
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString("UTF-8");
    }
}
