/*
 * Lists three countries, each carrying a two-letter code string.
 */
package de.pelberel.toxfox.domain.model

enum class Country(val code: String) {
    Germany("DE"),
    Austria("AT"),
    Switzerland("CH"),
}
