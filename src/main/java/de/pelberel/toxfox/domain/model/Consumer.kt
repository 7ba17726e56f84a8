package de.pelberel.toxfox.domain.model

/**
 * isConfirmed defaults to null, which is distinct from false and included in equality.
 */
data class Consumer(
    val name: String,
    val email: String,
    val country: Country,
    val ccOnRequests: Boolean,
    val isConfirmed: Boolean? = null
)
