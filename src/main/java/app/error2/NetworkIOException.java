/*
 * Declares a final IOException subtype that adds nothing beyond its serialization version number.
 */
package app.error2;

import java.io.IOException;

public final class NetworkIOException extends IOException {
    private static final long serialVersionUID = -7280778431581963740L;
}
