package com.welredor.android.common

import com.squareup.moshi.JsonAdapter
import com.welredor.android.common.model.RequestError
import retrofit2.HttpException

/**
 * An HTTP failure becomes a RequestError with the message of its error body; any other error is
 * kept as it is.
 */
fun Throwable.toRequestError(adapter: JsonAdapter<RequestError>): Throwable {
    if (this !is HttpException) {
        return this
    }
    // A missing or unparsable error body gives null, and the HTTP status message is used.
    val body = runCatching { response()?.errorBody()?.string()?.let(adapter::fromJson) }.getOrNull()
    return RequestError(code(), body?.message ?: message())
}
