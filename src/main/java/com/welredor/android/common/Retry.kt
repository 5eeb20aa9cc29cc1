package com.welredor.android.common

import io.reactivex.Flowable
import java.io.IOException
import retrofit2.HttpException

/**
 * Codes outside 400..499, such as 500 or 503, are never unrecoverable, so retry keeps trying them.
 */
object RetryPolicy {
    /**
     * A client error other than a timeout (408) or throttling (429): sending it again gives the same answer.
     */
    fun isUnrecoverableError(code: Int): Boolean = code in 400..499 && code != 408 && code != 429
}

/**
 * Logs the attempt, then resubscribes up to three times after an IO failure or a recoverable HTTP status.
 */
fun <T> Flowable<T>.executeWelredorRetry(logger: Logger, message: String): Flowable<T> =
    doOnSubscribe { logger.debug(message) }
        .retry(3) { it is IOException || (it is HttpException && !RetryPolicy.isUnrecoverableError(it.code())) }
