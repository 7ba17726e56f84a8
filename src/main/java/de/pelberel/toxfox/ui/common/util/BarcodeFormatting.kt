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
