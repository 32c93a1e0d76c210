package app.pool;

import java.util.ArrayList;
import java.util.function.Supplier;

/**
 * CollectionOrByteBufferSupplier class is responsible for supplying an instance of a collection or
 * a byte buffer based on the provided integer parameter. It implements the Supplier functional
 * interface, allowing it to be used in lambda expressions or method references where a supplier is required.
 *
 */
public final class CollectionOrByteBufferSupplier implements Supplier {
    public final int i;

    // Constructor to initialize the integer parameter
    public CollectionOrByteBufferSupplier(int i) {
        this.i = i;
    }

    // Override the get method from the Supplier interface
    @Override
    public final Object get() {
        // Every call builds a new object, so nothing is shared between callers.
        switch (this.i) {
            // If i is 0, return a new ArrayList
            case 0:
                return new ArrayList();

            // If i is any other value, return a new 8192-byte buffer
            default:
                // The size is fixed at 8192 bytes (8 KB) and does not vary with i.
                return new byte[8192];
        }
    }
}
