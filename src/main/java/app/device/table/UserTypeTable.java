package app.device.table;

import java.util.HashMap;

/**
 * The reported user type per value of ro.logsystem.usertype: 1 is the default (commercial)
 * user, 3 and 5 the test users for whom the app's loggers turn debug output on.
 */
public final class UserTypeTable {
    public static final HashMap<String, String> userTypes = new HashMap<>();

    static {
        userTypes.put("1", "commercial");
        userTypes.put("3", "beta");
        userTypes.put("5", "beta");
    }

    private UserTypeTable() {
    }
}
