/*
 * Reports how an operation ended: onComplete on success, or onError with a message on failure.
 */
package net.pelvevik.android.core;

public interface ResultCallback {

    void onComplete();

    void onError(String message);
}
