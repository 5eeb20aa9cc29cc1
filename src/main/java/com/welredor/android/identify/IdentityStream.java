package com.welredor.android.identify;

import io.reactivex.p;

/**
 * Read side only. MutableIdentityStream adds the single write method.
 */
public interface IdentityStream {

    p<String> observeIdentity();

}
