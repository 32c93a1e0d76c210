/*
 * Supplies the common fields of a report: the city code for a session from the data-platform query
 * service, today's date as eight digits, and a user-type code. getUserType reads a numeric system
 * property first and falls back to a string vendor property when it is unset. It then translates
 * the system value into a report code through a fixed three-entry map and returns "unknown" for
 * anything else. The only state is that static map, filled once at class load and only read
 * afterwards.
 */
package com.hihonor.intelligent.util;

import com.hihonor.voiceaccess.utils.properties.SystemPropertiesFwk;
import android.content.Context;

import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.DataPlatformOperationalQueryService;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.data.CallerInfo;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.data.citycode.CityCodeResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Optional;

public class ReportUtil {
    /**
     * system property msc.sys.vendor
     */
    private static final String PROP_USERTYPE_FROM_MSC = "msc.sys.vendor";

    /**
     * system property ro.logsystem.usertype
     */
    private static final String PROP_USERTYPE_FROM_RO = "ro.logsystem.usertype";

    /**
     * system usertype value, developer beta version
     */
    private static final String SYSTEM_USER_TYPE_BETA = "3";

    /**
     * system usertype value, release version
     */
    private static final String SYSTEM_USER_TYPE_RELEASE = "1";

    /**
     * demo binary version
     */
    private static final String VENDOR_USER_TYPE_DEMO = "demo";

    /**
     * beta binary version
     */
    private static final String USER_TYPE_BETA = "0";

    /**
     * release binary version
     */
    private static final String USER_TYPE_RELEASE = "1";

    /**
     * demo binary class grade
     */
    private static final String USER_TYPE_DEMO = "2";

    /**
     * default unknown binary version
     */
    private static final String UNKNOWN = "unknown";

    /**
     * default integer
     */
    private static final int DEFAULT_ONE = -1;

    /**
     * Maps system values to report codes: "1" to "1" (release), "3" to "0" (beta) and "demo" to
     * "2" (demo).
     */
    private static final HashMap<String, String> USER_TYPE_MAP = new HashMap<>();

    static {
        USER_TYPE_MAP.put(SYSTEM_USER_TYPE_RELEASE, USER_TYPE_RELEASE);
        USER_TYPE_MAP.put(SYSTEM_USER_TYPE_BETA, USER_TYPE_BETA);
        USER_TYPE_MAP.put(VENDOR_USER_TYPE_DEMO, USER_TYPE_DEMO);
    }

    private ReportUtil() {
    }

    /**
     * queryCityCode
     *
     * @param context
     * @param sessionId
     * @return cityCode
     */
    public static String getCityCode(Context context, String sessionId) {
        // The session id is the first CallerInfo argument, and the second is left empty.
        CallerInfo callerInfo = new CallerInfo(sessionId, "");
        Optional<CityCodeResponse> optional =
            DataPlatformOperationalQueryService.getInstance().queryCityCode(context, callerInfo);
        // An absent response gives an empty string instead of null, so callers can store the
        // result directly.
        if (optional.isPresent()) {
            return optional.get().getCityCode();
        } else {
            return "";
        }
    }

    /**
     * get now Date
     *
     * @return yyyymmdd
     */
    public static String getDate() {
        Date date = new Date();
        // A new formatter is built on each call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared between threads. The "yyyyMMdd" pattern zero-pads month and day,
        // so the result is always eight characters.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        return dateFormat.format(date);
    }

    /**
     * get the user type.(0 :beta, 1: release, 2: demo)
     *
     * @return One of four user types
     */
    public static String getUserType() {
        // -1 is the default and is treated as the property not being set.
        int property = SystemPropertiesFwk.getInt(PROP_USERTYPE_FROM_RO, DEFAULT_ONE);
        String sysUserType;
        if (property == DEFAULT_ONE) {
            // Among the values read from the vendor property, only "demo" has a map entry; any
            // other value ends as "unknown".
            sysUserType = SystemPropertiesFwk.get(PROP_USERTYPE_FROM_MSC, UNKNOWN);
        } else {
            sysUserType = String.valueOf(property);
        }
        // Worked cases: property 3 becomes "3" and maps to "0"; property 5 becomes "5", has no
        // entry, and gives "unknown"; property unset with vendor "demo" gives "2".
        if (USER_TYPE_MAP.containsKey(sysUserType)) {
            return USER_TYPE_MAP.get(sysUserType);
        }
        return UNKNOWN;
    }
}
