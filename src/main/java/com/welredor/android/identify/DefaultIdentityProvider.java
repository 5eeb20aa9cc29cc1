/*
 * A provider built with the string "default" whose setIdentity hands each identity straight to
 * notifyIdentity.
 */
package com.welredor.android.identify;

import com.welredor.android.identity.IdentityProviderBase;

public final class DefaultIdentityProvider extends IdentityProviderBase {

    public DefaultIdentityProvider() {
        super("default");
    }

    public void setIdentity(String identity) {
        super.notifyIdentity(identity);
    }

}
