package com.welredor.android.identify

import arrow.core.Option

internal interface IdentityAssociator {

    /**
     * Passing None removes the alias; IdentityPersister deletes the tag's record in that case.
     * Properties default to an empty map.
     */
    fun associateIdentity(identity: Option<String>, tag: String, properties: Map<String, Any> = emptyMap())

}
