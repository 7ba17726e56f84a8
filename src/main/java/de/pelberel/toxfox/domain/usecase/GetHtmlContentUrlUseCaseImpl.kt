/*
 * Resolves a static HTML page's content URL by delegating to the HTML content repository,
 * returning its string without change.
 */
package de.pelberel.toxfox.domain.usecase

import de.pelberel.toxfox.domain.model.StaticHtmlPage
import de.pelberel.toxfox.domain.repository.HtmlContentRepository

internal class GetHtmlContentUrlUseCaseImpl(
    private val htmlContentRepo: HtmlContentRepository
) : GetHtmlContentUrlUseCase {

    override operator fun invoke(page: StaticHtmlPage) =
        htmlContentRepo.getContentUrl(page)
}
