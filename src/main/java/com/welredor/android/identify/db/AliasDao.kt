package com.welredor.android.identify.db

import com.welredor.android.identify.db.model.AliasEntity
import io.reactivex.Flowable

/**
 * The stored aliases, one per tag. The Flowables emit the current rows, then again after each change.
 */
interface AliasDao {
    fun aliases(): Flowable<List<AliasEntity>>

    /** Aliases not yet identified (welredorId "UNPUBLISHED"). */
    fun unsentAliases(): Flowable<List<AliasEntity>>

    /** Identified aliases whose properties were not yet published. */
    fun stalePropertyAliases(): Flowable<List<AliasEntity>>

    /**
     * Replaces any stored row with the same tag whole, including its welredorId and publish flag.
     */
    fun insertOrUpdate(vararg aliases: AliasEntity)

    /** Sets the tag's properties and marks them unpublished; returns the rows changed. */
    fun updatePropertiesForTag(tag: String, properties: Map<String, Any>): Int

    /**
     * Returns the rows deleted: 0 if the tag was not stored, otherwise 1.
     */
    fun removeForTag(tag: String): Int
}
