/*
 * Carries client credentials for renewing an access token; the registration id defaults to null
 * when it is omitted.
 */
package de.pelberel.toxfox.data.remote.model

class RenewAccessTokenBody(
    val client_id: String,
    val client_key: String,
    val fcm_registration_id: String? = null
) {

}
