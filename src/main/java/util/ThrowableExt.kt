package util

import android.util.Log

/** The throwable's stack trace as text. */
fun Throwable.stackTraceOf(): String = Log.getStackTraceString(this)
