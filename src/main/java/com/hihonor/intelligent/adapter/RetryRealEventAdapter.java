/*
 * Opens a server-sent-event stream through VoiceAccessService and stores the returned connection
 * in LlmRequestManager under the request's x-trace-id header, then returns that id. An inner
 * listener forwards each event's data to the RealEventListener and removes the entry when the
 * stream closes. It forwards a failure only while the entry is still registered. A shared lock
 * object orders registration against these callbacks.
 */
package com.hihonor.intelligent.adapter;

import android.text.TextUtils;

import com.hihonor.intelligent.llm.impl.LlmRequestManager;
import com.hihonor.intelligent.logger.Logger;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;
import com.hihonor.voiceaccess.VoiceAccessService;
import com.hihonor.voiceaccess.http.RealEventAdapter;

import okhttp3.Headers;
import okhttp3.RequestBody;
import okhttp3.Response;

import okhttp3.internal.sse.RealEventSource;

public class RetryRealEventAdapter {

	private static final int INVALID_EVENT_ID = -1;

	private static final Logger LOG = LoggerFactoryImpl.getLogger(RetryRealEventAdapter.class);

	private final RealEventListener eventListener;

	private Headers headers;

	private final RequestBody requestBody;

	private final String requestName;

	private final String url;

	/**
	 * Receives only each event's data, plus failures for requests that are still registered; when
	 * it is null, both are dropped.
	 */
	public interface RealEventListener {
		void onEvent(String requestId, String data);

		void onFailure(String requestId, Throwable th, Response response);
	}

	public RetryRealEventAdapter(String str, String str2, Headers headers, RequestBody requestBody, RealEventListener realEventListener) {
		this.requestName = str;
		this.url = str2;
		this.headers = headers;
		this.requestBody = requestBody;
		this.eventListener = realEventListener;
	}

	private int safeParseEventId(String str) {
		if (TextUtils.isEmpty(str)) {
			return -1;
		}
		try {
			return Integer.parseInt(str);
		} catch (NumberFormatException unused) {
			LOG.warn("NumberFormatException");
			return -1;
		}
	}

	public String connect() {
		// headers must be non-null; the trace id read here is both the key stored in
		// LlmRequestManager and the value returned.
		String traceId = this.headers.get("x-trace-id");
		// The callbacks run on OkHttp's threads and wait on this lock until the connection is
		// registered, so a close or failure that comes first still finds the entry.
		final Object registration = new Object();
		RealEventAdapter.RealEventListener sseListener = new RealEventAdapter.RealEventListener() {
			@Override
			public void onClosed(String requestId) {
				RetryRealEventAdapter.LOG.info("onClosed");
				synchronized (registration) {
					LlmRequestManager.getInstance().remove(requestId);
				}
			}

			@Override
			public void onEvent(String requestId, String id, String eventType, String data) {
				RetryRealEventAdapter.LOG.debug("onEvent, id " + id);
				if (RetryRealEventAdapter.this.eventListener != null) {
					// The event id and type are dropped; only requestId and data reach the outer
					// listener.
					RetryRealEventAdapter.this.eventListener.onEvent(requestId, data);
				}
			}

			@Override
			public void onFailure(String requestId, Throwable throwable, Response response) {
				RetryRealEventAdapter.LOG.info(RetryRealEventAdapter.this.requestName + " onFailure");
				boolean isRegistered;
				synchronized (registration) {
					isRegistered = LlmRequestManager.getInstance().containsKey(requestId);
				}
				// An id that is already gone, for example removed by onClosed, means the failure
				// is ignored and not forwarded.
				if (!isRegistered) {
					RetryRealEventAdapter.LOG.info("not contains request:" + requestId);
					return;
				}
				if (RetryRealEventAdapter.this.eventListener != null) {
					RetryRealEventAdapter.this.eventListener.onFailure(requestId, throwable, response);
				}
			}

			@Override
			public void onOpen(String requestId, Response response) {
				// Only logged; opening the stream does not change the registration.
				RetryRealEventAdapter.LOG.info("onOpen");
			}
		};
		synchronized (registration) {
			RealEventSource sseConnection = VoiceAccessService.getInstance().requestSse(traceId, this.url, this.headers, this.requestBody, sseListener);
			LlmRequestManager.getInstance().put(traceId, sseConnection);
		}
		return traceId;
	}
}
