/*
 * Maps Country values to their string resources and maps those display names back to countries.
 */
package de.pelberel.toxfox.ui.common.util

import android.content.Context

import de.pelberel.toxfox.R
import de.pelberel.toxfox.domain.model.Country

fun Country.stringRes(): Int {
    return when (this) {
        Country.Germany -> R.string.country_germany
        Country.Austria -> R.string.country_austria
        Country.Switzerland -> R.string.country_switzerland
    }
}

/**
 * Compares against the names localized for the given context, so a name in another language or any
 * unmatched text gives null.
 */
fun String.toCountry(context: Context): Country? {
    return when (this) {
        context.getString(Country.Germany.stringRes()) -> Country.Germany
        context.getString(Country.Austria.stringRes()) -> Country.Austria
        context.getString(Country.Switzerland.stringRes()) -> Country.Switzerland
        else -> null
    }
}
