/*
 * Abstracts fetching the push messaging token as a suspending call that may yield null.
 */
package de.pelberel.toxfox.data.remote.pushmessaging

interface GetFcmToken {
    suspend operator fun invoke(): String?
}
