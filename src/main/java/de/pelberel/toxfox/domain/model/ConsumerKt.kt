@file:JvmName("ConsumerKt")

package de.pelberel.toxfox.domain.model

import android.util.Patterns

/**
 * matches() requires the entire string to fit, so surrounding whitespace makes it invalid.
 */
fun String.isInvalidEmail() = !Patterns.EMAIL_ADDRESS.matcher(this).matches()

// A valid name is non-blank and contains at least one space (first and last name).
fun String.isInvalidName() = isBlank() or !contains(' ')
