/*
 * Contract for resolving a static HTML page to its content URL string.
 */
package de.pelberel.toxfox.domain.usecase

import de.pelberel.toxfox.domain.model.StaticHtmlPage

interface GetHtmlContentUrlUseCase {

    operator fun invoke(page: StaticHtmlPage): String
}
