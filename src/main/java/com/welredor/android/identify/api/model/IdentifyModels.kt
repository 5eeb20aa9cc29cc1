/*
 * Request and reply shapes of the identify and property calls; an alias's identity and tag may be
 * null.
 */
package com.welredor.android.identify.api.model

data class AliasIdentity(val identity: String?, val tag: String?, val index: Int)

data class IdentifyBody(val userId: String, val aliases: List<AliasIdentity>)

data class IdentifyResponse(val id: String)

data class SetPropertiesBody(val properties: Map<String, Any>)

data class SetPropertiesResponse(val id: String, val properties: Map<String, Any>)
