/*
 * The four safety verdicts that a Product reports through its non-nullable safety_state field.
 */
package de.pelberel.toxfox.data.remote.model

enum class SafetyState {
    safe,
    unsafe,
    unknown,
    not_supported,


}
