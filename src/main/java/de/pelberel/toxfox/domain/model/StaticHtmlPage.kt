package de.pelberel.toxfox.domain.model

/**
 * List of static HTML pages.
 */
enum class StaticHtmlPage {
    FAQ, PARTNER, TERMS, PRIVACY, IMPRESSUM
}
