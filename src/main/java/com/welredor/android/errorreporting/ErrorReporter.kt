/*
 * Passes SDK errors to a reporter; the implementation logs the message and throwable at error
 * level under its tag.
 */
package com.welredor.android.errorreporting

import android.util.Log

interface ErrorReporter {
    fun report(message: String, throwable: Throwable)
}

/**
 * Reports errors to the Android log.
 */
class LogErrorReporter(private val tag: String = "Welredor") : ErrorReporter {
    override fun report(message: String, throwable: Throwable) {
        Log.e(tag, message, throwable)
    }
}
