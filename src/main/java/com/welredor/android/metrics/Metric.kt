/*
 * Builds named numeric metrics with optional labels through factory functions in the companion
 * object. Durations arrive as milliseconds and are stored as seconds, and counts and byte sizes
 * are widened to Double so every metric shares one value type.
 */
package com.welredor.android.metrics

data class Metric(
    val name: String,
    val value: Double,
    val labels: Map<String, Any> = emptyMap()
) {
    companion object Factory {
        fun batchNoResponseMetric(value: Int): Metric = Metric("sdk_events_batch_no_response_total", value.toDouble())

        fun batchSizeMetric(value: Int): Metric = Metric("sdk_events_batch_size_total", value.toDouble())

        /**
         * The input is milliseconds: 1500 becomes 1.5 seconds.
         */
        fun querylanguageDurationMetric(value: Long): Metric = Metric(
            name = "sdk_events_querylanguage_seconds",
            value = value.toSeconds()
        )

        /**
         * The label uses the enum's string value, so TRACK_EVENT on the UI thread gives
         * function_name "trackEvent" and thread "ui".
         */
        fun functionCallMetric(functionName: WebBridgeMethod, value: Long, isUiThread: Boolean): Metric = Metric(
            name = "sdk_function_call_duration_seconds",
            value = value.toSeconds(),
            labels = mapOf(
                "function_name" to functionName.value,
                "thread" to if (isUiThread) "ui" else "background"
            )
        )

        /**
         * Each call counts one initialisation, and the connectivity label records whether the
         * device was online.
         */
        fun initialisationMetric(isOnline: Boolean): Metric = Metric(
            name = "sdk_initialisation_total",
            value = 1.0,
            labels = mapOf(
                "connectivity" to if (isOnline) {
                    "online"
                } else {
                    "offline"
                }
            )
        )

        fun initialisationTaskDurationMetric(value: Long): Metric = Metric(
            name = "sdk_initialisation_task_duration_seconds",
            value = value.toSeconds()
        )

        /**
         * The fraction is passed through unchanged, with no unit conversion.
         */
        fun heapMemoryLimitMetric(value: Double): Metric = Metric(
            name = "sdk_heap_memory_limit_fraction_used",
            value = value
        )

        fun heapMemoryBytesMetric(value: Long): Metric = Metric(
            name = "sdk_heap_memory_bytes_used",
            value = value.toDouble()
        )

        fun queryStatesBytesMetric(value: Int): Metric = Metric(
            name = "sdk_query_states_byte_total",
            value = value.toDouble()
        )

        /**
         * The caller chooses the name, and no labels are attached.
         */
        fun counterMetric(name: String, value: Int): Metric = Metric(name, value.toDouble())

        /**
         * Divides by 1000.0 as a Double, so 2500 becomes 2.5 and 1 becomes 0.001 rather than
         * rounding to zero.
         */
        private fun Long.toSeconds() = this.toDouble() / 1000.0
    }
}
