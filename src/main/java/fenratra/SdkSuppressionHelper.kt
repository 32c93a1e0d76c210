package fenratra

import platform.SuppressionHelper

/**
 * Version of [SuppressionHelper] which calls [Throwable.addSuppressed] directly, except below Android API 19,
 * where it falls back to the reflective lookup.
 */
open class SdkSuppressionHelper : SuppressionHelper() {
  final override fun addSuppressed(cause: Throwable, exception: Throwable) {
    val sdkVersion = SdkVersion.sdkInt

    // A null version means not Android or an unreadable field, so the direct call is used. Below
    // API 19 Throwable lacks addSuppressed.
    if (sdkVersion != null && sdkVersion < 19) {
      super.addSuppressed(cause, exception)
    } else {
      cause.addSuppressed(exception)
    }
  }

  object SdkVersion {
    @JvmField
    val sdkInt: Int? = try {
      val klass = Class.forName("android.os.Build\$VERSION")
      val field = klass.getField("SDK_INT")
      (field.get(null) as? Int)
    } catch (e: Throwable) {
      // Any lookup failure or a non-positive value leaves sdkInt null.
      null
    }?.takeIf { it > 0 }
  }
}
