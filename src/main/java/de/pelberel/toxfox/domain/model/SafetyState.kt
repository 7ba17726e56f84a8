package de.pelberel.toxfox.domain.model

/**
 * A safety state for barcodes or articles.
 */
enum class SafetyState {
    Safe, Unsafe, Unknown,

    NotSupported
}
