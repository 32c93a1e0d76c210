/*
 * Wraps a WrappedError in an IOException; getCause is overridden to return it, because the
 * superclass constructor never receives it.
 */
package app.error2;

import java.io.IOException;

public final class WrappedIOException extends IOException {

  private static final long serialVersionUID = -7047616958165584154L;
  private final WrappedError cause;

  public WrappedIOException(final WrappedError error) {
    cause = error;
  }

  @Override
  public Throwable getCause() {
    return cause;
  }
}
