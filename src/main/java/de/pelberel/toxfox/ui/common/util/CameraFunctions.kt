package de.pelberel.toxfox.ui.common.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

/**
 * Identifies camera results in handleCameraPermissionRequestResult and must differ from
 * POST_NOTIFICATIONS_PERMISSION_REQUEST_CODE.
 */
private const val CAMERA_PERMISSION_REQUEST_CODE = 1

const val POST_NOTIFICATIONS_PERMISSION_REQUEST_CODE = 2

fun Context.hasCamera(): Boolean {
    return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
}

fun Context.isCameraPermissionGranted(): Boolean {
    return ContextCompat.checkSelfPermission(
        this,
        Manifest.permission.CAMERA
    ) == PackageManager.PERMISSION_GRANTED
}

fun AppCompatActivity.shouldShowCameraPermissionRationale(): Boolean {
    return shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
}

fun AppCompatActivity.requestCameraPermission() {
    requestPermissions(
        arrayOf(Manifest.permission.CAMERA),
        CAMERA_PERMISSION_REQUEST_CODE
    )
}

/**
 * @return [Boolean] whether the camera permission was granted or not, or `null` if the request is
 *   not relevant for this function and should therefore be handled by the caller
 */
fun handleCameraPermissionRequestResult(
    requestCode: Int,
    grantResults: IntArray
): Boolean? {
    return when (requestCode) {
        CAMERA_PERMISSION_REQUEST_CODE -> {
            // An interrupted request delivers an empty grantResults, which counts as denied. Only
            // the first entry is checked because only CAMERA is requested.
            grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        }

        else -> null
    }
}
