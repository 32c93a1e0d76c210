/*
 * Wraps an OkHttp EventListener to time each phase of a call, forward every event to a list of
 * delegate listeners, and report the result. callStart puts a MetricsBuilder into metricsByCall.
 * Each phase event then stamps System.currentTimeMillis() into that builder's matching field
 * before forwarding the event to the delegates in list order. A terminal event (callEnd,
 * callFailed or canceled) removes the builder, stamps the end time, waits up to 2000 ms if a
 * per-call lock is registered, builds CallMetrics, forwards the event, and then reports the result
 * (canceled only logs). Factory creates one such listener per call, together with fresh delegates
 * from the wrapped factories.
 */
package net.ixredor;

import android.content.Context;

import com.hihonor.voiceaccess.http.CustomerEventReportListener;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.network.NetworkLog;
import app.network.NetworkTypeHelper;
import app.stats.NetworkStatsReporter;
import metrics.RequestTimings;
import net.ixredor.CallMetrics.MetricsBuilder;
import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import stats.StatReporter;

/**
 * Records the timings of a call, reports them and forwards every event to the wrapped listeners.
 */
public final class MetricsEventListener extends EventListener {
    /**
     * Used to get the NetworkStatsReporter instance and to read the current network type when a
     * call ends.
     */
    public final Context context;
    /**
     * Delegates that receive every event, in list order, after this listener has recorded its
     * timestamp. When it is null, nothing is forwarded. Collections.unmodifiableList is a
     * read-only view, so changes made through the caller's ArrayList still show here.
     */
    public final List<EventListener> listeners;

    /**
     * Holds one builder per call, from callStart until a terminal event removes it. Phase events
     * only call get and skip the timestamp when no entry exists, for example before callStart or
     * after the call has ended, but they still forward the event.
     */
    public final ConcurrentHashMap<Call, CallMetrics.MetricsBuilder> metricsByCall =
            new ConcurrentHashMap<>(10);

    /**
     * Terminal events look up a lock object here and wait on it. With no entry they build the
     * metrics at once. The entry is removed after the wait, so a second terminal event for the
     * same call does not wait again.
     */
    public final ConcurrentHashMap<Call, Object> lockByCall =
            new ConcurrentHashMap<>(10);
    /**
     * Optional external receiver of RequestTimings, normally copied in by Factory.create. While it
     * is null, notifyListener returns at once.
     */
    public CustomerEventReportListener reportListener;
    /**
     * listenerList may be null, which turns off forwarding to delegates.
     */
    public MetricsEventListener(Context context,
            ArrayList<EventListener> listenerList) {
        this.context = context;
        this.listeners =
                listenerList == null ? null : Collections.unmodifiableList(listenerList);
    }

    /**
     * Sends one failure record: the URL without its query, the method, the network type, the
     * exception's simple class name and only the total call time. The version stats for the same
     * key string are appended before the flush. With null metrics it only logs.
     */
    public final void reportFailure(Exception exception, CallMetrics metrics) {
        if (metrics == null) {
            NetworkLog.info("NKEventListener", "The metrics is null.");
            return;
        }
        NetworkStatsReporter statsReporter = NetworkStatsReporter.getInstance(context);
        StatReporter.StatCollector statFail = statsReporter
                .new StatCollector("NetworkKit", "885601010012");
        String tempUrl = metrics.url;
        int separator = tempUrl.indexOf("?");
        String url = separator > 0 ? tempUrl.substring(0, separator) : tempUrl;
        statFail.count("Url", url);
        statFail.count("Method", metrics.method);
        statFail.count("NetworkType", metrics.networkType);
        statFail.count("ExceptionType", exception.getClass().getSimpleName());
        statFail.duration(((CallMetrics.Timings) metrics.timings).callTotalTime,
                "call_total_time");
        // The version entries go into the collector's pending list so that this flush writes them
        // together with the counts and the duration.
        statFail.pending.addAll(NetworkStatsReporter.getInstance(context).buildVersionStats("885601010012"));
        statFail.flush();
        NetworkLog.info("NKEventListener", "FailEvent add to database.");
    }

