/*
 * Turns a provider with a non-null uniqueId into an AliasEntry tagged with its name. Other
 * providers yield null, which mapNotNull drops.
 */
package com.welredor.android.identify

import arrow.core.toOption
import com.welredor.android.identify.AliasIdentityPublisher.AliasEntry
import com.welredor.android.identity.IdentityProviderBase

internal object IdentityToAliasEntry : (IdentityProviderBase) -> AliasEntry? {
    override fun invoke(provider: IdentityProviderBase): AliasEntry? {
        return provider.uniqueId.toOption()
            .map(AliasEntryFactory(provider))
            .orNull()
    }
}
