package com.welredor.android.common

import io.reactivex.Flowable
import io.reactivex.Single

interface Logger {
    fun debug(message: String)

    fun info(message: String)

    /**
     * The throwable form lets logErrors record a failure with its cause.
     */
    fun info(message: String, throwable: Throwable)
}

/**
 * Logs each item that passes, after the given text.
 */
fun <T> Flowable<T>.logEvents(logger: Logger, message: String): Flowable<T> =
    doOnNext { logger.debug("$message: $it") }

/**
 * Logs a failure while doing what the text names; the error flows on.
 */
fun <T> Single<T>.logErrors(logger: Logger, message: String): Single<T> =
    doOnError { logger.info("Error $message", it) }
