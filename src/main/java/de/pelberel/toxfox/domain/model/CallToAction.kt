/*
 * Lists seven call-to-action kinds, six named after missing or outdated data.
 */
package de.pelberel.toxfox.domain.model

enum class CallToAction {
    MissingCategory,
    MissingVendor,
    MissingReachContact,
    MissingReachRequest,
    OutdatedReachRequest,
    MissingIngredients,
    SendProtest,
}
