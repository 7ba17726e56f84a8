/*
 * Sets up notifications by creating the single product-scan channel with high importance and by
 * asking for the notification permission on Android 13 and newer.
 */
package de.pelberel.toxfox.ui.common.util

import android.Manifest
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.fragment.app.FragmentActivity

import de.pelberel.toxfox.R

internal const val PRODUCT_SCAN_NOTIFICATIONS_CHANNEL_ID = "PRODUCT_SCAN_NOTIFICATIONS"

fun Application.initNotificationChannels() {
    val importance = NotificationManager.IMPORTANCE_HIGH
    val channel = NotificationChannel(
        PRODUCT_SCAN_NOTIFICATIONS_CHANNEL_ID,
        getString(R.string.product_scan_notification_channel_name),
        importance
    )

    val notificationManager =
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // Creating a channel whose id already exists does not add a second channel; the system only
    // updates its name.
    notificationManager.createNotificationChannel(channel)
}

fun FragmentActivity.requestNotificationPermissionIfNecessary() {
    // Earlier versions need no runtime permission for notifications. The result comes back with
    // POST_NOTIFICATIONS_PERMISSION_REQUEST_CODE.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        requestPermissions(
            arrayOf(Manifest.permission.POST_NOTIFICATIONS),
            POST_NOTIFICATIONS_PERMISSION_REQUEST_CODE
        )
    }
}
