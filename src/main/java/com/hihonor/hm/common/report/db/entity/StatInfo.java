package com.hihonor.hm.common.report.db.entity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * One row of stat_info: a value aggregated per day, service tag, event and statistic object.
 */
public final class StatInfo {
    /**
     * How a new value is merged into the stored one (see StatReporter.mergeStats).
     */
    public enum StatMethod {
        SUM, MAX, MIN, COUNT
    }

    public Long id;
    public Date date;
    public String serviceTag;
    public String eventId;
    public String dimension;
    public String statObj;
    public StatMethod statMethod;
    public Long statValue;

    /**
     * A new row is dated today.
     */
    public StatInfo(String serviceTag, String eventId) {
        this.serviceTag = serviceTag;
        this.eventId = eventId;
        this.date = new Date();
    }

    public static StatInfo newCount(String serviceTag, String eventId, String dimension, String statObj) {
        StatInfo info = new StatInfo(serviceTag, eventId);
        info.dimension = dimension;
        info.statObj = statObj;
        info.statMethod = StatMethod.COUNT;
        info.statValue = 1L;
        return info;
    }

    /**
     * The day in the form the table stores, yyyy-MM-dd.
     */
    public String getDateStr() {
        return date == null ? null : new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
    }

    /**
     * Same day, tag, event, dimension, object and method: the rows then merge into one.
     */
    public boolean isSame(StatInfo other) {
        return other != null && Objects.equals(getDateStr(), other.getDateStr())
                && Objects.equals(serviceTag, other.serviceTag) && Objects.equals(eventId, other.eventId)
                && Objects.equals(dimension, other.dimension) && Objects.equals(statObj, other.statObj)
                && statMethod == other.statMethod;
    }
}
