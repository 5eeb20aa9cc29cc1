package com.welredor.android.identify

import arrow.core.Option

internal interface IdentityAssociator {

    /**
     * Passing None removes the alias; IdentityPersister deletes the tag's record in that case.
     */
    fun associateIdentity(identity: Option<String>, tag: String, properties: Map<String, Any>)

}
