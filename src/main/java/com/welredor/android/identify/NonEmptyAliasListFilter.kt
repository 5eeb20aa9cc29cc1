/*
 * Passes only non-empty alias lists, so publishUnsentAliases skips emissions that have no unsent
 * aliases.
 */
package com.welredor.android.identify

import com.welredor.android.identify.db.model.AliasEntity
import io.reactivex.functions.Predicate

internal object NonEmptyAliasListFilter : Predicate<List<AliasEntity>> {
    override fun test(t: List<AliasEntity>): Boolean {
        return t.isNotEmpty()
    }
}
