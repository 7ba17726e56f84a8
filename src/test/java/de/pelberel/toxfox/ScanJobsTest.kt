/*
 * Checks the ways a barcode reaches the product screen: the scan button, a scan link, product
 * links, the sent screen's scan button, and an offline scan finished later by WorkManager. System
 * properties set what the scanner returns or which error code it fails with. start() launches the
 * app and records every navigation destination in visited, which waitForProduct checks together
 * with the product screen's arguments. newBarcode gives barcodes the server does not know yet, so
 * it must create them or fail to find them. Offline cases stop the test server and restart it
 * before the retry.
 */
package de.pelberel.toxfox

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.mlkit.common.MlKitException
import de.pelberel.toxfox.domain.repository.ProductRepository
import de.pelberel.toxfox.ui.common.util.dialogs.BottomDialog
import de.pelberel.toxfox.ui.common.util.dialogs.ConfirmationDialog
import de.pelberel.toxfox.ui.product.ProductFragmentArgs
import de.pelberel.toxfox.ui.reachsent.ReachRequestSentFragmentArgs
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

class ScanJobsTest : AppTestBase() {

  /**
   * Holds every destination id since start(), in order. JUnit makes a fresh test instance per
   * test, so the list never carries over between tests.
   */
  private val visited = mutableListOf<Int>()

  private fun start(intent: Intent? = null) {
    launch(intent)
    nav.addOnDestinationChangedListener { _, destination, _ -> visited += destination.id }
  }

  /** A barcode the server doesn't know yet (the server keeps its state for the whole run). */
  private fun newBarcode() = "47" + (System.nanoTime() % 100_000_000_000L).toString().padStart(11, '0')

  private fun scanSees(barcode: String) = System.setProperty("toxfox.scanner.barcode", barcode)

  /**
   * Checks both the barcode in the product screen's arguments and that the loading screen was
   * passed on the way.
   */
  private fun waitForProduct(barcode: String) {
    waitFor { nav.currentDestination?.id == R.id.productFragment }
    assertEquals(barcode, ProductFragmentArgs.fromBundle(nav.currentBackStackEntry!!.arguments!!).product.barcode)
    assertTrue(R.id.loadingProductFragment in visited)
  }

  private fun back() {
    activity.onBackPressedDispatcher.onBackPressed()
    idle()
  }

  /**
   * Returns the fragments inside the navigation host. The offline BottomDialog is looked up here,
   * while ConfirmationDialog is found in the activity's own fragment manager.
   */
  private fun screenFragments() =
    activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments

  /**
   * Returns null for a view that is not visible, so assertEquals(null, text(...)) checks that the
   * button is hidden.
   */
  private fun View.text(id: Int) = findViewById<TextView>(id).takeIf { it.visibility == View.VISIBLE }?.text?.toString()

  @Test
  fun theScanButtonLoadsTheScannedProductAndBackReturnsToWhereTheUserWas() {
    start()
    // Switching to the search tab first lets the test check that back returns there rather than to
    // home.
    activity.binding.bar.selectedItemId = R.id.navigation_search
    waitFor { nav.currentDestination?.id == R.id.searchFragment }
    val barcode = newBarcode()
    scanSees(barcode)
    activity.binding.fab.performClick()
    // an unknown barcode is created by the server (POST), so its product screen opens
    waitForProduct(barcode)
    back()
    assertEquals(R.id.searchFragment, nav.currentDestination?.id)
  }

  @Test
  fun theScannerShortcutScansAndFindsAKnownProduct() {
    scanSees("4012345000016")
    // The barcode is set before start because this link is handled while the app launches.
    start(Intent(Intent.ACTION_VIEW, Uri.parse("toxfox://scan")))
    waitForProduct("4012345000016")
    waitFor { shows("Sanftes Duschgel") }
    back()
    assertEquals(R.id.homeFragment, nav.currentDestination?.id)
  }

  @Test
  fun scannerFailuresShowTheirDialogsAndTheUpdateActionOpensTheHelpPage() {
    start()
    // Makes the next scan fail with the given code. single() needs exactly one ConfirmationDialog,
    // so each earlier dialog must already be closed, as the ok clicks below do. The error property
    // stays set for the rest of the test.
    fun failWith(code: Int): View {
      System.setProperty("toxfox.scanner.error", code.toString())
      activity.binding.fab.performClick()
      idle()
      return activity.supportFragmentManager.fragments.filterIsInstance<ConfirmationDialog>().single().requireView()
    }
    failWith(MlKitException.CODE_SCANNER_GOOGLE_PLAY_SERVICES_VERSION_TOO_OLD).run {
      assertEquals("Für den Scanner müssen die Google-Play-Dienste aktualisiert werden.", text(R.id.body))
      assertTrue(findViewById<View>(R.id.cancel).visibility == View.VISIBLE)
      assertEquals("Anleitung öffnen", text(R.id.ok))
      findViewById<View>(R.id.ok).performClick()
    }
    idle()
    // The update dialog's ok button starts a VIEW intent to the help page instead of scanning.
    val started = shadowOf(activity).nextStartedActivity
    assertEquals(Intent.ACTION_VIEW, started.action)
    assertEquals("https://support.google.com/googleplay/answer/9037938?hl=de", started.dataString)
    failWith(MlKitException.CODE_SCANNER_UNAVAILABLE).run {
      assertEquals("Der Scanner wird gerade installiert. Bitte versuche es gleich noch einmal.", text(R.id.body))
      assertEquals(null, text(R.id.cancel))
      findViewById<View>(R.id.ok).performClick()
    }
    idle()
    failWith(MlKitException.INTERNAL).run {
      assertEquals("Der Scanner konnte nicht gestartet werden.", text(R.id.body))
      assertEquals(null, text(R.id.cancel))
    }
    // None of the three failures navigates away from home.
    assertEquals(R.id.homeFragment, nav.currentDestination?.id)
  }

