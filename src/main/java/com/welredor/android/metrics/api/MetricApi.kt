package com.welredor.android.metrics.api

import com.welredor.android.metrics.api.models.MetricBody
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Non-2xx answers fail with HttpException, so callers can filter out server errors.
 */
interface MetricApi {
    /** A null user agent leaves the header to the HTTP client. */
    @POST("metrics")
    fun trackMetrics(@Header("User-Agent") userAgent: String?, @Body body: MetricBody): Completable
}