    /**
     * Sends one success record with the stripped URL, method, status code, protocol, network type
     * and all eleven durations from Timings, each under its own snake_case key. With null metrics
     * it only logs and returns.
     */
    public final void reportSuccess(CallMetrics metrics) {
        if (metrics == null) {
            NetworkLog.info("NKEventListener", "The Metrics is null.");
            return;
        }
        NetworkStatsReporter statsReporter = NetworkStatsReporter.getInstance(context);
        StatReporter.StatCollector statSuccess = statsReporter.new StatCollector("NetworkKit", "885601010011");
        String tempUrl = metrics.url;
        int separator = tempUrl.indexOf("?");
        String url = separator > 0 ? tempUrl.substring(0, separator) : tempUrl;
        statSuccess.count("Url", url);
        statSuccess.count("Method", metrics.method);
        // The key is prefixed, so a 200 becomes "code_200". If responseHeadersEnd never ran, code
        // keeps the int default and is sent as "code_0".
        statSuccess.count("Code", "code_" + metrics.code);
        String protocol = metrics.protocol;
        // protocol stays null when no response headers were seen, so "Unknown" is counted instead.
        statSuccess.count("Protocol", protocol == null ? "Unknown" : protocol);
        statSuccess.count("NetworkType", metrics.networkType);
        CallMetrics.Timings t = ((CallMetrics.Timings) metrics.timings);
        statSuccess.duration(t.callTotalTime, "call_total_time");
        statSuccess.duration(t.queueWaitingDuration, "queue_waiting_duration");
        statSuccess.duration(t.dnsResolutionDuration, "dns_resolution_duration");
        statSuccess.duration(t.tcpConnectionDuration, "tcp_connection_duration");
        statSuccess.duration(t.tlsConnectionDuration, "tls_connection_duration");
        statSuccess.duration(t.totalConnectionDuration, "total_connection_duration");
        statSuccess.duration(t.clientProcessingRequestDuration,
                "client_processing_request_duration");
        statSuccess.duration(t.requestSendingDuration, "request_sending_duration");
        statSuccess.duration(t.serverProcessingDuration, "server_processing_duration");
        statSuccess.duration(t.responseReceivingDuration, "response_receiving_duration");
        statSuccess.duration(t.responseBodyParsingDuration,
                "response_body_parsing_duration");
        statSuccess.pending.addAll(NetworkStatsReporter.getInstance(context).buildVersionStats(
                "885601010011"));
        statSuccess.flush();
        NetworkLog.info("NKEventListener", "SuccessEvent add to database.");
    }

    /**
     * Copies every duration from CallMetrics.Timings field by field into a RequestTimings builder.
     * It then calls onSuccessInfo or onFailInfo on reportListener, depending on isSuccess. Callers
     * run it inside a try block, so anything it throws is only logged.
     */
    @Deprecated
    public final void notifyListener(Boolean isSuccess, CallMetrics metrics) {
        if (reportListener == null) {
            return;
        }
        RequestTimings.RequestTimingsBuilder requestTimingsBuilder =
                new RequestTimings.RequestTimingsBuilder();
        CallMetrics.Timings timings = (CallMetrics.Timings) metrics.timings;
        requestTimingsBuilder.callTotalTime = timings.callTotalTime;
        requestTimingsBuilder.queueWaitingDuration = timings.queueWaitingDuration;
        requestTimingsBuilder.dnsResolutionDuration = timings.dnsResolutionDuration;
        requestTimingsBuilder.tcpConnectionDuration = timings.tcpConnectionDuration;
        requestTimingsBuilder.tlsConnectionDuration = timings.tlsConnectionDuration;
        requestTimingsBuilder.totalConnectionDuration = timings.totalConnectionDuration;
        requestTimingsBuilder.clientProcessingRequestDuration =
                timings.clientProcessingRequestDuration;
        requestTimingsBuilder.requestSendingDuration = timings.requestSendingDuration;
        requestTimingsBuilder.serverProcessingDuration = timings.serverProcessingDuration;
        requestTimingsBuilder.responseReceivingDuration = timings.responseReceivingDuration;
        requestTimingsBuilder.responseBodyParsingDuration = timings.responseBodyParsingDuration;
        RequestTimings requestTimings = new RequestTimings(requestTimingsBuilder);
        if (isSuccess) {
            this.reportListener.onSuccessInfo(requestTimings);
        } else {
            this.reportListener.onFailInfo(requestTimings);
        }
    }

