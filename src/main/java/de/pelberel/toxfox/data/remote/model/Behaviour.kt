/*
 * Enumerates behaviour kinds, named in snake_case like the remote model fields.
 */
package de.pelberel.toxfox.data.remote.model

enum class Behaviour {
    reach_for_product,
    track_ingredients,
    reach_for_packaging,
    not_supported
}
