package com.welredor.android.metrics

import com.welredor.android.metrics.db.MetricsDao
import com.welredor.android.metrics.db.model.MetricContextRecord
import com.welredor.android.metrics.db.model.StoredMetric
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Stores each tracked metric, dated now, under the current context, one at a time on its own thread;
 * flush waits until every metric tracked before it is stored.
 */
class MetricsTrackerImpl @JvmOverloads constructor(
    private val dao: MetricsDao,
    private val context: MetricContextRecord,
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
) : MetricsTracker {

    override fun track(metric: Metric) {
        // Taken on the caller's thread, so time spent in the queue does not shift the date.
        val date = System.currentTimeMillis()
        executor.execute {
            dao.insertMetric(context, StoredMetric(metric.name, date, metric.value, metric.labels))
        }
    }

    override fun <T> measure(tAction: () -> T, onComplete: (Long) -> Metric): T {
        val start = System.nanoTime()
        val result = tAction()
        // Nanoseconds to milliseconds, truncated: 2_500_000 ns gives 2. If tAction throws, nothing
        // is tracked.
        track(onComplete((System.nanoTime() - start) / 1_000_000))
        return result
    }

    override fun flush() {
        // With the default single-thread executor, the empty task runs after every earlier one, so
        // get returns once they are stored.
        executor.submit {}.get()
    }
}
