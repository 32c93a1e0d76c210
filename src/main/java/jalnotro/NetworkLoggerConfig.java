/*
 * Logs HTTP calls passing through the client's interceptor chain and sets up the client's
 * event-log listener. create parses a JSON config through Builder into a fresh instance, and
 * applyBuilder installs that instance's listener factory on the client builder. createFollowUp
 * then runs once per call, sending lines to the dispatcher before and after the call proceeds.
 * Level and the three switches are checked independently, so a switch can add headers, bodies or
 * connection details at any level above NONE.
 */
package jalnotro;

import android.content.Context;

import app.plugin.NetworkHook;
import app.plugin.RequestHook;
import net.alvanex.NetworkLogEventListener;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

import org.json.JSONObject;

/**
 * The network kit's logger strategy ("logger"): writes each call's request and response to its
 * dispatcher, as much as the level and switches allow, and installs the event-log listener
 * factory on the client.
 */
public final class NetworkLoggerConfig implements NetworkHook, RequestHook {
    /**
     * Upper bound on logged body bytes, for requests and responses alike.
     */
    private static final long MAX_BODY_BYTES = 4096;

    public Level level = Level.NONE;

    public boolean logHeaders;

    public boolean logBody;

    public boolean logDetails;

    public Dispatcher dispatcher;

    public JSONObject extraOptions;

    public NetworkLogEventListener.ListenerFactory eventListenerFactory;

    /**
     * Copied onto the factory's enabled flag by applyBuilder, so the factory is installed even
     * when event logging is off.
     */
    public boolean eventLogSetting;

    public NetworkLoggerConfig(int version) {
    }

    /**
     * Receives each log line.
     */
    public interface Dispatcher {
        void dispatch(String line);
    }

    /**
     * How much of a call is logged.
     */
    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    @Override
    public String getName() {
        return "logger";
    }

    @Override
    public NetworkLoggerConfig create(Context context, JSONObject config) {
        // A null config is read as an empty object, giving level NONE, every switch false and no
        // extra options.
        return new Builder(config == null ? new JSONObject() : config).build();
    }

    @Override
    public void applyBuilder(OkHttpClient.Builder builder) {
        if (eventListenerFactory != null) {
            eventListenerFactory.enabled = eventLogSetting;
            builder.eventListenerFactory(eventListenerFactory);
        }
    }

    @Override
    public Request transformRequest(Request request) {
        return request;
    }

    @Override
    public Response transformResponse(Response response) {
        return response;
    }

    @Override
    public Response createFollowUp(Interceptor.Chain chain, Request request) throws IOException {
        // Without a level or a dispatcher the call passes through untouched, and none of the
        // logging below runs.
        if (level == Level.NONE || dispatcher == null) {
            return chain.proceed(request);
        }
        dispatcher.dispatch("--> " + request.method() + " " + request.url());
        // compareTo follows declaration order, so this holds for HEADERS and BODY; logHeaders adds
        // headers at BASIC too.
        if (logHeaders || level.compareTo(Level.HEADERS) >= 0) {
            dispatcher.dispatch(request.headers().toString());
        }
        if ((logBody || level == Level.BODY) && request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            // Reads at most MAX_BODY_BYTES of the copied body: a 300-byte body logs whole, and a
            // 10000-byte one logs only its first 4096 bytes.
            dispatcher.dispatch(buffer.readUtf8(Math.min(buffer.size(), MAX_BODY_BYTES)));
        }
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            // The failure is logged and rethrown, so the caller still sees the IOException and no
            // status line is written.
            dispatcher.dispatch("<-- HTTP FAILED: " + e);
            throw e;
        }
        // Integer division truncates: 2,700,000 ns logs as 2 ms.
        long tookMs = (System.nanoTime() - start) / 1000000L;
        dispatcher.dispatch(String.format(Locale.ROOT, "<-- %d %s (%d ms)", response.code(), request.url(), tookMs));
        if (logDetails) {
            dispatcher.dispatch("protocol " + response.protocol() + ", handshake "
                    + (response.handshake() == null ? "none" : response.handshake().tlsVersion()));
        }
        if (logHeaders || level.compareTo(Level.HEADERS) >= 0) {
            dispatcher.dispatch(response.headers().toString());
        }
        if (logBody || level == Level.BODY) {
            // peekBody reads a copy of at most MAX_BODY_BYTES, leaving the response body unread
            // for the caller.
            dispatcher.dispatch(response.peekBody(MAX_BODY_BYTES).string());
        }
        return response;
    }

    /**
     * Settings read from the strategy's JSON: level (NONE, BASIC, HEADERS, BODY), logHeaders,
     * logBody, logDetails, eventLog and extraOptions.
     */
    public static final class Builder {
        public Level level;

        public boolean logHeaders;

        public boolean logBody;

        public boolean logDetails;

        public Dispatcher dispatcher;

        public JSONObject extraOptions;

        public NetworkLogEventListener.ListenerFactory eventListenerFactory;

        public boolean eventLogSetting;

        public Builder(JSONObject config) {
            try {
                // Upper-cased so "body" matches BODY; a missing key gives NONE, and a name
                // matching no constant, such as "verbose", falls back to NONE in the catch.
                level = Level.valueOf(config.optString("level", "NONE").toUpperCase(Locale.ROOT));
            } catch (IllegalArgumentException e) {
                level = Level.NONE;
            }
            // Missing switches read as false.
            logHeaders = config.optBoolean("logHeaders");
            logBody = config.optBoolean("logBody");
            logDetails = config.optBoolean("logDetails");
            eventLogSetting = config.optBoolean("eventLog");
            extraOptions = config.optJSONObject("extraOptions");
            // Every built config gets a fresh factory; only eventLog decides whether it is
            // enabled.
            eventListenerFactory = new NetworkLogEventListener.ListenerFactory();
        }

        public NetworkLoggerConfig build() {
            NetworkLoggerConfig config = new NetworkLoggerConfig(0);
            config.level = level;
            config.logHeaders = logHeaders;
            config.logBody = logBody;
            config.logDetails = logDetails;
            config.dispatcher = dispatcher;
            config.extraOptions = extraOptions;
            config.eventListenerFactory = eventListenerFactory;
            config.eventLogSetting = eventLogSetting;
            return config;
        }
    }
}
