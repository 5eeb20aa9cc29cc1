/*
 * Holds the current user id, reading it from key-value storage under "userId" at construction and
 * generating one through the injected provider when none is stored. Every change goes through
 * updateIdentity, which writes storage first and then updates the property and the subject, so all
 * three stay in step.
 */
package com.welredor.android.identify

import arrow.core.None
import arrow.core.Some
import arrow.core.toOption
import com.welredor.android.common.KeyValueStorage
import com.welredor.android.common.Logger
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

internal class UserIdentityManager(
    private val storage: KeyValueStorage,
    private val logger: Logger,
    private val newUserIdProvider: () -> String
) : MutableIdentityStream {
    private val userIdSubject = BehaviorSubject.create<String>()

    lateinit var userId: String
        private set

    init {
        when (val storedUserId = storage.get("userId").toOption()) {
            is None -> {
                logger.debug("USER: not found, generating")
                generateNewUser()
            }
            is Some -> {
                this.userId = storedUserId.t
                userIdSubject.onNext(storedUserId.t)
            }
        }
    }

    override fun updateIdentity(newUserId: String) {
        logger.debug("USER: update to: $newUserId")
        storage.set("userId", newUserId)
        this.userId = newUserId
        userIdSubject.onNext(newUserId)
    }

    /**
     * Late subscribers get the latest id from the BehaviorSubject, and setting the same id twice
     * in a row emits only once.
     */
    override fun observeIdentity(): Observable<String> = userIdSubject.distinctUntilChanged()

    fun generateNewUser() {
        logger.debug("USER: new user")
        updateIdentity(newUserIdProvider())
    }
}
