package com.welredor.android.metrics.db

import com.welredor.android.metrics.db.model.MetricContextRecord
import com.welredor.android.metrics.db.model.StoredMetric
import io.reactivex.Flowable
import io.reactivex.Single

interface MetricsDao {
    /** The contexts that have stored metrics; emits again whenever metrics change. */
    fun unpublishedMetric(): Flowable<List<MetricContextRecord>>

    /**
     * Counts stored metrics across all contexts.
     */
    fun countMetrics(): Int

    fun metricsForContext(contextId: Long): Single<List<StoredMetric>>

    /** Stores the metric under the context with the same user agent, SDK version and environment. */
    fun insertMetric(context: MetricContextRecord, metric: StoredMetric)

    /**
     * Deletes only rows that match both a metric's id and the context's id.
     */
    fun deleteMetrics(context: MetricContextRecord, metrics: List<StoredMetric>)
}
