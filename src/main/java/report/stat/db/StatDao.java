package report.stat.db;

import com.hihonor.hm.common.report.db.entity.StatInfo;

import java.util.ArrayList;
import java.util.List;

public interface StatDao {
    /**
     * Returns the event's rows whose stored date text differs from date. A null date matches no
     * row, since a comparison with NULL is never true.
     */
    public ArrayList<StatInfo> queryOtherDatesByEvent(String date, String eventId);

    public ArrayList<StatInfo> queryByDateAndEvent(String date, String eventId);

    // Deletes each of the given rows by id
    public void insertAll(List<StatInfo> statList);

    // Inserts the given rows, replacing rows with the same id
    public void saveAll(ArrayList<StatInfo> statList);
}
