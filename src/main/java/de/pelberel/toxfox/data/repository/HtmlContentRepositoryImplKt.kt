@file:JvmName("HtmlContentRepositoryImplKt")

package de.pelberel.toxfox.data.repository

import android.content.Context

import de.pelberel.toxfox.domain.model.StaticHtmlPage

/**
 * The cached file is filesDir/<enum name>.html, and the name keeps its original case.
 */
internal fun Context.htmlContentFilePath(page: StaticHtmlPage) =
    filesDir.resolve("${page.name}.html")
