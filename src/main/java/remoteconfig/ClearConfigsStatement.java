package remoteconfig;

import storage.AppDatabase;
import storage.SharedSqlStatement;

/**
 * Shared statement that deletes every row of RemoteConfigs. ConfigDaoImpl.clear uses it.
 */
public final class ClearConfigsStatement extends SharedSqlStatement {
    public ClearConfigsStatement(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override // storage.SharedSqlStatement
    public final String createQuery() {
        return "DELETE FROM RemoteConfigs";
    }
}
