/*
 * Exposes identity values as an RxJava Observable of strings for subscribers.
 */
package com.welredor.android.identify;

import io.reactivex.Observable;

public interface IdentityStream {

    Observable<String> observeIdentity();

}
