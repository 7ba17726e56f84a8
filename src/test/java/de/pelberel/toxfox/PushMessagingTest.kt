/*
 * Tests of PushMessagingService, fed RemoteMessage bundles built the way Firebase delivers them.
 * They check which messages post a notification and what the notification's content intent
 * carries, then launch the app with that intent and follow it from the product-update dialog to
 * the product screen. Notifications and the intents inside their PendingIntents are read back
 * through Robolectric's NotificationManager and PendingIntent shadows. The last test calls
 * onNewToken and checks that the client's access token changes and that the new one works against
 * the server.
 */
package de.pelberel.toxfox

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import de.pelberel.toxfox.data.remote.pushmessaging.PushMessagingService
import de.pelberel.toxfox.domain.model.ProductUpdateMessageData
import de.pelberel.toxfox.domain.repository.ClientRepository
import de.pelberel.toxfox.domain.usecase.GetFeedItemsUseCase
import de.pelberel.toxfox.ui.loadingproduct.LoadingProductFragmentArgs
import de.pelberel.toxfox.ui.product.ProductFragmentArgs
import de.pelberel.toxfox.ui.productupdate.ProductUpdateDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Push messages delivered to PushMessagingService as Firebase delivers them. */
class PushMessagingTest : AppTestBase() {

  private val app get() = RuntimeEnvironment.getApplication()

  /**
   * Built and created on first use; JUnit creates a new test instance for each test, so each test
   * gets its own service.
   */
  private val service by lazy { Robolectric.buildService(PushMessagingService::class.java).create().get() }

  private fun notifications(): List<Notification> =
    shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

  /**
   * The Intent wrapped by the notification's PendingIntent, as Robolectric saved it.
   */
  private fun contentIntent(notification: Notification): Intent = shadowOf(notification.contentIntent).savedIntent

  /**
   * A message in the form Firebase hands it to the service: notification keys (gcm.n.e marks a
   * notification message; without title and body it is a data-only message), sender, data keys.
   */
  private fun receive(title: String?, body: String?, from: String = "1234567890", data: Map<String, String> = emptyMap()) {
    val bundle = Bundle().apply {
      if (title != null || body != null) putString("gcm.n.e", "1")
      title?.let { putString("gcm.notification.title", it) }
      body?.let { putString("gcm.notification.body", it) }
      putString("from", from)
      // Data keys sit flat beside the notification keys, at the bundle's top level.
      data.forEach { (key, value) -> putString(key, value) }
    }
    // The handler is called directly on the test thread, without Firebase.
    service.onMessageReceived(RemoteMessage(bundle))
  }

  /**
   * The barcode plus an in-app message as a JSON string with title and body, which the
   * notification intent carries as ProductUpdateMessageData.
   */
  private val updateData = mapOf(
    "product_barcode" to "4012345000023",
    "in_app_message" to """{"title":"Neues zum Lippenstift","body":"Der Hersteller hat geantwortet."}""",
  )

  @Test
  fun productUpdateNotificationOpensTheDialogWhoseButtonLoadsTheProduct() {
    receive("Produkt-Update", "Es gibt Neuigkeiten zu einem Produkt.", data = updateData)
    val notification = notifications().single()
    assertEquals("Produkt-Update", notification.extras.getString(Notification.EXTRA_TITLE))
    assertEquals("Es gibt Neuigkeiten zu einem Produkt.", notification.extras.getString(Notification.EXTRA_TEXT))
    val intent = contentIntent(notification)
    // The parsed payload travels in the "productUpdate" extra.
    val data = intent.getParcelableExtra<ProductUpdateMessageData>("productUpdate")!!
    assertEquals("4012345000023", data.productBarcode)
    assertEquals("Neues zum Lippenstift", data.inAppMessage.title)

    // Starting the app with that intent opens the product-update dialog.
    launch(intent)
    waitFor { nav.currentDestination?.id == R.id.productUpdateDialog }
    val dialog = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
      .filterIsInstance<ProductUpdateDialog>().single()
    val view = dialog.requireView()
    assertEquals("Neues zum Lippenstift", view.findViewById<TextView>(R.id.title).text.toString())
    assertEquals("Der Hersteller hat geantwortet.", view.findViewById<TextView>(R.id.body).text.toString())

    // Destinations are recorded with their arguments because the loading destination is passed
    // through before the product screen appears.
    val visited = mutableListOf<Pair<Int, Bundle?>>()
    nav.addOnDestinationChangedListener { _, destination, arguments -> visited += destination.id to arguments }
    view.findViewById<android.view.View>(R.id.button).performClick()
    waitFor { nav.currentDestination?.id == R.id.productFragment }
    // first throws if the loading destination was never visited.
    val loading = LoadingProductFragmentArgs.fromBundle(visited.first { it.first == R.id.loadingProductFragment }.second!!)
    assertEquals("4012345000023", loading.barcode)
    // Opened from a message, not from a scan.
    assertFalse(loading.fromScan)
    assertEquals("Glanz-Lippenstift", ProductFragmentArgs.fromBundle(nav.currentBackStackEntry!!.arguments!!).product.name)
    // The dialog is dismissed after its button is used.
    assertFalse(dialog.isAdded)
  }

  @Test
  fun newsTopicMessagesAndMessagesWithoutTitleAndBodyShowNothing() {
    // Topic messages post nothing even with title, body and payload, and a message missing its
    // title or its body posts nothing either.
    receive("Neuigkeiten", "Neue Produkte sind da.", from = "/topics/news", data = updateData)
    receive(null, "Nur ein Text", data = updateData)
    receive("Nur ein Titel", null, data = updateData)
    receive(null, null, data = updateData)
    assertEquals(emptyList<Notification>(), notifications())
  }

  @Test
  fun payloadWithMissingFieldsShowsThePlainNotification() {
    // Subtracting a key leaves a payload that is only partly present; the notification still
    // shows.
    receive("Ohne Barcode", "Text", data = updateData - "product_barcode")
    receive("Ohne Nachricht", "Text", data = updateData - "in_app_message")
    val shown = notifications()
    assertEquals(2, shown.size)
    shown.forEach { notification ->
      val intent = contentIntent(notification)
      // Such notifications open MainActivity plainly, without the product-update extra.
      assertEquals("de.pelberel.toxfox.ui.MainActivity", intent.component?.className)
      assertNull(intent.getParcelableExtra<ProductUpdateMessageData>("productUpdate"))
    }
  }

  @Test
  fun newTokenRenewsTheClientsAccessToken() = runBlocking {
    val clientRepo = GlobalContext.get().get<ClientRepository>()
    val feed = GlobalContext.get().get<GetFeedItemsUseCase>()
    // An authenticated call first, so the client holds an access token to compare against.
    assertTrue(feed.getOnboardingItems() is GetFeedItemsUseCase.Result.FeedItems)
    val before = clientRepo.getAccessToken()!!
    // A new messaging token makes the client obtain a new access token; the wait ends once it
    // differs.
    service.onNewToken("neues-fcm-token")
    waitFor { clientRepo.getAccessToken() != before }
    // The server accepts the renewed token: the next call needs no new refresh
    val renewed = clientRepo.getAccessToken()
    assertTrue(feed.getNewsItems() is GetFeedItemsUseCase.Result.FeedItems)
    assertEquals(renewed, clientRepo.getAccessToken())
  }
}
