/*
 * Reports outgoing request sizes as counter metrics from an OkHttp interceptor. A request carrying
 * a TrackRequestSizeMetric header and an integer Content-Length is tracked under the header's
 * value, and the marker header is stripped before forwarding.
 */
package com.welredor.android.metrics

import arrow.core.toOption
import okhttp3.Interceptor
import okhttp3.Response

internal class RequestSizeInterceptor(private val sink: MetricsTracker) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        return request.header("TrackRequestSizeMetric")
            .toOption()
            .flatMap { metricName ->
                request
                    .header("Content-Length")
                    .toOption()
                    .flatMap { it.toIntOrNull().toOption() }
                    .map { metricName to it }
            }.fold(
                {
                    // A missing header or a non-integer Content-Length sends the request on
                    // untouched, with its marker header still in place.
                    chain.proceed(request)
                },
                {
                    val (name, length) = it

                    // We have the metric name & length so track that
                    sink.track(Metric.counterMetric(name, length))

                    // Remove the tracking header before the request is sent on
                    val newRequest = request.newBuilder()
                        .headers(request.headers().newBuilder().removeAll("TrackRequestSizeMetric").build())
                        .build()

                    chain.proceed(newRequest)
                }
            )
    }
}
