package com.welredor.android.identify

import com.welredor.android.identify.AliasProviderAdapter
import com.welredor.android.identify.db.model.AliasEntity

/**
 * Returns true when any entity's tag equals the provider's name. Only the name is compared, never
 * the alias value.
 */
internal class UnsentAliasFilter(
    private val list: List<AliasEntity>
) : (AliasProviderAdapter) -> Boolean {
    override fun invoke(alias: AliasProviderAdapter): Boolean {
        val find = list.find { it.tag == alias.name }
        return find != null
    }
}
