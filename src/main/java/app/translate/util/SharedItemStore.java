/*
 * Gives the whole process one shared, initially empty list through a holder-class singleton. The
 * list is a plain ArrayList with no locking.
 */
package app.translate.util;

import java.util.ArrayList;

public final class SharedItemStore {

    public static final class InstanceHolder {

        public static final SharedItemStore instance = new SharedItemStore();
    }
    public final ArrayList items = new ArrayList<>(0);

    public static final class Holder {
        public static final SharedItemStore INSTANCE = InstanceHolder.instance;
    }
}
