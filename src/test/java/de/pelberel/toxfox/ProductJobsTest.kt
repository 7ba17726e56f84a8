/*
 * Robolectric UI tests of the product screen. openProduct reaches a product through the home
 * screen's scan button, passing the barcode in the "toxfox.scanner.barcode" system property that
 * is set around the fab click. From a second call on it destroys the previous activity first, so
 * one test can visit several products, each in a fresh activity. Tests assert on the product
 * views, the navigation destination and the intents the screen starts; started() takes those
 * intents from Robolectric's queue one at a time. FAQ links end in a local HTML destination whose
 * WebView URL anchor is checked.
 */
package de.pelberel.toxfox

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.android.material.tabs.TabLayout
import de.pelberel.toxfox.domain.model.Consumer
import de.pelberel.toxfox.domain.model.Country
import de.pelberel.toxfox.domain.usecase.SetConsumerUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Tests share no state across instances; launched is per test, as JUnit creates a new instance for
 * each test.
 */
class ProductJobsTest : AppTestBase() {

  /** Opens the product as a user does: scans its barcode from the home screen. */
  private var launched = false

  private fun openProduct(barcode: String) {
    // From the second call on, the old activity goes through pause, stop and destroy before
    // launch() builds a new one.
    if (launched) controller.pause().stop().destroy()
    launch()
    launched = true
    // Set before the click and cleared once the product screen shows, so the property is present
    // while the scan happens.
    System.setProperty("toxfox.scanner.barcode", barcode)
    activity.findViewById<View>(R.id.fab).performClick()
    waitFor { nav.currentDestination?.id == R.id.productFragment }
    System.clearProperty("toxfox.scanner.barcode")
  }


  private fun text(id: Int) = view<TextView>(id).text.toString()

