package com.google.mlkit.vision.codescanner

/**
 * Part of the code scanner stand-in (see GmsBarcodeScanning.kt): holds the chosen settings; the
 * stand-in returns whatever barcode the run names, so it does not filter by them.
 */
class GmsBarcodeScannerOptions private constructor(
  internal val barcodeFormats: IntArray,
  internal val isAutoZoomEnabled: Boolean,
) {

  class Builder {
    private var formats = IntArray(0)
    private var autoZoom = false

    fun setBarcodeFormats(format: Int, vararg moreFormats: Int): Builder = apply {
      formats = intArrayOf(format, *moreFormats)
    }

    fun enableAutoZoom(): Builder = apply { autoZoom = true }

    fun build(): GmsBarcodeScannerOptions = GmsBarcodeScannerOptions(formats, autoZoom)
  }
}