  @Test
  fun anUnexpectedServerAnswerShowsTheConfusedFoxAndRetryLoads() {
    // a link to a product the server doesn't know: GET answers 404
    val barcode = newBarcode()
    start(Intent(Intent.ACTION_VIEW, Uri.parse("https://toxcheck.info/app/p/$barcode")))
    waitFor { shows("Fehler 404") }
    val screen = activity.window.decorView
    // The loading screen stays the destination and shows the confused fox with a retry button
    // instead of moving on.
    assertEquals(R.id.loadingProductFragment, nav.currentDestination?.id)
    assertEquals(R.drawable.fox_confused, shadowOf(screen.findViewById<ImageView>(R.id.fox_image).drawable).createdFromResId)
    assertEquals("Erneut versuchen", screen.text(R.id.retry_btn))
    // meanwhile someone scans it, so the server knows it
    runBlocking { GlobalContext.get().get<ProductRepository>().createFromScan(barcode) }
    screen.findViewById<View>(R.id.retry_btn).performClick()
    waitForProduct(barcode)
  }

  @Test
  fun anOfflineScanIsLoadedLaterAndItsNotificationOpensTheProduct() {
    start()
    val context = activity.applicationContext
    // Replaces WorkManager with a test instance that runs work synchronously, before the scan that
    // enqueues the work.
    WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    stopServer()
    val barcode = newBarcode()
    scanSees(barcode)
    activity.binding.fab.performClick()
    // A scan while offline offers a BottomDialog. Confirming it enqueues unique work named after
    // the barcode and leaves the user on home.
    waitFor { screenFragments().any { it is BottomDialog } }
    screenFragments().filterIsInstance<BottomDialog>().single().requireView().run {
      assertEquals("Keine Verbindung", text(R.id.title))
      assertTrue(text(R.id.body)!!.startsWith("Du bist offline."))
      findViewById<View>(R.id.confirm_btn).performClick()
    }
    idle()
    assertEquals(R.id.homeFragment, nav.currentDestination?.id)
    val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("LoadProductWorker-$barcode").get().single()
    assertEquals(WorkInfo.State.ENQUEUED, work.state)

    // the work runs while the server is still unreachable: it is kept for another try
    val driver = WorkManagerTestInitHelper.getTestDriver(context)!!
    val workManager = WorkManager.getInstance(context)
    // setAllConstraintsMet lets the test driver run the work. With the server still down, the
    // first attempt ends back in ENQUEUED with runAttemptCount 1, so the work is retried rather
    // than failed.
    driver.setAllConstraintsMet(work.id)
    waitFor { workManager.getWorkInfoById(work.id).get()!!.let { it.runAttemptCount == 1 && it.state == WorkInfo.State.ENQUEUED } }

    restartServer()
    driver.setAllConstraintsMet(work.id)
    val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
    waitFor { notifications.allNotifications.isNotEmpty() }
    val notification = notifications.allNotifications.single()
    assertEquals("Produkt geladen", notification.extras.getString(Notification.EXTRA_TITLE))
    // Delivers the notification's saved intent to the running activity, as a tap on it would.
    controller.newIntent(shadowOf(notification.contentIntent).savedIntent)
    waitFor { nav.currentDestination?.id == R.id.productFragment }
    assertEquals(barcode, ProductFragmentArgs.fromBundle(nav.currentBackStackEntry!!.arguments!!).product.barcode)
  }

  @Test
  fun aProductLinkLoadsWithoutCountingAsAScan() {
    // The server is stopped before start, so the link's very first load fails.
    stopServer()
    start(Intent(Intent.ACTION_VIEW, Uri.parse("https://toxcheck.info/app/p/4012345000030")))
    // not a scan: the network error is shown in place with retry, no offer to load it later
    waitFor { shows("Keine Internetverbindung.") }
    // No BottomDialog appears, because the offer to load later is made only for scans.
    assertTrue(screenFragments().none { it is BottomDialog })
    restartServer()
    activity.findViewById<View>(R.id.retry_btn).performClick()
    waitForProduct("4012345000030")
    waitFor { shows("Regenjacke Sturm") }
    back()
    assertEquals(R.id.homeFragment, nav.currentDestination?.id)
  }

  @Test
  fun scanNextProductOnTheRequestSentScreenScansLikeTheScanButton() {
    start()
    // Both flags are false; the test only needs the screen with its scan button.
    nav.navigate(R.id.reachRequestSentFragment, ReachRequestSentFragmentArgs(showCheckEmail = false, requestExists = false).toBundle())
    idle()
    scanSees("4012345000023")
    activity.findViewById<View>(R.id.scan_next_product_button).performClick()
    waitForProduct("4012345000023")
    // Back from the scanned product returns to the sent screen.
    back()
    assertEquals(R.id.reachRequestSentFragment, nav.currentDestination?.id)
  }
}
