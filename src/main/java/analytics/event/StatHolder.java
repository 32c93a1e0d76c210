/*
 * Holds seven groups of upload statistics, each a StatBase subclass that writes its counters to a
 * JSONObject under short keys and reads them back. StatBase wraps those conversions in
 * toJsonString and fromJsonString, which log and swallow any failure, so a bad stored string never
 * stops loading. resetStat is the per-group migration hook used by StatManager: the base version
 * changes nothing and returns false, while EventStat, NetSendStat and OtherStat adjust their own
 * counters. EventSortStat and TagTypeStat keep maps of per-key elements that getElement creates on
 * first use. Synchronized members lock the object they belong to, the same monitor StatManager
 * takes when it changes counters directly.
 */
package analytics.event;

import android.text.TextUtils;

import app.analytics.Logger2;
import app.cache.AppLogger;
import util.ThrowableUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class StatHolder {
    /**
     * Persisted by StatManager under the "est" preference key; the groups below are stored under
     * "rst", "bst", "nst", "ost", "esst" and "ttst" in declaration order.
     */
    public final EventStat eventStat = new EventStat();

    public final ReportStat reportStat = new ReportStat();

    public final BackupStat backupStat = new BackupStat();

    public final NetSendStat netSendStat = new NetSendStat();

    public final OtherStat otherStat = new OtherStat();

    public final EventSortStat eventSortStat = new EventSortStat();

    public final TagTypeStat tagTypeStat = new TagTypeStat();

    /**
     * Every subclass must write and read the same key set in toJson and fromJson; a key written
     * under one name and read under another comes back as 0 on the next load.
     */
    public abstract static class StatBase
    {
        public abstract String getName();

        public abstract void fromJson(JSONObject jsonObject);

        public abstract JSONObject toJson()
                throws JSONException;

        /**
         * Default migration hook: takes the monitor, changes nothing and returns false;
         * ReportStat, BackupStat, EventSortStat and TagTypeStat use it unchanged.
         */
        public boolean resetStat()
        {
            synchronized (this)
            {
            }
            return false;
        }

        /**
         * Returns an empty string when toJson throws, so a caller that stores the result writes
         * "", which fromJsonString later treats as no data.
         */
        public final String toJsonString()
        {
            try
            {
                return toJson().toString();
            }
            catch (Throwable e)
            {
                Logger2.warn(getName(), "safeToJsonStr fail=" + ThrowableUtils.stackTraceOf(e));
            }
            return "";
        }

        /**
         * Null or empty input is ignored; malformed JSON is logged and the object keeps the values
         * it held before the call.
         */
        public final void fromJsonString(String jsonStr)
        {
            try
            {
                if (!TextUtils.isEmpty(jsonStr)) {
                    fromJson(new JSONObject(jsonStr));
                }
            }
            catch (Throwable e)
            {
                Logger2.warn(getName(), "safeFromJson fail=" + ThrowableUtils.stackTraceOf(e));
            }
        }
    }

    /**
     * Event-side counters persisted under "est"; StatManager adds its pending count to both
     * eventCount and loginCount.
     */
    public static final class EventStat
            extends StatBase
    {
        public long eventCount = 0L;

        public long loginCount = 0L;

        public long eventPicCount = 0L;

        public long eventOpenCount = 0L;

        public long eventMsgCount = 0L;

        public long eventExceptionCount = 0L;

        public long eventExceptionIdCount = 0L;

        public long eventStartCount = 0L;

        public long eventStartErrCount = 0L;

        public long eventStartIdCount = 0L;

        public long eventCancelCount = 0L;

        public long eventSaveCount = 0L;

        public long eventFailRecordCount = 0L;

        public long eventAuthCount = 0L;

        public long eventIv2RecordCount = 0L;

        public long eventDeleteCount = 0L;

        public long eventSendCount = 0L;

        public long eventSendFailCount = 0L;

        public long eventErrorCount = 0L;

        public long eventSendErrorTime = 0L;

        @Override
        public final String getName()
        {
            return "EventStat";
        }

        @Override
        public final void fromJson(JSONObject jsonObj)
        {
            // Every field is overwritten, so a key missing from the stored JSON, or one holding a
            // non-numeric value, sets that counter to 0 instead of keeping its value in memory.
            this.eventCount = jsonObj.optLong("etc", 0L);
            this.loginCount = jsonObj.optLong("ulc", 0L);
            this.eventPicCount = jsonObj.optLong("epic", 0L);
            this.eventOpenCount = jsonObj.optLong("eoc", 0L);
            this.eventMsgCount = jsonObj.optLong("emc", 0L);
            this.eventExceptionCount = jsonObj.optLong("eexc", 0L);
            this.eventExceptionIdCount = jsonObj.optLong("eexic", 0L);
            this.eventStartCount = jsonObj.optLong("estc", 0L);
            this.eventStartErrCount = jsonObj.optLong("estec", 0L);
            this.eventStartIdCount = jsonObj.optLong("estic", 0L);

            this.eventCancelCount = jsonObj.optLong("ecc", 0L);
            this.eventSaveCount = jsonObj.optLong("esac", 0L);
            this.eventFailRecordCount = jsonObj.optLong("efrc", 0L);
            this.eventAuthCount = jsonObj.optLong("eauc", 0L);
            this.eventIv2RecordCount = jsonObj.optLong("eiv2rc", 0L);
            this.eventDeleteCount = jsonObj.optLong("edc", 0L);
            this.eventSendCount = jsonObj.optLong("esc", 0L);
            this.eventSendFailCount = jsonObj.optLong("esfc", 0L);
            this.eventErrorCount = jsonObj.optLong("eec", 0L);
            this.eventSendErrorTime = jsonObj.optLong("esec", 0L);
        }

        @Override
        public final JSONObject toJson()
                throws JSONException
        {
            // Uses exactly the keys fromJson reads, so a string produced here loads back into the
            // same counters.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("etc", this.eventCount);
            jsonObject.put("ulc", this.loginCount);
            jsonObject.put("epic", this.eventPicCount);
            jsonObject.put("eoc",  this.eventOpenCount);
            jsonObject.put("emc", this.eventMsgCount);
            jsonObject.put("eexc", this.eventExceptionCount);
            jsonObject.put("eexic", this.eventExceptionIdCount);
            jsonObject.put("estc", this.eventStartCount);
            jsonObject.put("estec", this.eventStartErrCount);
            jsonObject.put("estic", this.eventStartIdCount);

            jsonObject.put("ecc", this.eventCancelCount);
            jsonObject.put("esac", this.eventSaveCount);
            jsonObject.put("efrc", this.eventFailRecordCount);
            jsonObject.put("eauc", this.eventAuthCount);
            jsonObject.put("eiv2rc", this.eventIv2RecordCount);
            jsonObject.put("edc", this.eventDeleteCount);
            jsonObject.put("esc", this.eventSendCount);
            jsonObject.put("esfc", this.eventSendFailCount);
            jsonObject.put("eec", this.eventErrorCount);
            jsonObject.put("esec", this.eventSendErrorTime);
            return jsonObject;
        }

        // Caps the send count at the total event count; true when it was lowered
        @Override
        public final boolean resetStat()
        {
            synchronized (this)
            {
                // Example: eventCount 10 with eventSendCount 12 leaves both at 10 and returns
                // true; a send count equal to or below the event count is untouched and the result
                // is false.
                if (this.eventSendCount > this.eventCount) {
                    this.eventSendCount = this.eventCount;
                    return true;
                }
                return false;
            }
        }

        /**
         * Synchronized on this EventStat, the same lock StatManager holds when it adds pending
         * counts to eventCount and loginCount.
         */
        public final synchronized void incrementEventCount() {
            this.eventCount += 1L;
        }
    }

    /**
     * Report counters persisted under "rst"; there is no resetStat override or synchronized
     * updater here, and StatManager locks the object itself when it adds pending counts to
     * reportLoginCount and reportTotalCount.
     */
    public static final class ReportStat
            extends StatBase
    {
        public long reportTotalCount = 0L;

        public long reportLoginCount = 0L;

        public long reportSuccessCount = 0L;

        public long reportPicCount = 0L;

        public long reportNoFileCount = 0L;

        public long reportTimeoutCount = 0L;

        public long reportNoMsgCount = 0L;

        public long reportAsCount = 0L;

        public long reportTokenNotDeletedCount = 0L;

        public long reportTokenFileCount = 0L;

        public long reportTokenSuccessCount = 0L;

        @Override
        public final String getName()
        {
            return "ReportStat";
        }

        @Override
        public final void fromJson(JSONObject jsonObj)
        {
            // Like EventStat.fromJson, every field is overwritten and absent keys become 0.
            this.reportTotalCount = jsonObj.optLong("rtc", 0L);
            this.reportLoginCount = jsonObj.optLong("rlc", 0L);
            this.reportSuccessCount = jsonObj.optLong("rsc", 0L);
            this.reportPicCount = jsonObj.optLong("rpic", 0L);
            this.reportNoFileCount = jsonObj.optLong("rnfc", 0L);
            this.reportTimeoutCount = jsonObj.optLong("rtmc", 0L);
            this.reportNoMsgCount = jsonObj.optLong("rnmc", 0L);
            this.reportAsCount = jsonObj.optLong("rasc", 0L);
            this.reportTokenNotDeletedCount = jsonObj.optLong("rtfndc", 0L);
            this.reportTokenFileCount = jsonObj.optLong("rtfc", 0L);
            this.reportTokenSuccessCount = jsonObj.optLong("rtsc", 0L);
        }

        @Override
        public final JSONObject toJson()
                throws JSONException
        {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("rtc", this.reportTotalCount);
            jsonObject.put("rlc", this.reportLoginCount);
            jsonObject.put("rsc", this.reportSuccessCount);
            jsonObject.put("rpic", this.reportPicCount);
            jsonObject.put("rnfc", this.reportNoFileCount);
            jsonObject.put("rtmc", this.reportTimeoutCount);
            jsonObject.put("rnmc", this.reportNoMsgCount);
            jsonObject.put("rasc", this.reportAsCount);
            jsonObject.put("rtfndc", this.reportTokenNotDeletedCount);
            jsonObject.put("rtfc", this.reportTokenFileCount);
            jsonObject.put("rtsc", this.reportTokenSuccessCount);
            return jsonObject;
        }
    }

    /**
     * Backup counters persisted under "bst". The keys do not follow the field names one to one:
     * backupSaveSuccessCount uses "bssrc" and backupSaveRetryCount uses "bfscrc", so a new field
     * needs the same chosen key in both fromJson and toJson.
     */
    public static final class BackupStat
            extends StatBase
    {
        public long backupTotalCount = 0L;

        public long backupFileSuccessCount = 0L;

        public long backupOpenCount = 0L;

        public long backupSaveSuccessCount = 0L;

        public long backupSaveRetryCount = 0L;

        public long backupAsFailCount = 0L;

        public long backupAsOnCount = 0L;

        public long backupAsJsonErrCount = 0L;

        public long backupAsOkCount = 0L;

        @Override
        public final String getName()
        {
            return "BackupStat";
        }

        @Override
        public final void fromJson(JSONObject jsonObj)
        {
            this.backupTotalCount = jsonObj.optLong("btc", 0L);
            this.backupFileSuccessCount = jsonObj.optLong("bfsc", 0L);
            this.backupOpenCount = jsonObj.optLong("boc", 0L);
            this.backupSaveSuccessCount = jsonObj.optLong("bssrc", 0L);
            this.backupSaveRetryCount = jsonObj.optLong("bfscrc", 0L);
            this.backupAsFailCount = jsonObj.optLong("basfc", 0L);
            this.backupAsOnCount = jsonObj.optLong("basonc", 0L);
            this.backupAsJsonErrCount = jsonObj.optLong("basjec", 0L);
            this.backupAsOkCount = jsonObj.optLong("basoc", 0L);
        }

        @Override
        public final JSONObject toJson()
                throws JSONException
        {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("btc", this.backupTotalCount);
            jsonObject.put("bfsc", this.backupFileSuccessCount);
            jsonObject.put("boc", this.backupOpenCount);
            jsonObject.put("bssrc", this.backupSaveSuccessCount);
            jsonObject.put("bfscrc", this.backupSaveRetryCount);
            jsonObject.put("basfc", this.backupAsFailCount);
            jsonObject.put("basonc", this.backupAsOnCount);
            jsonObject.put("basjec", this.backupAsJsonErrCount);
            jsonObject.put("basoc", this.backupAsOkCount);
            return jsonObject;
        }
    }

    /**
     * Network send counters persisted under "nst"; netTotalCount grows through resetStat from the
     * send and failure counters below.
     */
    public static final  class NetSendStat
            extends StatBase
    {
        public long netTotalCount = 0L;

        public long netNoDataSendCount = 0L;

        public long netPicCount = 0L;

        public long netNoUploadCount = 0L;

        public long netEventFailCount = 0L;

        public long netSendCount = 0L;

        public long netFailInfo2Count = 0L;

        public long netFailInfo3Count = 0L;
        public long netFailInfo4Count = 0L;
        public long netFailInfo5Count = 0L;
        public long netFailOtherCount = 0L;

        @Override
        public final String getName()
        {
            return "NetSendStat";
        }

        @Override
        public final void fromJson(JSONObject jsonObj)
        {
            this.netTotalCount = jsonObj.optLong("ntc", 0L);
            this.netNoDataSendCount = jsonObj.optLong("nndsc", 0L);
            this.netPicCount = jsonObj.optLong("npic", 0L);
            this.netNoUploadCount = jsonObj.optLong("nnuc", 0L);
            this.netEventFailCount = jsonObj.optLong("nefc", 0L);
            this.netSendCount = jsonObj.optLong("nsc", 0L);
            this.netFailInfo2Count = jsonObj.optLong("nfi2c", 0L);
            this.netFailInfo3Count = jsonObj.optLong("nfi3c", 0L);
            this.netFailInfo4Count = jsonObj.optLong("nfi4c", 0L);
            this.netFailInfo5Count = jsonObj.optLong("nfi5c", 0L);
            this.netFailOtherCount = jsonObj.optLong("nfioc", 0L);
        }

        @Override
        public final JSONObject toJson()
                throws JSONException
        {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ntc", this.netTotalCount);
            jsonObject.put("nndsc", this.netNoDataSendCount);
            jsonObject.put("npic", this.netPicCount);
            jsonObject.put("nnuc", this.netNoUploadCount);
            jsonObject.put("nefc", this.netEventFailCount);
            jsonObject.put("nsc", this.netSendCount);
            jsonObject.put("nfi2c", this.netFailInfo2Count);
            jsonObject.put("nfi3c", this.netFailInfo3Count);
            jsonObject.put("nfi4c", this.netFailInfo4Count);
            jsonObject.put("nfi5c", this.netFailInfo5Count);
            jsonObject.put("nfioc", this.netFailOtherCount);
            return jsonObject;
        }

        @Override
        public final boolean resetStat()
        {
            synchronized (this)
            {
                // Adds the send count and the five failure counts to netTotalCount without
                // clearing them, and always returns true. Example: total 10, send 5,
                // netFailInfo2Count 1 and the rest 0 give 16; a second call would add 6 again,
                // which is why StatManager calls it only while migrating data stored below version
                // 2.
                this.netTotalCount += (this.netSendCount + this.netFailInfo2Count + this.netFailInfo3Count + this.netFailInfo4Count + this.netFailInfo5Count + this.netFailOtherCount);
                return true;
            }
        }
    }

    /**
     * Miscellaneous counters persisted under "ost"; only otherEventCount and otherDataFailCount
     * have increment methods and a reset.
     */
    public static final class OtherStat
            extends StatBase
    {
        public long otherAppStartCount = 0L;

        public long otherEventCount = 0L;

        public long otherEventAtSendFailCount = 0L;

        public long otherEventKeyFailCount = 0L;

        public long otherDataFailCount = 0L;

        public long otherDataRetryFailCount = 0L;

        public long otherDataKeyFailCount = 0L;

        public long otherDataUpdateFailCount = 0L;
        public long otherDataInvalidFailCount = 0L;

        @Override
        public final String getName()
        {
            return "OtherStat";
        }

        @Override
        public final void fromJson(JSONObject jsonObj)
        {
            this.otherAppStartCount = jsonObj.optLong("oasc", 0L);
            this.otherEventCount = jsonObj.optLong("oefc", 0L);
            this.otherEventAtSendFailCount = jsonObj.optLong("oeatsfc", 0L);
            this.otherEventKeyFailCount = jsonObj.optLong("oekfc", 0L);
            this.otherDataFailCount = jsonObj.optLong("odfc", 0L);
            this.otherDataRetryFailCount = jsonObj.optLong("odatrfc", 0L);
            this.otherDataKeyFailCount = jsonObj.optLong("odkfc", 0L);
            this.otherDataUpdateFailCount = jsonObj.optLong("odudfc", 0L);
            this.otherDataInvalidFailCount = jsonObj.optLong("odivcfc", 0L);
        }

        @Override
        public final JSONObject toJson()
                throws JSONException
        {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("oasc", this.otherAppStartCount);
            jsonObject.put("oefc", this.otherEventCount);
            jsonObject.put("oeatsfc", this.otherEventAtSendFailCount);
            jsonObject.put("oekfc", this.otherEventKeyFailCount);
            jsonObject.put("odfc", this.otherDataFailCount);
            jsonObject.put("odatrfc", this.otherDataRetryFailCount);
            jsonObject.put("odkfc", this.otherDataKeyFailCount);
            jsonObject.put("odudfc", this.otherDataUpdateFailCount);
            jsonObject.put("odivcfc", this.otherDataInvalidFailCount);
            return jsonObject;
        }

        @Override
        public final boolean resetStat()
        {
            synchronized (this)
            {
                // Zeroes only the two counters changed by the increment methods below; the other
                // seven keep their values, and the result is always true.
                this.otherEventCount = 0L;
                this.otherDataFailCount = 0L;
            }
            return true;
        }

        /**
         * Adds one to otherDataFailCount, stored under the key "odfc".
         */
        public final synchronized void increaseEventCount() {
            this.otherDataFailCount += 1L;
        }

        /**
         * Adds one to otherEventCount, stored under the key "oefc".
         */
        public final synchronized void increaseOtherCount() {
            this.otherEventCount += 1L;
        }
    }

    /**
     * Plain counter holder with no locking of its own; EventSortStat.toJson reads it while holding
     * the EventSortStat monitor.
     */
    public static final class EventSortElement
    {
        public long eventRefCount = 0L;

        public long eventRedefCount = 0L;

        public long dataRefCount = 0L;

        public long dataRefTimeCount = 0L;

        public long dataIgnoreCount = 0L;
    }

    /**
     * Maps keys of the form tagTypeKey-eventID to EventSortElement counters; the map is a raw
     * HashMap, so every key and value is cast when read back.
     */
    public static final class EventSortStat extends StatBase
    {
        public final HashMap elements = new HashMap<>();

        @Override
        public final String getName()
        {
            return "EventSortStat";
        }

        @Override
        public final void fromJson(JSONObject jsonObj)
        {
            String key;
            // Merges into the existing map: a loaded key replaces the element stored under it,
            // other entries stay, and a key whose value is not a JSON object is skipped without a
            // log.
            for (Iterator<?> it = jsonObj.keys(); it.hasNext();)
            {
                key = (String)it.next();
                JSONObject jsonObject = jsonObj.optJSONObject(key);
                if (jsonObject != null)
                {
                    EventSortElement eventSortElement = new EventSortElement();
                    eventSortElement.eventRefCount = jsonObject.optLong("erefc", 0L);
                    eventSortElement.eventRedefCount = jsonObject.optLong("erdefc", 0L);
                    eventSortElement.dataRefCount = jsonObject.optLong("drefc", 0L);
                    eventSortElement.dataRefTimeCount = jsonObject.optLong("drtefc", 0L);
                    eventSortElement.dataIgnoreCount = jsonObject.optLong("diefc", 0L);
                    this.elements.put(key, eventSortElement);
                }
            }
        }

        @Override
        public final synchronized JSONObject toJson()
                throws JSONException
        {
            JSONObject jsonObject = new JSONObject();
            // Each map key becomes a top-level JSON key holding a nested object with the five
            // counters under the same keys fromJson reads; a null element is left out.
            Iterator<?> it = this.elements.keySet().iterator();
            while (it.hasNext())
            {
                String key = (String)it.next();
                EventSortElement eventSortElement = (EventSortElement)this.elements.get(key);
                if (eventSortElement != null)
                {
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("erefc", eventSortElement.eventRefCount);
                    jsonObj.put("erdefc", eventSortElement.eventRedefCount);
                    jsonObj.put("drefc", eventSortElement.dataRefCount);
                    jsonObj.put("drtefc", eventSortElement.dataRefTimeCount);
                    jsonObj.put("diefc", eventSortElement.dataIgnoreCount);
                    jsonObject.put(key, jsonObj);
                }
            }
            return jsonObject;
        }

        /**
         * Returns the shared element for the key, creating and storing it on first use so later
         * calls for the same tag, type and event id update the same counters. A null or empty
         * eventID maps to "emptyEventID", so both share one element, for example tagTypeKey plus
         * "-emptyEventID".
         */
        public final synchronized EventSortElement getElement(String tag, String type, String eventID)
        {
            String tagTypeKey = AppLogger.getTagTypeKey(tag, type);
            String eventKey = tagTypeKey + "-" + ((eventID == null || eventID.isEmpty()) ? "emptyEventID" : eventID);

            EventSortElement eventSortElement = (EventSortElement)this.elements.get(eventKey);
            if (eventSortElement != null) {
                return eventSortElement;
            }
            eventSortElement = new EventSortElement();
            this.elements.put(eventKey, eventSortElement);
            Logger2.debug("EventSortStat", "getElement tag=" + tag + ",type=" + type + ",eventID=" + eventID + ",size=" + this.elements.size());
            return eventSortElement;
        }
    }

    /**
     * Counters for one tag and type; incrementEventCount locks this element, not the TagTypeStat
     * that holds it.
     */
    public static final class TagTypeElement
    {
        public long eventCount = 0L;

        public long dataCount = 0L;

        public long sendCount = 0L;

        public long sendFailCount = 0L;

        public long sendDropCount = 0L;

        public long sendCostTime = 0L;

        public long overSendCount = 0L;

        public final synchronized void incrementEventCount() {
            this.eventCount += 1L;
        }

        /**
         * Uses the same "tt" prefixed keys that TagTypeStat.fromJson reads back.
         */
        public final JSONObject toJson()
                throws JSONException
        {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ttec", this.eventCount);
            jsonObject.put("ttdc", this.dataCount);
            jsonObject.put("ttsc", this.sendCount);
            jsonObject.put("ttsfc", this.sendFailCount);
            jsonObject.put("ttsdc", this.sendDropCount);
            jsonObject.put("ttsct", this.sendCostTime);
            jsonObject.put("ttosc", this.overSendCount);
            return jsonObject;
        }
    }

    /**
     * Maps AppLogger tag-type keys to TagTypeElement counters in a raw HashMap, persisted under
     * "ttst".
     */
    public static final class TagTypeStat
            extends StatBase
    {
        public final HashMap elements = new HashMap<>();

        @Override
        public final String getName()
        {
            return "TagTypeStat";
        }

        @Override
        public final void fromJson(JSONObject jsonObj)
        {
            String tagType;
            // Merges like EventSortStat.fromJson: loaded keys replace existing elements and other
            // entries stay, but a key whose value is not a JSON object is logged as a warning.
            for (Iterator<?> it = jsonObj.keys(); it.hasNext();)
            {
                tagType = (String)it.next();
                JSONObject jsonObject = jsonObj.optJSONObject(tagType);
                if (jsonObject != null)
                {
                    TagTypeElement tagTypeElement = new TagTypeElement();
                    tagTypeElement.eventCount = jsonObject.optLong("ttec", 0L);
                    tagTypeElement.dataCount = jsonObject.optLong("ttdc", 0L);
                    tagTypeElement.sendCount = jsonObject.optLong("ttsc", 0L);
                    tagTypeElement.sendFailCount = jsonObject.optLong("ttsfc", 0L);
                    tagTypeElement.sendDropCount = jsonObject.optLong("ttsdc", 0L);
                    tagTypeElement.sendCostTime = jsonObject.optLong("ttsct", 0L);
                    tagTypeElement.overSendCount = jsonObject.optLong("ttosc", 0L);
                    this.elements.put(tagType, tagTypeElement);
                }
                else
                {
                    Logger2.warn("TagTypeStat", "fromJson tagTye=" + tagType + " jsonObj null");
                }
            }
        }

        /**
         * Synchronized so the map is not changed by getElement while it is being walked; each
         * element is written through its own toJson, and null elements are logged and left out.
         */
        @Override
        public final synchronized JSONObject toJson()
                throws JSONException
        {
            JSONObject jsonObject = new JSONObject();
            Iterator<?> it = this.elements.keySet().iterator();
            while (it.hasNext())
            {
                String tagType = (String)it.next();
                TagTypeElement tagTypeElement = (TagTypeElement)this.elements.get(tagType);
                if (tagTypeElement != null) {
                    jsonObject.put(tagType, tagTypeElement.toJson());
                }
                else {
                    Logger2.warn("TagTypeStat", "toJson tagTye=" + tagType + " element null");
                }
            }
            return jsonObject;
        }

        /**
         * Same get-or-create pattern as EventSortStat.getElement, keyed only by
         * AppLogger.getTagTypeKey(tag, type) with no event id suffix.
         */
        public final synchronized TagTypeElement getElement(String tag, String type) {
            String tagTypeKey = AppLogger.getTagTypeKey(tag, type);

            TagTypeElement tagTypeElement = (TagTypeElement)this.elements.get(tagTypeKey);
            if (tagTypeElement != null) {
                return tagTypeElement;
            }
            tagTypeElement = new TagTypeElement();
            this.elements.put(tagTypeKey, tagTypeElement);
            Logger2.debug("TagTypeStat", "getTagTypeElement tag=" + tag + ",type=" + type + ",size=" + this.elements.size());
            return tagTypeElement;
        }

    }
}
