package com.google.mlkit.vision.codescanner

import android.graphics.Point
import android.graphics.Rect

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.common.MlKitException
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource

/**
 * Part of the code scanner stand-in (see GmsBarcodeScanning.kt): "scans" the barcode named by the
 * system property toxfox.scanner.barcode, fails with the ML Kit error code in toxfox.scanner.error,
 * and is canceled when neither is set.
 */
class GmsBarcodeScanner internal constructor() {

  fun startScan(): Task<Barcode> {
    val errorCode = System.getProperty(ERROR_PROPERTY)?.trim()?.toIntOrNull()
    val rawValue = System.getProperty(BARCODE_PROPERTY)
    return when {
      errorCode != null -> Tasks.forException(MlKitException("Scan fehlgeschlagen (Fehler $errorCode).", errorCode))
      rawValue != null -> Tasks.forResult(Barcode(ScannedBarcode(rawValue)))
      else -> Tasks.forCanceled()
    }
  }

  /** What the camera "saw": a product code given by its raw value. */
  private class ScannedBarcode(private val rawValue: String) : BarcodeSource {
    override fun getFormat(): Int = when (rawValue.length) {
      8 -> Barcode.FORMAT_EAN_8
      12 -> Barcode.FORMAT_UPC_A
      else -> Barcode.FORMAT_EAN_13
    }
    override fun getValueType(): Int = Barcode.TYPE_PRODUCT
    override fun getBoundingBox(): Rect? = null
    override fun getCalendarEvent(): Barcode.CalendarEvent? = null
    override fun getContactInfo(): Barcode.ContactInfo? = null
    override fun getDriverLicense(): Barcode.DriverLicense? = null
    override fun getEmail(): Barcode.Email? = null
    override fun getGeoPoint(): Barcode.GeoPoint? = null
    override fun getPhone(): Barcode.Phone? = null
    override fun getSms(): Barcode.Sms? = null
    override fun getUrl(): Barcode.UrlBookmark? = null
    override fun getWifi(): Barcode.WiFi? = null
    override fun getDisplayValue(): String = rawValue
    override fun getRawValue(): String = rawValue
    override fun getRawBytes(): ByteArray = rawValue.toByteArray()
    override fun getCornerPoints(): Array<Point>? = null
  }

  private companion object {
    const val BARCODE_PROPERTY = "toxfox.scanner.barcode"
    const val ERROR_PROPERTY = "toxfox.scanner.error"
  }
}
