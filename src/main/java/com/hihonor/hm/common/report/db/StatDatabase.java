/*
 * Room database for the stat_info records; instance is a volatile shared holder, and the subclass
 * supplies the DAO.
 */
package com.hihonor.hm.common.report.db;

import report.stat.db.StatDao;
import androidx.room.RoomDatabase;

public abstract class StatDatabase extends RoomDatabase {
    public static volatile StatDatabase instance;

    public abstract StatDao getStatInfoDao();
}
