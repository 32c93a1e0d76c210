/*
 * Reports the device name, device type, OS, ROM and system versions, and a UDID. The values come
 * from android.os.Build, system properties and a reflective call. Most getters return a default
 * string in place of a missing value. getUdid returns an empty string when the reflective lookup
 * fails.
 */
package com.hihonor.intellianalytics.utils.terminal;

import android.os.Build;
import android.text.TextUtils;

import com.hihonor.intellianalytics.utils.log.RunLog;
import com.hihonor.voiceaccess.utils.properties.SystemPropertiesUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class DeviceUtil {

	private static final String BUILD_EX = "com.hihonor.android.os.Build";

	private static final String EMPTY_STRING = "";

	private static final String GET_UDID_METHOD = "getUDID";

	private static final String PROPERTY_PRODUCT_TYPE = "ro.build.characteristics";

	private static final String TAG = "DeviceUtil";

	/**
	 * Read once when the class loads, so getDeviceType does not see later changes to the property.
	 */
	private static String productType = SystemPropertiesUtils.getProp(PROPERTY_PRODUCT_TYPE, "");

	public static String getDeviceName() {
		String str = Build.MODEL;
		// Falls back to Build.PRODUCT when MODEL is null or empty.
		return TextUtils.isEmpty(str) ? Build.PRODUCT : str;
	}

	public static String getDeviceType() {
		// Example: "tablet" gives "pad" and "tv" gives "tv"; an empty value or any other value
		// gives "phone", and only the empty case logs a warning.
		if (TextUtils.isEmpty(productType)) {
			RunLog.w(TAG, "productType is empty");
			return "phone";
		}
		String str = productType;
		if (str.equals("tablet")) {
			return "pad";
		}
		if (str.equals("tv")) {
			return "tv";
		}
		return "phone";
	}

	public static String getOsVersion() {
		String str = Build.VERSION.RELEASE;
		return str == null ? "" : str;
	}

	public static String getRomVersion() {
		String str = Build.DISPLAY;
		return str == null ? "" : str;
	}

	public static String getSysVersion() {
		return SystemPropertiesUtils.getProp("ro.build.version.magic", "");
	}

	public static String getUdid() {
		String str = "";
		try {
			Class<?> cls = Class.forName(BUILD_EX);
			Method declaredMethod = cls.getDeclaredMethod(GET_UDID_METHOD, new Class[0]);
			// Passes the Class object as the receiver and no arguments; a non-String result,
			// including null, leaves the empty string in place.
			Object objInvoke = declaredMethod.invoke(cls, new Object[0]);
			if (objInvoke instanceof String) {
				str = (String) objInvoke;
			}
		} catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException | SecurityException e) {
			// The exception reaches the log only when RunLog debug is enabled; otherwise only the
			// message is written.
			RunLog.e(TAG, "method getUdid, get uid failed ", e);
		}
		return str;
	}

	private DeviceUtil() {
	}
}
