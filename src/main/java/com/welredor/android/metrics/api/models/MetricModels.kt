/*
 * Upload body for metrics: one shared context and a list of items whose labels may be null.
 */
package com.welredor.android.metrics.api.models

data class MetricContext(val sdk: String, val sdkVersion: String, val environment: String)

data class MetricItem(val name: String, val date: Long, val value: Double, val labels: Map<String, Any>?)

data class MetricBody(val context: MetricContext, val data: List<MetricItem>)
