/*
 * Room shared statement that deletes every RemoteConfigs row. ConfigDaoImpl.clear acquires it,
 * executes it and releases it.
 */
package remoteconfig;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ClearConfigsStatement extends SharedSQLiteStatement {
    public ClearConfigsStatement(RoomDatabase appDatabase) {
        super(appDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM RemoteConfigs";
    }
}
