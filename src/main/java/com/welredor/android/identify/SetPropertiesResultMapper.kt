/*
 * Wraps every set-properties response in Right. Request failures are turned into Left by
 * onErrorReturn in AliasPropertiesPublisher.
 */
package com.welredor.android.identify

import arrow.core.Either
import com.welredor.android.identify.api.model.SetPropertiesResponse
import io.reactivex.functions.Function

internal object SetPropertiesResultMapper : Function<SetPropertiesResponse, Either<Throwable, SetPropertiesResponse>> {
    override fun apply(setPropertiesResponse: SetPropertiesResponse): Either<Nothing, SetPropertiesResponse> {
        return Either.right(setPropertiesResponse)
    }
}
