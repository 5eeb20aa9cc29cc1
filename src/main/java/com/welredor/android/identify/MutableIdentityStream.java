/*
 * An identity stream that also accepts new identities through updateIdentity.
 */
package com.welredor.android.identify;

public interface MutableIdentityStream extends IdentityStream {

    void updateIdentity(String identity);
}
