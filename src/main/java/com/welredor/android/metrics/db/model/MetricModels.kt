package com.welredor.android.metrics.db.model

/**
 * id is the metric_contexts row; the three strings together are unique.
 */
data class MetricContextRecord(val id: Long, val userAgent: String, val sdkVersion: String, val environment: String)

/** A tracked metric; date in epoch milliseconds, id its row. */
data class StoredMetric(val name: String, val date: Long, val value: Double, val labels: Map<String, Any>, val id: Long = 0)
