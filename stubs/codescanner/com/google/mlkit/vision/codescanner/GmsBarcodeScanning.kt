/*
 * Stand-in for ML Kit's Google Play services code scanner (artifact play-services-code-scanner).
 * The real scanner runs inside Google Play services and needs a device with Play services and a
 * camera, so it cannot run on this machine (JVM + Robolectric). This stand-in keeps the members
 * the app calls and takes "what the camera sees" from system properties:
 *  - toxfox.scanner.barcode: the raw value of the barcode that is scanned;
 *  - toxfox.scanner.error: an ML Kit error code (MlKitException.CODE_*); the scan fails with it.
 * With neither set, the scan is canceled (as when the user closes the scanner).
 */
package com.google.mlkit.vision.codescanner

import android.content.Context

object GmsBarcodeScanning {

  @JvmStatic
  fun getClient(context: Context, options: GmsBarcodeScannerOptions): GmsBarcodeScanner =
    GmsBarcodeScanner()
}
