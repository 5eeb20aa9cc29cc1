/*
 * Passes only non-empty alias lists, so publishStaleAliases sends nothing when no alias is stale.
 */
package com.welredor.android.identify

import com.welredor.android.identify.db.model.AliasEntity
import io.reactivex.functions.Predicate

internal object NonEmptyListFilter : Predicate<List<AliasEntity>> {
    override fun test(t: List<AliasEntity>): Boolean {
        return t.isNotEmpty()
    }
}
