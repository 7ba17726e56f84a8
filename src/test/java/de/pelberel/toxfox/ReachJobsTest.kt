/*
 * Drives the reach request flow on the running app and checks what the sent screen says
 * afterwards. Each test launches the app and reaches the sending screen in one of two ways:
 * through a scan and the product's call-to-action button, or directly with sendFor. storeConsumer
 * can first put a profile into the shared preferences. fillForm submits the consumer form. The
 * three string getters give the texts whose presence on the sent screen tells a new request from
 * an existing one, and shows whether an e-mail check is asked for. Server failures are produced by
 * stopping and restarting the test server.
 */
package de.pelberel.toxfox

import android.content.SharedPreferences
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import de.pelberel.toxfox.data.common.moshiBuilder
import de.pelberel.toxfox.data.local.SharedPrefsKey
import de.pelberel.toxfox.data.local.set
import de.pelberel.toxfox.domain.model.CallToAction
import de.pelberel.toxfox.domain.model.Consumer
import de.pelberel.toxfox.domain.model.Country
import de.pelberel.toxfox.domain.model.Product
import de.pelberel.toxfox.domain.model.SafetyState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import java.util.Date

class ReachJobsTest : AppTestBase() {

  /**
   * These are getters, so each access reads the string from the activity that is current at that
   * moment, not at construction time, which comes before launch() has run.
   */
  private val sent get() = activity.getString(R.string.reach_request_sent)
  private val exists get() = activity.getString(R.string.reach_request_exists)
  private val checkEmail get() = activity.getString(R.string.reach_request_confirm_email)


  /** A product as the server knows it (seed id 3), or one it does not know. */
  private fun product(id: Int = 3) = Product(
    id, "Regenjacke Sturm", "4012345000030", "GTIN-13", null, false, null, null, emptyList(), null,
    CallToAction.MissingReachRequest, SafetyState.Unknown, null, Date(), "", true, null, null, null,
  )

  /**
   * Skips the product screen by navigating straight to the sending screen with the given product
   * as its argument, then lets the main thread settle.
   */
  private fun sendFor(product: Product) {
    nav.navigate(NavGraphDirections.actionGlobalSendingReachRequestFragment(product))
    idle()
  }

  private fun waitForSentScreen() = waitFor { nav.currentDestination?.id == R.id.reachRequestSentFragment }

  /**
   * Encodes the consumer as JSON with the app's Moshi setup and writes it under the consumer key,
   * using preferences fetched from the global Koin context.
   */
  private fun storeConsumer(email: String) {
    val json = moshiBuilder().build().adapter(Consumer::class.java)
      .toJson(Consumer("Erika Muster", email, Country.Austria, false))
    GlobalContext.get().get<SharedPreferences>()[SharedPrefsKey.CONSUMER] = json
  }

  /**
   * Passing false to setText fills the country field without filtering, so no suggestion list
   * opens; the final click submits whatever the three fields hold.
   */
  private fun fillForm(name: String, email: String, country: String) {
    view<TextView>(R.id.name).text = name
    view<TextView>(R.id.email).text = email
    view<AutoCompleteTextView>(R.id.country).setText(country, false)
    click(R.id.send_request_btn)
  }


  @Test
  fun productCtaWithoutConsumerOpensFormThenSendsAndBackDoesNotResend() {
    launch()
    // Sets the barcode the scan returns, which is the same one product() carries.
    System.setProperty("toxfox.scanner.barcode", "4012345000030")
    click(R.id.fab)
    waitFor { nav.currentDestination?.id == R.id.productFragment }
    click(R.id.call_to_action_button)
    // The server answers 412 and no consumer is stored: the form opens.
    waitFor { nav.currentDestination?.id == R.id.reachRequestFormFragment }

    // An empty submission marks all three fields. On the second try "Max" and "max@example" are
    // still rejected, the chosen country clears its error, and the form stays open.
    fillForm("", "", "")
    assertEquals(activity.getString(R.string.NameRequired), error(R.id.name_container))
    assertEquals(activity.getString(R.string.EmailRequired), error(R.id.email_container))
    assertEquals(activity.getString(R.string.CountryRequired), error(R.id.country_container))
    fillForm("Max", "max@example", activity.getString(R.string.country_germany))
    assertEquals(activity.getString(R.string.NameRequired), error(R.id.name_container))
    assertEquals(activity.getString(R.string.EmailRequired), error(R.id.email_container))
    assertNull(error(R.id.country_container))
    assertEquals(R.id.reachRequestFormFragment, nav.currentDestination?.id)

    // Saved on the server, the request goes out again: 221, new request, e-mail not confirmed.
    fillForm("Max Muster", "max@example.org", activity.getString(R.string.country_germany))
    waitForSentScreen()
    assertTrue(shows(sent) && shows(checkEmail))

    // Back lands on the product screen, not on the form, so the request is not sent a second time.
    activity.onBackPressedDispatcher.onBackPressed()
    idle()
    assertEquals(R.id.productFragment, nav.currentDestination?.id)

    // Asked again: 220, the request exists, e-mail still not confirmed.
    click(R.id.call_to_action_button)
    waitForSentScreen()
    assertTrue(shows(exists) && shows(checkEmail))
    assertFalse(shows(sent))
  }

  @Test
  fun storedConsumerIsSentAgainOn412AndConfirmedConsumerGets200() {
    launch()
    // The stored profile is sent again after the server's 412. For this confirmed address the
    // answer is 200, so the sent screen reports an existing request and asks for no e-mail check.
    storeConsumer("bestaetigt@example.org")
    sendFor(product())
    waitForSentScreen()
    assertTrue(shows(exists))
    assertFalse(shows(checkEmail))
  }

  @Test
  fun networkAndUnexpectedErrorsShowTheirMessageWithRetry() {
    launch()
    storeConsumer("erika@example.org")
    // With the server stopped the request fails as a network error. Id 999 is a product the server
    // does not know, which matters once the server is back.
    stopServer()
    sendFor(product(id = 999))
    waitFor { shows(activity.getString(R.string.network_error_long_message)) }
    assertEquals(View.VISIBLE, view<View>(R.id.retry_btn).visibility)

    restartServer()
    click(R.id.retry_btn)
    // The stored consumer is sent again, but the server does not know the product: 404.
    waitFor { shows("Fehler 404") }
    assertEquals(View.VISIBLE, view<View>(R.id.retry_btn).visibility)
    assertEquals(R.id.sendingReachRequestFragment, nav.currentDestination?.id)
  }
}
