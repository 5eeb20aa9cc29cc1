package com.welredor.android.network

import com.welredor.android.common.Logger
import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.SingleTransformer
import retrofit2.HttpException

/**
 * Logs at info level, and the message lambdas run only when a request fails.
 */
class NetworkMonitor(private val logger: Logger) {

    /**
     * Logs a failed request with the caller's message, built only then; the error flows on.
     */
    fun <T> handleNetworkErrors(message: () -> String): SingleTransformer<T, T> =
        SingleTransformer { upstream -> upstream.doOnError { logger.info(message(), it) } }

    /**
     * Logs and swallows a server-side failure (HTTP 5xx) with the caller's message; other errors flow on.
     */
    fun ignoreWelredorServerErrors(message: () -> String): CompletableTransformer =
        CompletableTransformer { upstream ->
            upstream.onErrorResumeNext {
                // Only 5xx is swallowed; 4xx and non-HTTP failures such as IOException still fail
                // the Completable.
                if (it is HttpException && it.code() >= 500) {
                    logger.info(message(), it)
                    Completable.complete()
                } else {
                    Completable.error(it)
                }
            }
        }
}
