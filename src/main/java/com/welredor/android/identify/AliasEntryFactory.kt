/*
 * Builds an AliasEntry whose tag is the provider's name and whose identity is the given alias id.
 */
package com.welredor.android.identify

import com.welredor.android.identify.AliasIdentityPublisher.AliasEntry
import com.welredor.android.identity.IdentityProviderBase

internal class AliasEntryFactory(
    private val provider: IdentityProviderBase
) : (String) -> AliasEntry {
    override fun invoke(aliasId: String): AliasEntry {
        return AliasEntry(provider.name, aliasId)
    }
}
