package com.welredor.android.common.model

/**
 * A request the server refused: the HTTP status and the message of its error body.
 */
class RequestError(val code: Int, override val message: String?) : Exception(message)
