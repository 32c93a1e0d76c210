/*
 * Builds analytics events for face-to-face translation. Each public report method fills an ordered
 * map of event fields and passes it to reportEvent, which adds the user type, city code, business,
 * session id and product fields. reportEvent then converts the map to JSON and sends it through
 * HiEventReporter with the event id. The session id is shared through AppLogger.sessionId and is
 * created on first use, so later events carry the same value. reportTranslation also consumes the
 * cached click source.
 */
package report;

import android.content.Context;
import android.text.TextUtils;

import app.cache.AppLogger;
import app.device.table.UserTypeTable;
import app.event.HiEventReporter;
import app.translate.util.ConfigConstants;
import app.translate.util.FaceToFaceState;
import app.translate.util.PreferenceUtil;
import app.translate.util.TranslateCache;

import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.DataPlatformOperationalQueryService;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.data.CallerInfo;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.data.citycode.CityCodeResponse;
import com.hihonor.voiceaccess.utils.properties.SystemPropertiesFwk;
import com.hihonor.magictranslate.app.FaceToFaceModuleApplication;

import log.MagicLogger;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportUtil2
{
    /**
     * The application context is captured once, when the class is initialized.
     */
    public static final Context appContext = FaceToFaceModuleApplication.getAppContext();

    /**
     * An EventType with no entry here maps to null in reportFace2FaceError.
     */
    public static final HashMap<EventType, Object> errorCodes = new HashMap<EventType, Object>() {
        {
            put(EventType.FACE_TO_FACE_AUTH_ERROR, 300450001);
            put(EventType.FACE_TO_FACE_ASR_ERROR, 300450002);
            put(EventType.FACE_TO_FACE_TTS_ERROR, 300450003);
            put(EventType.FACE_TO_FACE_TRANSLATE_ERROR, 300450004);
            put(EventType.FACE_TO_FACE_SPEECH_TRANSLATION_ERROR, 300450005);
        }
    };

    /**
     * The caller's map is modified in place, and common fields overwrite any keys of the same
     * name.
     */
    public static void reportEvent(int eventId, LinkedHashMap<String, Object> elements)
    {
        Context appContext = FaceToFaceModuleApplication.getAppContext();
        // A null or empty session id is replaced by a random UUID that is stored back for later
        // events.
        if (TextUtils.isEmpty(AppLogger.sessionId)) {
            AppLogger.sessionId = String.valueOf(UUID.randomUUID());
        }
        String sessionId = AppLogger.sessionId;
        HashMap<String, String> userTypes = UserTypeTable.userTypes;
        // A property value of -1 means unset, and the vendor property string is used instead. The
        // result is then mapped through UserTypeTable, so a property of 3 looks up the key "3",
        // and any key not in the table is reported as "unknown".
        int userTypeValue = SystemPropertiesFwk.getInt("ro.logsystem.usertype", -1);
        String userType;
        if (userTypeValue == -1) {
            userType = SystemPropertiesFwk.get("msc.sys.vendor", "unknown");
        } else {
            userType = String.valueOf(userTypeValue);
        }
        HashMap<String, String> userTypes2 = UserTypeTable.userTypes;
        if (userTypes2.containsKey(userType)) {
            userType = userTypes2.get(userType);
        } else {
            userType = "unknown";
        }
        elements.put("userType", userType);
        CallerInfo info = new CallerInfo("face2face", "");
        // The city code is queried on every event, and an empty string is sent when none is
        // returned.
        Optional<CityCodeResponse> cityCode = DataPlatformOperationalQueryService.getInstance()
                .queryCityCode(appContext, info);
        elements.put("cityCode", cityCode.isPresent() ? cityCode.get().getCityCode() : "");
        elements.put("business", "face2face");
        if (!TextUtils.isEmpty(sessionId))
            elements.put("sessionId", sessionId);
        if (elements.isEmpty()) {
            MagicLogger.logDebug("MvReport", "contentMap is null.");
            return;
        }
        elements.put("voiceProduct", "2");
        JSONObject jsonObject = new JSONObject();
        // Entries with a null key are skipped. An entry whose put throws is logged and left out,
        // while the other entries are still added.
        for (Map.Entry<String, Object> entry : elements.entrySet()) {
            String key = entry.getKey();
            if (key == null) {
                continue;
            }
            Object value = entry.getValue();
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                MagicLogger.logDebug("MvReport", "JSONException in reporterJson");
            }
        }
        MagicLogger.logDebug("MvReport", "eventId = " + eventId + " data = " + jsonObject.toString());
        HiEventReporter.report(eventId, jsonObject);
    }
    
    /**
     * The entry type is cached under "entryMode" and also reported as enableFrom.
     */
    public static void report(int type)
    {
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("enableFrom", type);
        TranslateCache.putCached("entryMode", type);
        reportEvent(991697067, linkedHashMap);
    }

    public static void reportFace2FaceError(EventType type)
    {
        AppLogger.logInfo("ReportUtil", "reportFace2FaceErrorEvent");
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        // The description carries the EventType value itself, next to its numeric error code.
        linkedHashMap.put("errorCode", errorCodes.get(type));
        linkedHashMap.put("description", type);
        reportEvent(941001017, linkedHashMap);
    }

    public static void reportTranslation(String sourceLangType, String destLangType, int interactionId, long T1,
            long T2, int mode)
    {
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        // interactionId, T1 and T2 are sent as strings, while mode stays an integer.
        linkedHashMap.put("interactionId", String.valueOf(interactionId));
        // Language types that ConfigConstants.langTypes does not know are reported as "-1".
        linkedHashMap.put("sourceLangType",
            ConfigConstants.langTypes.getOrDefault(sourceLangType, "-1"));
        linkedHashMap.put("destLangType",
            ConfigConstants.langTypes.getOrDefault(destLangType, "-1"));
        linkedHashMap.put("T1", String.valueOf(T1));
        linkedHashMap.put("T2", String.valueOf(T2));
        linkedHashMap.put("mode", mode);
        FaceToFaceState aloneOrShare = FaceToFaceState.InstanceHolder.INSTANCE;
        // The cached click source is read here and removed just below, so a later translation does
        // not report the same click again.
        int clickSource = ((Integer) TranslateCache.getCached(0, "clickSource")).intValue();
        linkedHashMap.put("clickSource", clickSource);
        linkedHashMap.put("earphoneMode", FaceToFaceState.getAloneOrShare());
        AppLogger.logDebug("TranslateMemoryCache", "remove cache: clickSource");
        TranslateCache.cache.remove("clickSource");
        int broadcastMode;
        // A muted state gives a broadcastMode of 0, and a locked screen gives a displayMode of 1.
        if (aloneOrShare.muted) {
            broadcastMode = 0;
        } else {
            broadcastMode = 1;
        }
        linkedHashMap.put("broadcastMode", broadcastMode);
        int displayMode;
        if (aloneOrShare.isScreenLocked) {
            displayMode = 1;
        } else {
            displayMode = 0;
        }
        linkedHashMap.put("displayMode", displayMode);
        Context applicationContext = appContext;
        // The TTS tone is read from the facetoface_timbre_type preference, with 0 passed as the
        // default.
        linkedHashMap.put("ttsTone",
            PreferenceUtil.getInt2(applicationContext, "facetoface_timbre_type", 0));
        reportEvent(991697068, linkedHashMap);
    }
}