    /**
     * Finishes a successful call. The builder is removed and stamped, any registered lock is
     * waited on, the metrics are built and the delegates are told, and then the success is
     * reported.
     */
    @Override
    public final void callEnd(Call call) {
        // Removing the entry first means that phase events arriving after this point find no
        // builder, so they cannot change the timestamps while build() runs.
        CallMetrics.MetricsBuilder metricsBuilder = metricsByCall.remove(call);
        if (metricsBuilder != null) {
            // The end time is stamped before the lock wait, so up to 2000 ms of waiting is not
            // counted in callTotalTime or responseBodyParsingDuration.
            metricsBuilder.callEndTime = System.currentTimeMillis();
            metricsBuilder.networkType = NetworkTypeHelper.getNetworkType(context);
        }
        Object lock = lockByCall.get(call);
        if (lock != null) {
            // The thread waits at most 2000 ms and returns earlier if the lock is notified. An
            // interrupt is only logged. The finally block removes the entry in every case.
            synchronized (lock) {
                try {
                    lock.wait(2000L);
                } catch (InterruptedException e) {
                    NetworkLog.error("NKEventListener", "wait lock timeout");
                } finally {
                    lockByCall.remove(call);
                }
            }
        }
        // build() runs only after the wait, so timestamps set on the removed builder during the
        // wait are still included.
        CallMetrics metrics = metricsBuilder != null ? metricsBuilder.build() : null;
        List<EventListener> localListeners = listeners;
        if (localListeners != null) {
            // Each delegate first receives callEnd and then, if it implements MetricsCallback and
            // metrics were built, gets onMetricsCollected. Without a builder the callback is
            // skipped, but callEnd is still forwarded.
            for (EventListener eventListener : localListeners) {
                eventListener.callEnd(call);
                if (eventListener instanceof MetricsCallback && metrics != null) {
                    ((MetricsCallback) eventListener).onMetricsCollected();
                }
            }
        }
        // Exceptions from the stats reporter or from the external listener are logged and not
        // thrown back into the OkHttp event dispatch.
        try {
            reportSuccess(metrics);
            notifyListener(true, metrics);
        } catch (Exception e) {
            NetworkLog.error("NKEventListener", e.toString());
        }
    }

    /**
     * Follows the same teardown as callEnd. The differences are that it forwards callFailed, logs
     * the exception message, and sends a failure record plus onFailInfo instead of the success
     * reports.
     */
    @Override
    public final void callFailed(Call call, IOException ioe) {
        CallMetrics.MetricsBuilder metricsBuilder = metricsByCall.remove(call);
        if (metricsBuilder != null) {
            metricsBuilder.callEndTime = System.currentTimeMillis();
            metricsBuilder.networkType = NetworkTypeHelper.getNetworkType(context);
        }
        Object lock = lockByCall.get(call);
        if (lock != null) {
            synchronized (lock) {
                try {
                    lock.wait(2000L);
                } catch (InterruptedException e) {
                    NetworkLog.error("NKEventListener", "wait lock timeout");
                } finally {
                    lockByCall.remove(call);
                }
            }
        }
        CallMetrics metrics = metricsBuilder != null ? metricsBuilder.build() : null;
        List<EventListener> localListeners = listeners;
        if (localListeners != null) {
            for (EventListener eventListener : localListeners) {
                eventListener.callFailed(call, ioe);
                if (eventListener instanceof MetricsCallback && metrics != null) {
                    ((MetricsCallback) eventListener).onMetricsCollected();
                }
            }
        }
        NetworkLog.error("NKEventListener", "callFailed:exception=" + ioe.getMessage());
        try {
            reportFailure(ioe, metrics);
            notifyListener(false, metrics);
        } catch (Exception e) {
            NetworkLog.error("NKEventListener", e.toString());
        }
    }

    /**
     * Reuses an existing builder for this call if there is one, otherwise creates one. In both
     * cases the start time, URL and method are overwritten. The values are stamped before the
     * delegates are told, so every later duration is measured from this moment.
     */
    @Override
    public final void callStart(Call call) {
        MetricsBuilder metricsBuilder = metricsByCall.get(call);
        if (metricsBuilder == null) {
            metricsBuilder = new CallMetrics.MetricsBuilder();
            metricsByCall.put(call, metricsBuilder);
        }
        metricsBuilder.callStartTime = System.currentTimeMillis();
        // The full URL, query included, is stored here. The query is stripped only when the report
        // is sent.
        metricsBuilder.url = call.request().url().toString();
        metricsBuilder.method = call.request().method();
        List<EventListener> localListeners = listeners;
        if (localListeners != null) {
            for (EventListener eventListener : localListeners) {
                eventListener.callStart(call);
            }
        }
    }