  /**
   * Taken from the application's shadow, which removes it from the queue, so each tap's intent is
   * read once; null when nothing is queued.
   */
  private fun started(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

  private fun clickLink(id: Int) {
    val textView = view<TextView>(id)
    (textView.text as Spanned).getSpans(0, textView.text.length, ClickableSpan::class.java).single().onClick(textView)
    idle()
  }

  /**
   * The URL the shadowed WebView last loaded, including any anchor.
   */
  private fun faqUrl() = shadowOf(view<WebView>(R.id.webview)).lastLoadedUrl

  @Test
  fun showsTheProductAndRecordsTheActivity() {
    // Robolectric reports no network to WorkManager: the test driver stands in for it.
    val context = RuntimeEnvironment.getApplication()
    // Installed before the product opens, so the product screen enqueues into this synchronous
    // instance.
    WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    openProduct("4012345000016")
    // The unique work is named after the product's id, 1 for this barcode.
    val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("CreateProductClientActivity-1").get().single()
    WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(work.id)
    assertEquals("Sanftes Duschgel", text(R.id.product_name))
    assertEquals("Naturpflege GmbH", text(R.id.vendor_name))
    assertEquals("4 012345 000016", text(R.id.barcode))
    // The image arrives asynchronously, hence the wait.
    waitFor { view<ImageView>(R.id.image).drawable != null }
    assertEquals("Keine besonders besorgniserregenden Stoffe", text(R.id.safety_state_title))
    // With no concerning ingredients the list is hidden.
    assertEquals(View.GONE, view<View>(R.id.ingredients).visibility)

    // Back on home, the activities tab lists the product, which shows the worker's record reached
    // the server.
    activity.onBackPressedDispatcher.onBackPressed()
    idle()
    view<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
    waitFor { shows("Sanftes Duschgel") }
  }

  @Test
  fun showsTheVerdictOfEachSafetyState() {
    openProduct("4012345000412")
    assertEquals("Enthält besorgniserregende Stoffe", text(R.id.safety_state_title))
    assertEquals(
      "Dieses Produkt enthält Stoffe aus hormonell wirksamen Stoffen, Weichmachern und Duftstoffen.",
      text(R.id.safety_state_text)
    )
    // Ingredient names are listed in this order.
    assertEquals(listOf("Butylparaben", "Dibutylphthalat", "Lilial"), texts(view(R.id.ingredients)))
    assertEquals(View.GONE, view<View>(R.id.safety_state_link).visibility)

    openProduct("4012345000030")
    assertEquals("Unbekannt", text(R.id.safety_state_title))
    assertEquals(View.GONE, view<View>(R.id.ingredients).visibility)

    // An 8-digit barcode is shown grouped 4-4.
    openProduct("96385074")
    assertEquals("9638 5074", text(R.id.barcode))
    assertEquals(View.GONE, view<View>(R.id.image).visibility)
    assertEquals("Produkt nicht unterstützt", text(R.id.safety_state_title))
    assertEquals("Lebensmittel prüft die App nicht.", text(R.id.safety_state_text))
    // The link of an unsupported product opens the FAQ at its "#products" anchor.
    view<View>(R.id.safety_state_link).performClick()
    idle()
    assertEquals(R.id.localHtmlFragment, nav.currentDestination?.id)
    waitFor { faqUrl()?.endsWith("#products") == true }
  }

  @Test
  fun tappingAnIngredientOpensItsDetails() {
    openProduct("4012345000412")
    // clickText clicks the entry showing "Lilial" among the ingredient views.
    clickText("Lilial", view(R.id.ingredients))
    assertEquals(R.id.ingredientDetailsFragment, nav.currentDestination?.id)
    assertEquals("Lilial", activity.supportActionBar?.title)
    assertTrue(shows("Duftstoff, fortpflanzungsgefährdend"))
  }

  @Test
  fun behaviourLinkOpensTheFaqAtTheBehavioursAnchor() {
    // Each product's behaviour text links to a different FAQ anchor.
    for ((barcode, anchor) in listOf("4012345000016" to "hazards", "4012345000030" to "support", "4012345000092" to "packaging")) {
      openProduct(barcode)
      clickLink(R.id.behavior_text)
      assertEquals(R.id.localHtmlFragment, nav.currentDestination?.id)
      waitFor { faqUrl()?.endsWith("#$anchor") == true }
    }
  }

  @Test
  fun eachCallToActionLeadsOn() {
    // Opens each product in a fresh activity, so each tap starts from an empty intent queue state
    // for that product.
    fun tapCallToAction(barcode: String) {
      openProduct(barcode)
      view<View>(R.id.call_to_action_button).performClick()
    }
    // Both barcodes lead to the request-sending screen.
    for (barcode in listOf("4012345000030", "4012345000078")) {
      tapCallToAction(barcode)
      assertEquals(R.id.sendingReachRequestFragment, nav.currentDestination?.id)
    }

    tapCallToAction("4012345000023")
    // A mail intent: the recipient is the scheme-specific part of the mailto data, with subject
    // and text filled in.
    val mail = started()!!
    assertEquals(Intent.ACTION_SENDTO, mail.action)
    assertEquals("protest@naturpflege.example", mail.data!!.schemeSpecificPart)
    assertEquals("Schadstoffe im Glanz-Lippenstift", mail.getStringExtra(Intent.EXTRA_SUBJECT))
    assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Sehr geehrte Damen und Herren"))

    // This product's action opens an https page in a browser.
    tapCallToAction("4012345000085")
    val browser = started()!!
    assertEquals(Intent.ACTION_VIEW, browser.action)
    assertTrue(browser.data.toString().startsWith("https://"))

    for (barcode in listOf("4012345000054", "4012345000061")) {
      tapCallToAction(barcode)
      assertEquals(R.id.searchVendorFragment, nav.currentDestination?.id)
    }

    // This product's action leads to category selection.
    tapCallToAction("4012345000047")
    assertEquals(R.id.selectCategoryFragment, nav.currentDestination?.id)
  }

  @Test
  fun eachPromotionActionLeadsOn() {
    fun tapPromotion(barcode: String) {
      // Unlike tapCallToAction, idle() runs after the click so the started intent or dialog is
      // present.
      openProduct(barcode)
      view<View>(R.id.promotion_action_button).performClick()
      idle()
    }
    for ((barcode, url) in listOf("4012345000412" to "einkaufswagen-chip", "4012345000429" to "mach-gift-sichtbar")) {
      tapPromotion(barcode)
      val browser = started()!!
      assertEquals(Intent.ACTION_VIEW, browser.action)
      // The message argument shows the actual URL when the check fails.
      assertTrue(browser.data.toString(), browser.data.toString().startsWith("https://") && url in browser.data.toString())
    }

    // Sharing goes through a chooser wrapping an ACTION_SEND intent.
    tapPromotion("4012345000436")
    val chooser = started()!!
    assertEquals(Intent.ACTION_CHOOSER, chooser.action)
    // The typed getParcelableExtra overload requires API 33, so the deprecated one is kept and its
    // warning suppressed.
    @Suppress("DEPRECATION")
    val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
    assertEquals(Intent.ACTION_SEND, share.action)
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Mit dieser App"))

    tapPromotion("4012345000443")
    val store = started()!!
    assertEquals(Intent.ACTION_VIEW, store.action)
    // The store intent points at this app's package id.
    assertEquals("market://details?id=de.pelberel.toxfox", store.data.toString())

    openProduct("4012345000450")
    // This product's promotion text links to the FAQ; its button opens the scanner instead.
    clickLink(R.id.promotion_action_text)
    assertEquals(R.id.localHtmlFragment, nav.currentDestination?.id)
    waitFor { faqUrl()?.endsWith("#products") == true }
    activity.onBackPressedDispatcher.onBackPressed()
    idle()
    // Set again for the button's scan, which should then open a different product.
    System.setProperty("toxfox.scanner.barcode", "4012345000016")
    view<View>(R.id.promotion_action_button).performClick()
    waitFor { nav.currentDestination?.id == R.id.productFragment && text(R.id.product_name) == "Sanftes Duschgel" }
  }

  /** Taps the newsletter action, confirms, and returns the text of the dialog that answers. */
  private fun subscribeToNewsletter(): String {
    view<View>(R.id.promotion_action_button).performClick()
    idle()
    // The first dialog asks for confirmation and mentions the newsletter.
    val confirm = dialog()!!
    assertTrue(texts(confirm.requireView()).any { "Newsletter" in it })
    confirm.requireView().findViewById<View>(R.id.ok).performClick()
    var answer: DialogFragment? = null
    // The identity check keeps the still-present confirmation dialog from satisfying the wait.
    waitFor { answer = dialog()?.takeIf { it !== confirm }; answer != null }
    // The answer dialog offers no cancel button.
    assertEquals(View.GONE, answer!!.requireView().findViewById<View>(R.id.cancel).visibility)
    // Its body shows exactly one text, which is returned.
    return texts(answer!!.requireView().findViewById(R.id.body)).single()
  }

  @Test
  fun newsletterSubscribesAfterConfirmation() {
    openProduct("4012345000092")
    runBlocking {
      // Consumer data is stored first, so the subscription is accepted.
      GlobalContext.get().get<SetConsumerUseCase>()(Consumer("Erika Muster", "erika@example.org", Country.Germany, false))
    }
    assertEquals(
      "Wir haben dir eine E-Mail an erika@example.org geschickt. Bitte bestätige dort dein Newsletter-Abo.",
      subscribeToNewsletter()
    )
  }

  @Test
  fun newsletterFailuresShowTheirErrors() {
    openProduct("4012345000092")
    // No consumer data yet: the server refuses (412).
    assertTrue(subscribeToNewsletter().contains("412"))
    // The error answer is dismissed before the second attempt.
    dialog()!!.requireView().findViewById<View>(R.id.ok).performClick()
    idle()
    // Offline, the answer shows the long network error message instead of a status code.
    stopServer()
    assertEquals(activity.getString(R.string.network_error_long_message), subscribeToNewsletter())
  }

  @Test
  fun toolbarShareItemSharesTheProductMessage() {
    openProduct("4012345000030")
    // A product with an unknown state offers no share item.
    assertNull(view<Toolbar>(R.id.toolbar).menu.findItem(R.id.share_product))

    openProduct("4012345000016")
    val menu = view<Toolbar>(R.id.toolbar).menu
    assertNotNull(menu.findItem(R.id.share_product))
    // Runs the menu item's action as a tap would.
    menu.performIdentifierAction(R.id.share_product, 0)
    val chooser = started()!!
    assertEquals(Intent.ACTION_CHOOSER, chooser.action)
    @Suppress("DEPRECATION")
    val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
    assertEquals("Sanftes Duschgel: keine bedenklichen Stoffe gefunden.", share.getStringExtra(Intent.EXTRA_TEXT))
  }
}
