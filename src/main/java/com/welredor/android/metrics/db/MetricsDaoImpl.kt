/*
 * Stores tracked metrics in SQLite, grouped under context rows, and serves them back for batch
 * reading and deletion. insertMetric finds or creates the context row for a user agent, SDK
 * version and environment, then adds the metric under that context's id. insertMetric and
 * deleteMetrics each signal a shared BehaviorProcessor, and unpublishedMetric re-queries on every
 * signal the contexts that still hold metrics. metricsForContext reads one context's metrics
 * lazily. Labels travel as JSON text through one Moshi adapter.
 */
package com.welredor.android.metrics.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.welredor.android.metrics.db.model.MetricContextRecord
import com.welredor.android.metrics.db.model.StoredMetric
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.processors.BehaviorProcessor

class MetricsDaoImpl(private val database: SQLiteOpenHelper) : MetricsDao {

    /**
     * It starts with a value, so each subscriber to unpublishedMetric gets a first list without
     * waiting for a write.
     */
    private val changes = BehaviorProcessor.createDefault(Unit)

    private val labelsAdapter = Moshi.Builder().build().adapter<Map<String, Any>>(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
    )

    override fun unpublishedMetric(): Flowable<List<MetricContextRecord>> =
        changes.onBackpressureLatest().map {
            // Contexts with no metric rows left drop out. ORDER BY the AUTOINCREMENT id keeps
            // contexts in creation order.
            database.readableDatabase.rawQuery(
                "SELECT * FROM metric_contexts WHERE id IN (SELECT contextId FROM metrics) ORDER BY id", null
            ).use { cursor ->
                generateSequence { if (cursor.moveToNext()) cursor else null }.map {
                    // The positional reads follow the table's column order: id, userAgent,
                    // sdkVersion, environment.
                    MetricContextRecord(it.getLong(0), it.getString(1), it.getString(2), it.getString(3))
                }.toList()
            }
        }

    override fun countMetrics(): Int =
        database.readableDatabase.rawQuery("SELECT COUNT(*) FROM metrics", null).use {
            // COUNT(*) always yields exactly one row, so an empty table gives 0 rather than an
            // empty cursor.
            it.moveToFirst()
            it.getInt(0)
        }

    override fun metricsForContext(contextId: Long): Single<List<StoredMetric>> =
        Single.fromCallable {
            database.readableDatabase.rawQuery(
                "SELECT name, date, value, labels, id FROM metrics WHERE contextId = ? ORDER BY id", arrayOf(contextId.toString())
            ).use { cursor ->
                generateSequence { if (cursor.moveToNext()) cursor else null }.map {
                    // The row id is read into StoredMetric.id so that deleteMetrics can remove
                    // exactly these rows.
                    StoredMetric(it.getString(0), it.getLong(1), it.getDouble(2), labelsAdapter.fromJson(it.getString(3)).orEmpty(), it.getLong(4))
                }.toList()
            }
        }

    override fun insertMetric(context: MetricContextRecord, metric: StoredMetric) {
        val db = database.writableDatabase
        // The context lookup and the metric insert share one transaction, so the metric is
        // committed only together with its resolved context id.
        db.beginTransaction()
        try {
            val contextValues = ContentValues()
            contextValues.put("userAgent", context.userAgent)
            contextValues.put("sdkVersion", context.sdkVersion)
            contextValues.put("environment", context.environment)
            // CONFLICT_IGNORE on the UNIQUE triple leaves an existing context untouched. The
            // incoming record's own id is never used.
            db.insertWithOnConflict("metric_contexts", null, contextValues, SQLiteDatabase.CONFLICT_IGNORE)
            // The re-select gets the id whether the row was just inserted or already existed. For
            // example, a second metric with the same user agent, version and environment reuses
            // the first one's context id.
            val contextId = db.rawQuery(
                "SELECT id FROM metric_contexts WHERE userAgent = ? AND sdkVersion = ? AND environment = ?",
                arrayOf(context.userAgent, context.sdkVersion, context.environment)
            ).use {
                it.moveToFirst()
                it.getLong(0)
            }
            val values = ContentValues()
            values.put("contextId", contextId)
            values.put("name", metric.name)
            values.put("date", metric.date)
            values.put("value", metric.value)
            values.put("labels", labelsAdapter.toJson(metric.labels))
            // The metric's own id is not put, so SQLite assigns a new AUTOINCREMENT id.
            db.insert("metrics", null, values)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        // Sent after commit, so unpublishedMetric re-reads committed state.
        changes.onNext(Unit)
    }

    override fun deleteMetrics(context: MetricContextRecord, metrics: List<StoredMetric>) {
        val db = database.writableDatabase
        db.beginTransaction()
        try {
            // Each delete also matches the context id, so a metric id paired with another context
            // removes nothing.
            metrics.forEach {
                db.delete("metrics", "id = ? AND contextId = ?", arrayOf(it.id.toString(), context.id.toString()))
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        // It fires even for an empty list, which causes one extra re-query.
        changes.onNext(Unit)
    }
}
