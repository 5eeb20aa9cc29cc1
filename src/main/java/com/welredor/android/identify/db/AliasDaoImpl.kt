/*
 * Reads and writes the aliases table through a SQLiteOpenHelper and turns every read into a live
 * stream. Each write ends by pushing Unit into one shared BehaviorProcessor. Every query Flowable
 * maps each such signal to a fresh run of its SQL, so a subscriber gets the current rows at once
 * and again after each write made through this object. Properties are kept as JSON text through
 * one Moshi adapter, encoded on insert and update and parsed on read.
 */
package com.welredor.android.identify.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.welredor.android.identify.db.model.AliasEntity
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

class AliasDaoImpl(private val database: SQLiteOpenHelper) : AliasDao {

    /**
     * It starts out holding Unit, so a new subscriber triggers one query at once. Writes that do
     * not go through this class send no signal.
     */
    private val changes = BehaviorProcessor.createDefault(Unit)

    private val propertiesAdapter = Moshi.Builder().build().adapter<Map<String, Any>>(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
    )

    override fun aliases(): Flowable<List<AliasEntity>> = observe("SELECT * FROM aliases")

    override fun unsentAliases(): Flowable<List<AliasEntity>> =
        observe("SELECT * FROM aliases WHERE welredorId = ?", UNPUBLISHED)

    override fun stalePropertyAliases(): Flowable<List<AliasEntity>> =
        observe("SELECT * FROM aliases WHERE hasUnpublishedProperties = 1 AND welredorId != ?", UNPUBLISHED)

    override fun insertOrUpdate(vararg aliases: AliasEntity) {
        val db = database.writableDatabase
        // All rows share one transaction: an exception before setTransactionSuccessful rolls back
        // every row of the call.
        db.beginTransaction()
        try {
            aliases.forEach {
                val values = ContentValues()
                values.put("tag", it.tag)
                values.put("stringifiedAlias", it.stringifiedAlias)
                values.put("properties", propertiesAdapter.toJson(it.properties))
                values.put("welredorId", it.welredorId)
                // SQLite stores the Boolean as 1 or 0, and query reads it back by comparing with
                // 1.
                values.put("hasUnpublishedProperties", it.hasUnpublishedProperties)
                // CONFLICT_REPLACE on the tag key overwrites that tag's existing row, so inserting
                // a known tag acts as an update.
                db.insertWithOnConflict("aliases", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        // Sent after endTransaction, so the re-run queries see committed rows. It fires even for a
        // call with no aliases, but is not reached if the transaction threw.
        changes.onNext(Unit)
    }

    /**
     * Only the tag's existing row changes. With no match it returns 0 and still signals a change.
     */
    override fun updatePropertiesForTag(tag: String, properties: Map<String, Any>): Int {
        val values = ContentValues()
        values.put("properties", propertiesAdapter.toJson(properties))
        // Setting the flag returns the alias to stalePropertyAliases if it already has a server
        // id.
        values.put("hasUnpublishedProperties", true)
        return database.writableDatabase.update("aliases", values, "tag = ?", arrayOf(tag))
            .also { changes.onNext(Unit) }
    }

    /**
     * Returns 0 or 1, since tag is the primary key.
     */
    override fun removeForTag(tag: String): Int =
        database.writableDatabase.delete("aliases", "tag = ?", arrayOf(tag))
            .also { changes.onNext(Unit) }

    /**
     * onBackpressureLatest keeps only the newest pending signal for a slow subscriber, so it runs
     * one query for the latest state instead of one per write.
     */
    private fun observe(sql: String, vararg args: String): Flowable<List<AliasEntity>> =
        changes.onBackpressureLatest().map { query(sql, args) }

    /**
     * toList must stay inside use: the sequence is lazy and would otherwise read a closed cursor.
     * generateSequence stops when moveToNext returns false.
     */
    private fun query(sql: String, args: Array<out String>): List<AliasEntity> =
        database.readableDatabase.rawQuery(sql, args).use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor else null }.map {
                // A properties column that parses to null becomes an empty map.
                AliasEntity(
                    tag = it.getString(it.getColumnIndexOrThrow("tag")),
                    stringifiedAlias = it.getString(it.getColumnIndexOrThrow("stringifiedAlias")),
                    properties = propertiesAdapter.fromJson(it.getString(it.getColumnIndexOrThrow("properties"))).orEmpty(),
                    welredorId = it.getString(it.getColumnIndexOrThrow("welredorId")),
                    hasUnpublishedProperties = it.getInt(it.getColumnIndexOrThrow("hasUnpublishedProperties")) == 1
                )
            }.toList()
        }

    private companion object {
        /**
         * This welredorId marks aliases not yet identified; the unsent and stale queries both
         * match against it.
         */
        const val UNPUBLISHED = "UNPUBLISHED"
    }
}
