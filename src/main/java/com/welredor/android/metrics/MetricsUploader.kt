/*
 * Uploads metrics held in the local dao to the metric API. The stream of unpublished context
 * records is combined with the latest config and debounced. For each context, its stored metrics
 * are split into chunks of the configured batch size, and each chunk is posted with the context
 * and user agent. A chunk is deleted locally after a successful upload, or after an HTTP error
 * that RetryPolicy marks unrecoverable. Other IO and HTTP failures are swallowed, so those rows
 * stay stored for a later pass.
 */
package com.welredor.android.metrics

import com.welredor.android.common.Logger
import com.welredor.android.common.RetryPolicy
import com.welredor.android.common.executeWelredorRetry
import com.welredor.android.config.ConfigProvider
import com.welredor.android.metrics.api.MetricApi
import com.welredor.android.metrics.api.models.MetricBody
import com.welredor.android.metrics.api.models.MetricContext
import com.welredor.android.metrics.api.models.MetricItem
import com.welredor.android.metrics.db.MetricsDao
import com.welredor.android.metrics.db.model.MetricContextRecord
import com.welredor.android.metrics.db.model.StoredMetric
import com.welredor.android.network.NetworkMonitor
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.rxkotlin.combineLatest
import java.io.IOException
import java.util.concurrent.TimeUnit
import retrofit2.HttpException

internal class MetricsUploader (
    private val api: MetricApi,
    private val dao: MetricsDao,
    private val networkMonitor: NetworkMonitor,
    private val logger: Logger,
    private val configProvider: ConfigProvider,
    private val includeLabels: Boolean,
) {

    /**
     * onErrorComplete turns any error that reaches the end into normal completion, so callers
     * never see a failure from this Completable.
     */
    fun publishPendingMetrics(): Completable {
        val contextsFlowable = dao.unpublishedMetric()
        // LATEST keeps only the newest config when downstream is slower than config updates.
        val configFlowable = configProvider.configuration.toFlowable(BackpressureStrategy.LATEST)

        // The pair is re-emitted whenever either the pending record list or the config changes.
        return contextsFlowable.combineLatest(configFlowable)
            // publish at once when a full batch is pending, otherwise wait for the configured quiet period
            .debounce { (_, sdkConfig) ->
                val delay = when {
                    // With a limit of 50 and 60 stored metrics, the delay is 0 and upload starts
                    // at once. With 10 stored, it waits metricDebounceInSeconds, and any new
                    // emission during that wait restarts the timer.
                    dao.countMetrics() >= sdkConfig.metricBatchSizeLimit -> 0L
                    else -> sdkConfig.metricDebounceInSeconds
                }

                Flowable.timer(delay, TimeUnit.SECONDS)
            }
            .flatMapCompletable { (metricsRecordList, sdkConfig) ->
                Flowable.fromIterable(metricsRecordList)
                    .flatMapCompletable { metricsRecord ->
                        dao.metricsForContext(metricsRecord.id)
                            .flatMapCompletable { listOfMetrics ->

                                Flowable.fromIterable(listOfMetrics.chunked(sdkConfig.metricBatchSizeLimit))
                                    .executeWelredorRetry(logger, "Attempting to publish metrics")
                                    .flatMapCompletable { metrics ->
                                        api.trackMetrics(
                                            metricsRecord.userAgent.ifEmpty { null },
                                            MetricBody(
                                                context = metricsRecord.toMetricContext(),
                                                data = metrics.map { it.toMetricItem() }
                                            )
                                        )
                                            .doOnError { throwable: Throwable ->
                                                if (throwable is HttpException && RetryPolicy.isUnrecoverableError(throwable.code())) {
                                                    // Removes the chunk so an error the policy deems
                                                    // unrecoverable is not resent on every pass.
                                                    dao.deleteMetrics(metricsRecord, metrics)
                                                }
                                            }
                                            .doOnComplete {
                                                // Deletes only the chunk just uploaded, leaving
                                                // other chunks of the same context for their own
                                                // requests.
                                                dao.deleteMetrics(metricsRecord, metrics)
                                            }
                                            .compose(networkMonitor.ignoreWelredorServerErrors { "Error tracking events" })
                                            .onErrorResumeNext { t ->
                                                if (t is IOException || t is HttpException) {
                                                    // Converting IO and HTTP failures into completion
                                                    // keeps one failed chunk from stopping the remaining
                                                    // chunks and contexts, and leaves its rows in the
                                                    // dao.
                                                    Completable.complete()
                                                } else {
                                                    // Any other error ends the whole upload chain and is
                                                    // then absorbed by the final onErrorComplete.
                                                    Completable.error(t)
                                                }
                                            }
                                    }
                            }
                    }
            }
            .onErrorComplete()
    }

    /**
     * The sdk field is fixed to "android"; version and environment come from the stored context
     * record.
     */
    private fun MetricContextRecord.toMetricContext(): MetricContext =
        MetricContext(
            sdk = "android",
            sdkVersion = sdkVersion,
            environment = environment
        )

    private fun StoredMetric.toMetricItem(): MetricItem =
        MetricItem(
            name = name,
            date = date,
            value = value,
            labels = if (includeLabels) {
                // Labels are sent only when the uploader was built with includeLabels.
                labels
            } else {
                // Null rather than an empty map, so disabled labels are left out as absent.
                null
            }
        )
}
