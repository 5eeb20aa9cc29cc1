/*
 * Passes each alias in list order to IdentityAssociator with an empty map; toOption turns a null
 * identity into None, and an empty list makes no calls.
 */
package com.welredor.android.identify;

import arrow.core.OptionKt;

import com.welredor.android.Alias;

import java.util.List;

import kotlin.collections.MapsKt;

public final class AliasRegistrar {

    private final IdentityAssociator associator;

    public AliasRegistrar(IdentityAssociator associator) {
        this.associator = associator;
    }

    public final void associateAliases(List<Alias> aliases) {
        for (Alias alias: aliases) {
            associator.associateIdentity(OptionKt.toOption(alias.getIdentity()), alias.getTag(), MapsKt.emptyMap());
        }
    }
}
