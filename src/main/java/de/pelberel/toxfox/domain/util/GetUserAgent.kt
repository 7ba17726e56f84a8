/*
 * Declares an invocable provider of a user-agent string that takes no arguments.
 */
package de.pelberel.toxfox.domain.util

interface GetUserAgent {
    operator fun invoke(): String
}
