/*
 * Builds and posts high-priority notifications that open MainActivity when tapped, either to show
 * a loaded product or to show a product update. Both public methods build an Intent through
 * MainActivity's factory functions and hand it to showProductScanNotification. That method wraps
 * the intent in a PendingIntent and posts the notification on the product-scan channel, so the
 * channel from initNotificationChannels has to exist before anything is posted.
 */
package de.pelberel.toxfox.ui.common.util

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import de.pelberel.toxfox.R
import de.pelberel.toxfox.domain.model.Product
import de.pelberel.toxfox.domain.model.ProductUpdateMessageData
import de.pelberel.toxfox.domain.util.NotificationPresenter
import de.pelberel.toxfox.ui.MainActivity

import kotlin.random.Random

/**
 * Helper for displaying notifications.
 */
class NotificationPresenterImpl(private val appContext: Context) : NotificationPresenter {

    override fun showProductLoaded(product: Product) {
        val productIntent = MainActivity.showProductIntent(context = appContext, product = product)
        showProductScanNotification(productIntent)
    }

    override fun present(title: String, body: String, data: ProductUpdateMessageData?) {
        // Without update data, the notification falls back to the plain MainActivity intent.
        val intent = data?.let { MainActivity.showProductUpdateIntent(context = appContext, data = it) }
            ?: MainActivity.intent(appContext)
        showProductScanNotification(intent, title, body)
    }

    /**
     * The default title and text are the generic product-scan strings, which showProductLoaded
     * relies on.
     */
    private fun showProductScanNotification(
        intent: Intent,
        title: String = appContext.getString(R.string.product_scan_notification_title),
        text: String = appContext.getString(R.string.product_scan_notification_message),
    ) {
        // A random request code keeps each PendingIntent distinct, so FLAG_UPDATE_CURRENT does not
        // overwrite the extras of an earlier notification's intent. FLAG_IMMUTABLE is required
        // when targeting Android 12 or later.
        val pendingIntent = PendingIntent.getActivity(
            appContext,
            Random.nextInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(appContext, PRODUCT_SCAN_NOTIFICATIONS_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification_foreground)
            .setContentTitle(title)
            .setContentText(text)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setColor(
                ContextCompat.getColor(
                    appContext,
                    R.color.primaryGreen
                )
            )
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()

        with(NotificationManagerCompat.from(appContext)) {
            // A random id posts every notification as a new one instead of replacing the previous
            // one.
            notify(Random.nextInt(), notification)
        }
    }

}
