/*
 * Converts objects to and from JSON using a new default Gson for each call. Null inputs and parse
 * errors are logged and reported as Optional.empty() instead of being thrown.
 */
package com.hihonor.intellianalytics.utils.tools;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hihonor.intellianalytics.utils.log.RunLog;

import java.util.Optional;

public final class GsonUtils {

	private static final String TAG = "GsonUtils";

	public static Gson createInstanceByDefault() {
		return new Gson();
	}

	public static <T> Optional<String> parseObjectToStr(T t) {
		if (t == null) {
			RunLog.e(TAG, "object is null");
			return Optional.empty();
		}
		return Optional.of(createInstanceByDefault().toJson(t));
	}

	public static <T> Optional<T> parseStrToObject(String str, Class<T> cls) {
		T t;
		if (str == null) {
			RunLog.e(TAG, "parseStrToObject jsonStr is null");
			return Optional.empty();
		}
		if (cls == null) {
			RunLog.e(TAG, "parseStrToObject clazz is null");
			return Optional.empty();
		}
		try {
			// Only JsonSyntaxException and NumberFormatException are caught; any other Gson error
			// propagates to the caller.
			t = (T) createInstanceByDefault().fromJson(str, (Class) cls);
		} catch (JsonSyntaxException | NumberFormatException e) {
			RunLog.e(TAG, "parseStrToObject Exception: ", e);
			t = null;
		}
		// Gson returns null for empty input or the literal null, and that also becomes an empty
		// Optional.
		return Optional.ofNullable(t);
	}

	private GsonUtils() {
	}
}
