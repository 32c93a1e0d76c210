/*
 * Adapts an OkHttp Callback to an EventListener for requests that LlmRequestManager tracks under
 * requestId. Failures are reported as an ErrorInfo holding requestId, the HTTP status as text, the
 * server's business code and a message. After each onEvent or onError call, requestId is removed
 * from the manager. onFailure reports nothing for a request the manager no longer holds. The error
 * kinds are 1 for transport or HTTP errors, 2 for a business code and 4 for an empty or bad body.
 */
package com.hihonor.intelligent.adapter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.hihonor.intelligent.bean.ErrorInfo;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.bean.VerifiableExecuteResult;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.llm.impl.LlmRequestManager;
import com.hihonor.intelligent.logger.Logger;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;
import com.hihonor.intelligent.util.ClearTokenUtil;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LlmCallbackAdapter<CLASST extends ExecuteResult> implements Callback {

	private static final String ERROR_CODE_FORMAT = "error code: %s , %s";

	private static final Logger LOG = LoggerFactoryImpl.getLogger(LlmCallbackAdapter.class);

	private Class<CLASST> classOfT;

	private EventListener<CLASST> listener;

	private String requestId;

	public LlmCallbackAdapter(EventListener<CLASST> eventListener, Class<CLASST> cls) {
		// Without a request id, no lookup in or removal from the manager takes place.
		this(eventListener, cls, null);
	}

	public LlmCallbackAdapter(EventListener<CLASST> eventListener, Class<CLASST> cls, String str) {
		this.listener = eventListener;
		this.classOfT = cls;
		this.requestId = str;
	}

	private void onError(int i, String str, String str2, String str3) {
		EventListener<CLASST> eventListener = this.listener;
		if (eventListener != null) {
			eventListener.onError(new ErrorInfo(this.requestId, i, str, str2, str3));
		} else {
			LOG.error("listener is null when execute onError:" + String.format(Locale.ROOT, "error code: %s , %s", Integer.valueOf(i), str3));
		}
		// Removal runs whether or not a listener exists, so a request stops being tracked once its
		// outcome is reported.
		if (!TextUtils.isEmpty(this.requestId)) {
			LlmRequestManager.getInstance().remove(this.requestId);
		}
	}

	private void onEvent(CLASST classt) {
		EventListener<CLASST> eventListener = this.listener;
		if (eventListener != null) {
			eventListener.onEvent(classt);
		} else {
			LOG.error("listener is null when execute onEvent:" + String.format(Locale.ROOT, "error code: %s , %s", classt.getCode(), classt.getMessage()));
		}
		if (!TextUtils.isEmpty(this.requestId)) {
			LlmRequestManager.getInstance().remove(this.requestId);
		}
	}

	@Override
	public void onFailure(Call call, IOException iOException) {
		// An id missing from the manager was already removed, for example by an earlier onEvent or
		// onError, so no second error is reported.
		if (!TextUtils.isEmpty(this.requestId) && !LlmRequestManager.getInstance().containsKey(this.requestId)) {
			LOG.info("not contains request:" + this.requestId);
			return;
		}
		onError(1, "", "", String.format(Locale.ROOT, "error code: %s , %s", 1, iOException.getMessage()));
	}

	@Override
	public void onResponse(Call call, Response response) throws IOException {
		Logger logger;
		String message;
		if (!response.isSuccessful()) {
			LOG.error("response is not successful");
			ResponseBody responseBody = response.body();
			int i = response.code();
			String str = response.message();
			if (responseBody != null) {
				String bodyString = responseBody.string();
				try {
					// Example: status 500 with body {"code":"E1","message":"busy"} gives
					// onError(1, "500", "E1", "busy"); a body that is not such an object, or that
					// lacks either field, falls to the catch and reports the HTTP reason with an
					// empty business code.
					JsonObject asJsonObject = JsonParser.parseString(bodyString).getAsJsonObject();
					String asString = asJsonObject.get("code").getAsString();
					String asString2 = asJsonObject.get("message").getAsString();
					logger = LOG;
					logger.error("code: " + i + ", businessCode: " + asString + ", msg: " + asString2);
					onError(1, String.valueOf(i), asString, asString2);
				} catch (Exception unused) {
					LOG.error("code: " + i + ", msg: " + str);
					onError(1, String.valueOf(i), "", str);
				}
				// ClearTokenUtil receives the body text read above, because the body cannot be
				// read a second time.
				ClearTokenUtil.clearToken(i, bodyString);
				return;
			}
			LOG.error("code: " + i + ", msg: " + str);
			onError(1, String.valueOf(i), "", str);
			return;
		}
		try {
			ResponseBody responseBody = response.body();
			ExecuteResult executeResult = (ExecuteResult) new Gson().fromJson(responseBody != null ? responseBody.string() : "", (Class) this.classOfT);
			if (executeResult == null) {
				// Throwing here sends an empty or literal-null body to the catch below, so it is
				// reported with code 4.
				throw new JsonSyntaxException("response body is empty or null");
			}
			if ("0".equals(executeResult.getCode()) || "200".equals(executeResult.getCode())) {
				// Results of this type are stamped with requestId before the listener sees them.
				if (executeResult instanceof VerifiableExecuteResult) {
					((VerifiableExecuteResult) executeResult).setRequestId(this.requestId);
				}
				onEvent((CLASST) executeResult);
				return;
			}
			LOG.info("code: " + response.code() + ", businessCode: " + executeResult.getCode() + ", msg: " + executeResult.getMessage());
			// Unlike the HTTP error path, this passes code 2 together with the server's business
			// code and message.
			onError(2, String.valueOf(response.code()), executeResult.getCode(), executeResult.getMessage());
		} catch (IOException e) {
			message = String.format(Locale.ROOT, "error code: %s , %s", 1, e.getMessage());
			LOG.error("code: " + response.code() + ", msg: " + message);
			// A transport error while reading the body carries no status and no business code.
			onError(1, "", "", message);
		} catch (JsonSyntaxException e2) {
			message = String.format(Locale.ROOT, "error code: %s , %s", 4, e2.getMessage());
			LOG.error("code: " + response.code() + ", msg: " + message);
			onError(4, "", "", message);
		}
	}
}
