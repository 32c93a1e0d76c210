/*
 * Adapts an OkHttp Callback to an EventListener. Each successful response body is decoded with
 * Gson into classOfT and judged by its business code, and then onEvent or onError fires. The codes
 * passed to onError are 1 for transport or HTTP failures, 2 for a rejected business code, and 4
 * for an empty or unparseable body. With a null listener, each outcome becomes a log line instead.
 */
package com.hihonor.intelligent.adapter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.logger.Logger;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;
import com.hihonor.intelligent.util.ClearTokenUtil;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class CallbackAdapter<CLASST extends ExecuteResult> implements Callback {

	private static final String ERROR_CODE_FORMAT = "error code: %s , %s";

	private static final Logger LOG = LoggerFactoryImpl.getLogger(CallbackAdapter.class);

	private Class<CLASST> classOfT;

	private EventListener<CLASST> listener;

	public CallbackAdapter(EventListener<CLASST> eventListener, Class<CLASST> cls) {
		this.listener = eventListener;
		this.classOfT = cls;
	}

	private void onError(int i, String str) {
		EventListener<CLASST> eventListener = this.listener;
		if (eventListener != null) {
			eventListener.onError(i, str);
		} else {
			LOG.error("listener is null when execute onError:" + String.format(Locale.ROOT, "error code: %s , %s", Integer.valueOf(i), str));
		}
	}

	private void onEvent(CLASST classt) {
		EventListener<CLASST> eventListener = this.listener;
		if (eventListener != null) {
			eventListener.onEvent(classt);
		} else {
			// classt must be non-null here, because its code and message are read for the log
			// line.
			LOG.error("listener is null when execute onEvent:" + String.format(Locale.ROOT, "error code: %s , %s", classt.getCode(), classt.getMessage()));
		}
	}

	@Override
	public void onFailure(Call call, IOException iOException) {
		onError(1, String.format(Locale.ROOT, "error code: %s , %s", 1, iOException.getMessage()));
	}

	@Override
	public void onResponse(Call call, Response response) throws IOException {
		// Example: HTTP 401 "Unauthorized" reports onError(1, "error code: 401 , Unauthorized")
		// and then passes the status and the body text to ClearTokenUtil.
		if (!response.isSuccessful()) {
			LOG.error("response is not successful");
			onError(1, String.format(Locale.ROOT, "error code: %s , %s", Integer.valueOf(response.code()), response.message()));
			ResponseBody responseBody = response.body();
			if (responseBody != null) {
				ClearTokenUtil.clearToken(response.code(), responseBody.string());
				return;
			}
			return;
		}
		try {
			ResponseBody responseBody = response.body();
			// An OkHttp body can be consumed only once, so string() is called a single time; a
			// missing body is parsed as an empty string.
			ExecuteResult executeResult = (ExecuteResult) new Gson().fromJson(responseBody != null ? responseBody.string() : "", (Class) this.classOfT);
			if (executeResult == null) {
				onError(4, String.format(Locale.ROOT, "error code: %s , %s", 4, "response body is empty"));
				return;
			}
			// Only the codes "0" and "200" count as success; any other code, including null, goes
			// to onError with code 2.
			if ("0".equals(executeResult.getCode()) || "200".equals(executeResult.getCode())) {
				onEvent((CLASST) executeResult);
			} else {
				onError(2, String.format(Locale.ROOT, "error code: %s , %s", executeResult.getCode(), executeResult.getMessage()));
			}
		} catch (IOException e) {
			onError(1, String.format(Locale.ROOT, "error code: %s , %s", 1, e.getMessage()));
		} catch (JsonSyntaxException e2) {
			onError(4, String.format(Locale.ROOT, "error code: %s , %s", 4, e2.getMessage()));
		}
	}
}
