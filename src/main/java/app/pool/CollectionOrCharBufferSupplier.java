package app.pool;

import java.util.ArrayList;
import java.util.function.Supplier;

/**
 * Supplies a new list or a new 8192-char buffer, depending on the mode it was created with.
 */
public final class CollectionOrCharBufferSupplier implements Supplier {
    public final int i;

    public CollectionOrCharBufferSupplier(int i) {
        this.i = i;
    }

    @Override
    public final Object get() {
        switch (this.i) {
            case 0:
                return new ArrayList();
            default:
                // Any non-zero mode, negative included, gives a fresh 8192-char array (16 KB) on
                // every call.
                return new char[8192];
        }
    }
}
