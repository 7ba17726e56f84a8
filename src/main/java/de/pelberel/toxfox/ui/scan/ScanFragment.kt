/*
 * Starts the Play services code scanner for retail product barcodes and hands its outcome to
 * caller callbacks. launchExternalScanner limits the scanner to EAN and UPC formats with auto
 * zoom, gets a client bound to the receiving Context and starts one scan task. A success passes
 * the raw value to onScan, and a cancel is only logged. A failure is mapped to a ScanFailedReason,
 * and reportUnexpectedError also sends unmapped failures to Sentry.
 */
package de.pelberel.toxfox.ui.scan

import android.content.Context
import androidx.fragment.app.Fragment
import com.google.mlkit.common.MlKitException
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.codescanner.GmsBarcodeScannerOptions
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning
import de.pelberel.toxfox.util.ScanFailedReason
import io.sentry.Sentry
import timber.log.Timber

class ScanFragment : Fragment()

/**
 * Launch the ML Kit external barcode scanner and pass the raw barcode value to the onScan function.
 * Failures are reported via onScanFailed.
 */
fun Context.launchExternalScanner(onScan: (String?) -> Unit, onScanFailed: (ScanFailedReason) -> Unit) {
  val options = GmsBarcodeScannerOptions.Builder()
    .setBarcodeFormats(
      // EAN and UPC formats.
      Barcode.FORMAT_EAN_8,
      Barcode.FORMAT_EAN_13,
      Barcode.FORMAT_UPC_A,
      Barcode.FORMAT_UPC_E,
    )
    .enableAutoZoom()
    .build()
  val scanner = GmsBarcodeScanning.getClient(this, options)

  val scanTask = scanner.startScan()
  /**
   * On cancel neither callback runs, so the caller gets no signal when the user backs out.
   */
  scanTask
    .addOnSuccessListener { barcode ->
      // Task completed successfully
      onScan(barcode.rawValue)
    }
    .addOnCanceledListener {
      // Task canceled
      Timber.d("Scan canceled.")
    }
    .addOnFailureListener { e ->
      // Task failed with an exception
      Timber.e(e, "Scan failed.")
      // Only these two error codes get specific reasons. Each branch returns from the lambda so
      // that the generic reporting below is skipped.
      if (e is MlKitException) {
        when (e.errorCode) {
          MlKitException.CODE_SCANNER_GOOGLE_PLAY_SERVICES_VERSION_TOO_OLD -> {
            onScanFailed(ScanFailedReason.PlayServicesUpdateRequired)
            return@addOnFailureListener
          }
          MlKitException.CODE_SCANNER_UNAVAILABLE -> {
            onScanFailed(ScanFailedReason.PlayServicesWaitingForModuleDownload)
            return@addOnFailureListener
          }
        }
      }
      // Unexpected error
      reportUnexpectedError(e, onScanFailed)
    }
}

/**
 * Captures the exception in Sentry before telling the caller, so each unexpected failure is both
 * recorded and surfaced.
 */
private fun reportUnexpectedError(e: Exception, onScanFailed: (ScanFailedReason) -> Unit) {
  Sentry.captureException(e)
  onScanFailed(ScanFailedReason.UnexpectedError)
}
