/*
 * Registration body with a client key and an optional registration id that defaults to null.
 */
package de.pelberel.toxfox.data.remote.model

data class ClientRegistrationBody(
    val client_key: String,
    val fcm_registration_id: String? = null,
)
