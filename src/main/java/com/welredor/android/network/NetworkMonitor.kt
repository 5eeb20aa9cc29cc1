package com.welredor.android.network

import com.welredor.android.common.Logger
import io.reactivex.SingleTransformer

class NetworkMonitor(private val logger: Logger) {

    /**
     * Logs a failed request with the caller's message, built only then; the error flows on.
     */
    fun <T> handleNetworkErrors(message: () -> String): SingleTransformer<T, T> =
        SingleTransformer { upstream -> upstream.doOnError { logger.info(message(), it) } }
}