    /**
     * Does the same teardown as callEnd and callFailed but sends no stats and does not call
     * notifyListener. Because the builder has been removed, a later terminal event for the same
     * call builds null metrics, and the report methods then only log.
     */
    @Override
    public final void canceled(Call call) {
        MetricsBuilder metricsBuilder = metricsByCall.remove(call);
        if (metricsBuilder != null) {
            metricsBuilder.callEndTime = System.currentTimeMillis();
            metricsBuilder.networkType = NetworkTypeHelper.getNetworkType(context);
        }
        Object lock = lockByCall.get(call);
        if (lock != null) {
            synchronized (lock) {
                try {
                    lock.wait(2000L);
                } catch (InterruptedException e) {
                    NetworkLog.error("NKEventListener", "wait lock timeout");
                } finally {
                    lockByCall.remove(call);
                }
            }
        }
        CallMetrics metrics = metricsBuilder != null ? metricsBuilder.build() : null;
        List<EventListener> localListeners = listeners;
        if (localListeners != null) {
            for (EventListener eventListener : localListeners) {
                eventListener.canceled(call);
                if (eventListener instanceof MetricsCallback && metrics != null) {
                    ((MetricsCallback) eventListener).onMetricsCollected();
                }
            }
        }
        NetworkLog.warn("NKEventListener", "User Canceled.");
    }

    /**
     * connectEndTime ends totalConnectionDuration. It also ends tcpConnectionDuration when no
     * secure connect was stamped.
     */
    @Override
    public final void connectEnd(Call call, InetSocketAddress inetSocketAddress,
            Proxy proxy, Protocol protocol) {
        MetricsBuilder metricsBuilder = metricsByCall.get(call);
        if (metricsBuilder != null) {
            metricsBuilder.connectEndTime = System.currentTimeMillis();
        }
        List<EventListener> localListeners = listeners;
        if (localListeners != null) {
            for (EventListener eventListener : localListeners) {
                eventListener.connectEnd(call, inetSocketAddress, proxy, protocol);
            }
        }
    }

    /**
     * connectFailed stamps the same end field as a successful connect. If another connectStart
     * follows, it overwrites the start, so the durations then describe the last attempt.
     */
    @Override
    public final void connectFailed(Call call, InetSocketAddress inetSocketAddress,
            Proxy proxy, Protocol protocol, IOException ioe) {
        MetricsBuilder metricsBuilder = metricsByCall.get(call);
        if (metricsBuilder != null) {
            metricsBuilder.connectEndTime = System.currentTimeMillis();
        }
        List<EventListener> localListeners = listeners;
        if (localListeners != null) {
            for (EventListener eventListener : localListeners) {
                eventListener.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
            }
        }
    }

    /**
     * Besides starting the connection durations, this timestamp can end queueWaitingDuration if no
     * DNS phase was stamped.
     */
    @Override
    public final void connectStart(Call call, InetSocketAddress inetSocketAddress,
            Proxy proxy) {
        MetricsBuilder metricsBuilder = metricsByCall.get(call);
        if (metricsBuilder != null) {
            metricsBuilder.connectStartTime = System.currentTimeMillis();
        }
        List<EventListener> localListeners = listeners;
        if (localListeners != null) {
            for (EventListener eventListener : localListeners) {
                eventListener.connectStart(call, inetSocketAddress, proxy);
            }
        }
    }

    /**
     * No timing is kept for connection acquire or release. These events are only forwarded.
     */
    @Override
    public final void connectionAcquired(Call call, Connection connection) {
        List<EventListener> localListeners = listeners;
        if (localListeners != null) {
            for (EventListener eventListener : localListeners) {
                eventListener.connectionAcquired(call, connection);
            }
        }
    }

    @Override
    public final void connectionReleased(Call call, Connection connection) {
        List<EventListener> localListeners = listeners;
        if (localListeners != null) {
            for (EventListener eventListener : localListeners) {
                eventListener.connectionReleased(call, connection);
            }
        }
    }

    /**
     * dnsResolutionDuration is dnsEndTime minus dnsStartTime. If either is 0, it is 0.
     */
    @Override
    public final void dnsEnd(Call call, String s, List<InetAddress> inetAddresses) {
        MetricsBuilder metricsBuilder = metricsByCall.get(call);
        if (metricsBuilder != null) {
            metricsBuilder.dnsEndTime = System.currentTimeMillis();
        }
        List<EventListener> localListeners = listeners;
        if (localListeners != null) {
            for (EventListener eventListener : localListeners) {
                eventListener.dnsEnd(call, s, inetAddresses);
            }
        }
    }

