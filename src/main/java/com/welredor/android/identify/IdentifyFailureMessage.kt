/*
 * Builds the failure message lazily, naming the user id and the aliases of the identify request.
 */
package com.welredor.android.identify

import com.welredor.android.identify.db.model.AliasEntity

internal class IdentifyFailureMessage(
    private val userId: String,
    private val aliases: List<AliasEntity>
): () -> String {
    override fun invoke(): String {
        return "Cannot identify aliases (userId: $userId, aliases: $aliases"
    }
}
