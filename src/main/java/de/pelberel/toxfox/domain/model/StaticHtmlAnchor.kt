package de.pelberel.toxfox.domain.model

/**
 * Anchors of [StaticHtmlPage].
 *
 * @property anchorValue the value corresponding an existing anchor definition.
 */
enum class StaticHtmlAnchor(val anchorValue: String) {
    None(""),
    SupportedProducts("products"),
    Packaging("packaging"),
    Hazards("hazards"),
    /**
     * Look pages up by anchorValue, not by the constant name. Here the two differ.
     */
    ReachProducts("support"),
}
