package platform

import java.lang.reflect.Method

/**
 * Adds suppressed exceptions by calling [Throwable.addSuppressed] through reflection, and does nothing where that
 * method cannot be found.
 */
open class SuppressionHelper {
  open fun addSuppressed(cause: Throwable, exception: Throwable) {
    SuppressedExceptionsAdder.method?.invoke(cause, exception)
  }

  object SuppressedExceptionsAdder {
    @JvmField
    val method: Method?

    init {
      val throwableMethods = Throwable::class.java.methods
      // Matches only the one-argument Throwable overload; when it is absent, method stays null and
      // addSuppressed does nothing.
      method = throwableMethods.find {
        it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java
      }
      // Looked up as well, but the result is not used.
      throwableMethods.find { it.name == "getSuppressed" }
    }
  }
}
