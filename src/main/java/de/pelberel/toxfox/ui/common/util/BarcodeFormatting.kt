package de.pelberel.toxfox.ui.common.util

import de.pelberel.toxfox.domain.model.Product

import timber.log.Timber

fun Product.getFormattedBarcode(): String {
    // Falls back to the raw barcode when the standard is unknown, so a string is always returned.
    return getBarcodeFormat()?.format(barcode) ?: barcode
}

private fun Product.getBarcodeFormat(): BarcodeFormat? {
    return when (barcodeStandard) {
        "GTIN-8" -> BarcodeFormat.GTIN_8
        "GTIN-12" -> BarcodeFormat.GTIN_12
        "GTIN-13" -> BarcodeFormat.GTIN_13
        "GTIN-14" -> BarcodeFormat.GTIN_14
        else -> {
            // Unknown standards are logged, not thrown.
            Timber.e("Unsupported barcode standard: $barcodeStandard")
            null
        }
    }
}

/**
 * Digit groups of each barcode standard, as printed under the bars.
 */
enum class BarcodeFormat(private val groups: List<Int>) {
    GTIN_8(listOf(4, 4)),
    GTIN_12(listOf(1, 5, 5, 1)),
    GTIN_13(listOf(1, 6, 6)),
    GTIN_14(listOf(1, 2, 5, 5, 1));

    /**
     * Splits the digits into the groups, separated by spaces. A barcode of another length is
     * returned unchanged.
     */
    fun format(barcode: String): String {
        if (barcode.length != groups.sum()) return barcode
        var start = 0
        return groups.joinToString(" ") { size ->
            barcode.substring(start, start + size).also { start += size }
        }
    }
}
