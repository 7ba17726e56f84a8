package de.pelberel.toxfox.domain.model

import android.util.Patterns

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

/**
 * matches() requires the entire string to fit, so surrounding whitespace makes it invalid.
 */
fun String.isInvalidEmail() = !Patterns.EMAIL_ADDRESS.matcher(this).matches()

// A valid name is non-blank and contains at least one space (first and last name).
fun String.isInvalidName() = isBlank() or !contains(' ')
