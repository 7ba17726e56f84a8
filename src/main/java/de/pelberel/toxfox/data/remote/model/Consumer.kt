/*
 * Consumer record with contact details and flags; is_confirmed is nullable, so it may be absent.
 */
package de.pelberel.toxfox.data.remote.model

data class Consumer(
    val name: String,
    val email: String,
    val country_code: String,
    val cc_on_requests: Boolean,
    val is_confirmed: Boolean?
)
