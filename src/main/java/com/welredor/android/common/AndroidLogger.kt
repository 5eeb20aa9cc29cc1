/*
 * Implements Logger on android.util.Log. debug maps to Log.d and both info forms map to Log.i, all
 * under one tag that defaults to Welredor.
 */
package com.welredor.android.common

import android.util.Log

/**
 * Writes to the Android log under one tag.
 */
class AndroidLogger(private val tag: String = "Welredor") : Logger {
    override fun debug(message: String) {
        Log.d(tag, message)
    }

    override fun info(message: String) {
        Log.i(tag, message)
    }

    override fun info(message: String, throwable: Throwable) {
        Log.i(tag, message, throwable)
    }
}
