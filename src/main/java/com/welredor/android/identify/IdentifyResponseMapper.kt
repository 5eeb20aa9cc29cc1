package com.welredor.android.identify

import arrow.core.Either
import com.welredor.android.identify.api.model.IdentifyResponse
import io.reactivex.functions.Function

/**
 * Wraps the id from an identify response in Right. Failures become Left later, in
 * AliasIdentityPublisher's onErrorReturn.
 */
internal object IdentifyResponseMapper : Function<IdentifyResponse, Either<Throwable, String>> {
    override fun apply(identifyResponse: IdentifyResponse): Either<Nothing, String> {
        return Either.right(identifyResponse.id)
    }
}
