/*
 * Maps a static HTML page to a content URL string.
 */
package de.pelberel.toxfox.domain.repository

import de.pelberel.toxfox.domain.model.StaticHtmlPage

interface HtmlContentRepository {

    fun getContentUrl(page: StaticHtmlPage): String
}
