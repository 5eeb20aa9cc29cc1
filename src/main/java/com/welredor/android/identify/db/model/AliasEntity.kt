/*
 * One aliases row, with the properties column already parsed into a map.
 */
package com.welredor.android.identify.db.model

data class AliasEntity(
    val tag: String,
    val stringifiedAlias: String,
    val properties: Map<String, Any>,
    val welredorId: String,
    val hasUnpublishedProperties: Boolean
)
