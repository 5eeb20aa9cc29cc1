/*
 * Turns alias listener callbacks into calls on IdentityAssociator: associate sends the id wrapped
 * in Some, disassociate sends None for the same tag, and both pass an empty map, while failures go
 * to ErrorReporter.
 */
package com.welredor.android.identify;

import arrow.core.None;
import arrow.core.Some;

import com.welredor.android.errorreporting.ErrorReporter;
import com.welredor.android.identity.IdentityProviderBase;

import kotlin.collections.MapsKt;

public final class AliasProviderAdapter implements IdentityProviderBase.AliasListener {

    private final IdentityAssociator associator;
    private final ErrorReporter errorReporter;

    public AliasProviderAdapter(IdentityAssociator associator, ErrorReporter errorReporter) {
        this.associator = associator;
        this.errorReporter = errorReporter;
    }

    @Override
    public void associate(String tag, String id) {
        // The tag is passed through unchanged and the empty map adds no extra fields; callers
        // cannot supply any through this path.
        associator.associateIdentity(new Some<>(id), tag, MapsKt.emptyMap());
    }

    @Override
    public void onError(String tag, Throwable t) {
        errorReporter.report("Error in alias provider '" + tag, t);
    }

    @Override
    public void disassociate(String tag) {
        // Same call as associate, but with None in place of a wrapped id.
        associator.associateIdentity(None.INSTANCE, tag, MapsKt.emptyMap());
    }
}