    /**
     * dnsStartTime comes first in the firstPositive list that ends the queue wait. Example: start
     * at 1000, no DNS, no connect, no TLS (pooled connection) and headers starting at 1030 give a
     * queueWaitingDuration of 30.
     */
    @Override
    public final void dnsStart(Call call, String s) {
        MetricsBuilder metricsBuilder = metricsByCall.get(call);
        if (metricsBuilder != null) {
            metricsBuilder.dnsStartTime = System.currentTimeMillis();
        }
        List<EventListener> localListeners = listeners;
        if (localListeners != null) {
            for (EventListener eventListener : localListeners) {
                eventListener.dnsStart(call, s);
            }
        }
    }

    /**
     * Proxy selection is not timed. These events are only forwarded.
     */
    @Override
    public final void proxySelectEnd(Call call, HttpUrl httpUrl, List<Proxy> proxies) {
        List<EventListener> localListeners = listeners;
        if (localListeners != null) {
            for (EventListener eventListener : localListeners) {
                eventListener.proxySelectEnd(call, httpUrl, proxies);
            }
        }
    }

    @Override
    public final void proxySelectStart(Call call, HttpUrl httpUrl) {
        List<EventListener> localListeners = listeners;
        if (localListeners != null) {
            for (EventListener eventListener : localListeners) {
                eventListener.proxySelectStart(call, httpUrl);
            }
        }
    }

    /**
     * Overwrites the requestEndTime that requestHeadersEnd set, so for a request with a body the
     * sending duration covers headers and body. Example: headers start at 500, headers end at 505
     * and body end at 560 give 60.
     */
    @Override
    public final void requestBodyEnd(Call call, long bytesRead) {
        MetricsBuilder metricsBuilder = metricsByCall.get(call);
        if (metricsBuilder != null) {
            metricsBuilder.requestEndTime = System.currentTimeMillis();
        }
        List<EventListener> localListeners = listeners;
        if (localListeners != null) {
            for (EventListener eventListener : localListeners) {
                eventListener.requestBodyEnd(call, bytesRead);
            }
        }
    }

    /**
     * A failed request also stamps requestEndTime, so the send and server-processing durations
     * still get an end or start value.
     */
    @Override
    public final void requestFailed(Call call, IOException ioe) {
        MetricsBuilder metricsBuilder = metricsByCall.get(call);
        if (metricsBuilder != null) {
            metricsBuilder.requestEndTime = System.currentTimeMillis();
        }
        List<EventListener> localListeners = listeners;
        if (localListeners != null) {
            for (EventListener eventListener : localListeners) {
                eventListener.requestFailed(call, ioe);
            }
        }
    }

    /**
     * Setting requestEndTime here too gives bodiless requests an end point. requestBodyEnd
     * replaces it when a body is written.
     */
    @Override
    public final void requestHeadersEnd(Call call, Request request) {
        MetricsBuilder metricsBuilder = metricsByCall.get(call);
        if (metricsBuilder != null) {
            metricsBuilder.requestEndTime = System.currentTimeMillis();
        }
        List<EventListener> localListeners = listeners;
        if (localListeners != null) {
            for (EventListener eventListener : localListeners) {
                eventListener.requestHeadersEnd(call, request);
            }
        }
    }

    /**
     * This starts requestSendingDuration. It is also the last fallback for the end of the queue
     * wait and the end point of clientProcessingRequestDuration.
     */
    @Override
    public final void requestHeadersStart(Call call) {
        MetricsBuilder metricsBuilder = metricsByCall.get(call);
        if (metricsBuilder != null) {
            metricsBuilder.requestHeadersStartTime = System.currentTimeMillis();
        }
        List<EventListener> localListeners = listeners;
        if (localListeners != null) {
            for (EventListener eventListener : localListeners) {
                eventListener.requestHeadersStart(call);
            }
        }
    }

    /**
     * Overwrites the responseEndTime stamped at responseHeadersEnd, so responseReceivingDuration
     * covers headers plus body once the body has been read.
     */
    @Override
    public final void responseBodyEnd(Call call, long bytesRead) {
        MetricsBuilder metricsBuilder = metricsByCall.get(call);
        if (metricsBuilder != null) {
            metricsBuilder.responseEndTime = System.currentTimeMillis();
        }
        List<EventListener> localListeners = listeners;
        if (localListeners != null) {
            for (EventListener eventListener : localListeners) {
                eventListener.responseBodyEnd(call, bytesRead);
            }
        }
    }

