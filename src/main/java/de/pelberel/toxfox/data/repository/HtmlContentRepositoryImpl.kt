/*
 * Resolves a URL for each static HTML page. It prefers a copy cached in the app's files directory
 * and otherwise falls back to the page bundled in assets. Building the repository schedules a
 * caching job for every page, and each cache miss schedules a job again for that page.
 */
package de.pelberel.toxfox.data.repository

import android.content.Context
import android.net.Uri

import de.pelberel.toxfox.domain.model.StaticHtmlPage
import de.pelberel.toxfox.domain.repository.HtmlContentRepository

import java.util.Locale

internal class HtmlContentRepositoryImpl(
    private val appContext: Context
) : HtmlContentRepository {

    init {
        for (page in StaticHtmlPage.values()) {
            scheduleCacheJob(page)
        }
    }

    override fun getContentUrl(page: StaticHtmlPage): String {
        // The cached file keeps the page name's case, for example ABOUT.html.
        val file = appContext.htmlContentFilePath(page)
        return if (file.exists()) {
            Uri.fromFile(file).toString()
        } else {
            scheduleCacheJob(page)
            "$assetHtmlUriPrefix${page.name.lowercase(Locale.getDefault())}.html"
        }
    }

    private fun scheduleCacheJob(page: StaticHtmlPage) {
        CacheHtmlWorker.schedule(appContext, page)
    }

    companion object {
        private const val assetHtmlUriPrefix = "file:///android_asset/"
    }
}

internal fun Context.htmlContentFilePath(page: StaticHtmlPage) =
    filesDir.resolve("${page.name}.html")
