/*
 * Lists four behaviour values, one of which is NotSupported.
 */
package de.pelberel.toxfox.domain.model

enum class Behaviour {
    ReachForProduct,
    TrackIngredients,
    ReachForPackaging,
    NotSupported,
}