    /**
     * A failed response still stamps responseEndTime, which keeps responseReceivingDuration and
     * responseBodyParsingDuration from being 0.
     */
    @Override
    public final void responseFailed(Call call, IOException ioe) {
        MetricsBuilder metricsBuilder = metricsByCall.get(call);
        if (metricsBuilder != null) {
            metricsBuilder.responseEndTime = System.currentTimeMillis();
        }
        List<EventListener> localListeners = listeners;
        if (localListeners != null) {
            for (EventListener eventListener : localListeners) {
                eventListener.responseFailed(call, ioe);
            }
        }
    }

    /**
     * Besides the provisional response end time, this records the status code and the protocol
     * string from Protocol.toString, such as "h2" or "http/1.1", which are used in the success
     * report.
     */
    @Override
    public final void responseHeadersEnd(Call call, Response response) {
        MetricsBuilder metricsBuilder = metricsByCall.get(call);
        if (metricsBuilder != null) {
            metricsBuilder.responseEndTime = System.currentTimeMillis();
            metricsBuilder.code = response.code();
            metricsBuilder.protocol = response.protocol().toString();
        }
        List<EventListener> localListeners = listeners;
        if (localListeners != null) {
            for (EventListener eventListener : localListeners) {
                eventListener.responseHeadersEnd(call, response);
            }
        }
    }

    /**
     * This ends serverProcessingDuration (requestEndTime to here) and starts
     * responseReceivingDuration.
     */
    @Override
    public final void responseHeadersStart(Call call) {
        MetricsBuilder metricsBuilder = metricsByCall.get(call);
        if (metricsBuilder != null) {
            metricsBuilder.responseHeadersStartTime = System.currentTimeMillis();
        }
        List<EventListener> localListeners = listeners;
        if (localListeners != null) {
            for (EventListener eventListener : localListeners) {
                eventListener.responseHeadersStart(call);
            }
        }
    }

    /**
     * tlsConnectionDuration is secureConnectEndTime minus secureConnectStartTime. It stays 0 for
     * plain connections because both values remain 0.
     */
    @Override
    public final void secureConnectEnd(Call call, Handshake handshake) {
        MetricsBuilder metricsBuilder = metricsByCall.get(call);
        if (metricsBuilder != null) {
            metricsBuilder.secureConnectEndTime = System.currentTimeMillis();
        }
        List<EventListener> localListeners = listeners;
        if (localListeners != null) {
            for (EventListener eventListener : localListeners) {
                eventListener.secureConnectEnd(call, handshake);
            }
        }
    }

    /**
     * This also ends tcpConnectionDuration. Example: connect start at 100, secure start at 140 and
     * connect end at 220 give TCP 40 and total connection 120.
     */
    @Override
    public final void secureConnectStart(Call call) {
        MetricsBuilder metricsBuilder = metricsByCall.get(call);
        if (metricsBuilder != null) {
            metricsBuilder.secureConnectStartTime = System.currentTimeMillis();
        }
        List<EventListener> localListeners = listeners;
        if (localListeners != null) {
            for (EventListener eventListener : localListeners) {
                eventListener.secureConnectStart(call);
            }
        }
    }

    /**
     * Creates one MetricsEventListener per call, so each call gets its own maps and its own
     * delegate instances.
     */
    public static final class Factory implements EventListener.Factory {
        public final Context context;
        public final List<EventListener.Factory> listenerFactories;
        public CustomerEventReportListener reportListener;
        public Factory(Context context,
                ArrayList<EventListener.Factory> listenerFactories) {
            this.context = context;
            this.listenerFactories =
                    listenerFactories == null ? null
                            : Collections.unmodifiableList(listenerFactories);
        }

        /**
         * Asks each wrapped factory, in order, for a delegate for this call. A null factory list
         * gives a listener that forwards nothing.
         */
        @Override
        public final EventListener create(Call call) {
            List<EventListener.Factory> local = listenerFactories;
            ArrayList<EventListener> localListeners = null;
            if (local != null) {
                localListeners = new ArrayList<>(local.size());
                for (EventListener.Factory factory : local) {
                    localListeners.add(factory.create(call));
                }
            }
            MetricsEventListener metricsEventListener = new MetricsEventListener(context, localListeners);
            // reportListener is copied when the listener is created. A later change to the factory
            // field does not reach listeners that already exist.
            if (reportListener != null) {
                metricsEventListener.reportListener = reportListener;
            }
            return metricsEventListener;
        }
    }
}
