/*
 * Keeps a provider only when some alias in the given list has a tag equal to the provider's name.
 */
package com.welredor.android.identify

import com.welredor.android.identity.IdentityProviderBase
import com.welredor.android.identify.db.model.AliasEntity

internal class UnsentAliasFilter(
    private val list: List<AliasEntity>
) : (IdentityProviderBase) -> Boolean {
    override fun invoke(provider: IdentityProviderBase): Boolean {
        return list.find { it.tag == provider.name } != null
    }
}
