/*
 * Drives the product screen's call-to-action jobs through the UI: picking a vendor, creating a new
 * vendor, and choosing and confirming a category. Each test opens a product by a simulated barcode
 * scan from home, taps the call-to-action button, then clicks through lists, forms and dialogs
 * while checking the destination and the shown texts. Several tests stop the server to check the
 * error path, where the user stays on the same screen, then restart it and check the retry. Tests
 * that change a product use a fresh barcode; those that need only the vendor step get the category
 * set first through the app's own Koin use cases.
 */
package de.pelberel.toxfox

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import de.pelberel.toxfox.domain.usecase.GetProductCategoriesUseCase
import de.pelberel.toxfox.domain.usecase.LoadProductUseCase
import de.pelberel.toxfox.domain.usecase.SetProductCategoryUseCase
import de.pelberel.toxfox.ui.searchvendor.VendorsAdapter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class VendorCategoryJobsTest : AppTestBase() {

  /** Opens the product as a user does: scans its barcode from the home screen. */
  private fun openProduct(barcode: String) {
    // launch() must come first so that activity exists; the barcode is handed over in the
    // toxfox.scanner.barcode system property, set just for this tap on the fab.
    launch()
    System.setProperty("toxfox.scanner.barcode", barcode)
    activity.findViewById<View>(R.id.fab).performClick()
    waitFor { nav.currentDestination?.id == R.id.productFragment }
    // Cleared only once the product screen is reached, so the value does not outlive this scan; if
    // the wait fails, the property stays set.
    System.clearProperty("toxfox.scanner.barcode")
  }

  /** A barcode the server does not know yet: scanning it creates a product lacking its category. */
  private fun freshBarcode() = "2" + (System.nanoTime() % 1_000_000_000_000L).toString().padStart(12, '0')

  /** A new product that lacks only its vendor; its category is set through the app's own use cases. */
  private fun freshProductLackingVendor(): String = freshBarcode().also { barcode ->
    launch()
    // runBlocking waits until the category is set before the activity is taken down. A fromScan
    // result other than Loaded fails the cast, a null value fails the !!, and no category named
    // Kosmetik makes first throw.
    runBlocking {
      val koin = GlobalContext.get()
      val product = (koin.get<LoadProductUseCase>().fromScan(barcode) as LoadProductUseCase.Result.Loaded).product
      val category = koin.get<GetProductCategoriesUseCase>()().value!!.first { it.name == "Kosmetik" }
      koin.get<SetProductCategoryUseCase>()(product, category)
    }
    // The setup activity is torn down so that the caller's openProduct launches again from the
    // start.
    controller.pause().stop().destroy()
  }


  /**
   * The screen this opens depends on what the product lacks: the category picker or the vendor
   * search.
   */
  private fun tapCallToAction() {
    view<View>(R.id.call_to_action_button).performClick()
    idle()
  }

  /** Waits for a dialog showing [text] and taps its confirm button. */
  private fun confirmDialog(text: String) {
    // A substring test over every text in the dialog, so the message may be part of a longer text;
    // it stays false while no dialog shows.
    waitFor { dialog()?.let { d -> texts(d.requireView()).any { text in it } } == true }
    // Dialogs carry either an ok or a confirm_btn button; ok is tried first.
    val root = dialog()!!.requireView()
    (root.findViewById<View>(R.id.ok) ?: root.findViewById(R.id.confirm_btn)).performClick()
    idle()
  }

  /**
   * Tests compare these row texts whole, so order and extra rows matter.
   */
  private fun vendorRows() = texts(view(R.id.search_results))

  /**
   * Replaces the field's whole text at once rather than typing it key by key.
   */
  private fun type(id: Int, text: String) {
    view<EditText>(id).setText(text)
    idle()
  }

  /** Lets the vendor search's input delay (600 ms on the main clock) pass. */
  private fun passSearchDelay() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))


  @Test
  fun vendorSearchListsFiltersAndOffersANewVendor() {
    // This seeded product lacks its vendor; the unfiltered list must hold at least these three
    // vendors.
    openProduct("4012345000054")
    tapCallToAction()
    assertEquals(R.id.searchVendorFragment, nav.currentDestination?.id)
    waitFor { vendorRows().containsAll(listOf("Billigwaren Handels GmbH", "Naturpflege GmbH", "Spielwaren Sonnenschein KG")) }

    // The surrounding spaces are dropped: the offer row reads "sonnen" and comes first, followed
    // only by the vendor whose name contains it.
    type(R.id.query, " sonnen ")
    passSearchDelay()
    waitFor { vendorRows() == listOf("sonnen als neuen Hersteller anlegen", "Spielwaren Sonnenschein KG") }

    // Taking the offer opens the new-vendor form with the trimmed query as the name.
    clickText("sonnen als neuen Hersteller anlegen", view(R.id.search_results))
    assertEquals(R.id.newVendorFragment, nav.currentDestination?.id)
    assertEquals("sonnen", view<EditText>(R.id.name).text.toString())
  }

  @Test
  fun vendorSearchErrorShowsTheMessageAndRetries() {
    openProduct("4012345000054")
    // Stopped before the tap, so the first vendor search fails and the error view with its retry
    // button shows.
    stopServer()
    tapCallToAction()
    waitFor { shows(activity.getString(R.string.search_network_error)) }
    assertTrue(view<View>(R.id.retry_btn).isShown)
    restartServer()
    view<View>(R.id.retry_btn).performClick()
    // The retried search waits out the same input delay as typed text.
    passSearchDelay()
    waitFor { "Naturpflege GmbH" in vendorRows() }
    assertFalse(shows(activity.getString(R.string.search_network_error)))
    // A tap on a row while a list update removes it does nothing.
    val list = view<RecyclerView>(R.id.search_results)
    // The row view is taken before the list is emptied, so the click lands on a view whose item is
    // already gone.
    val row = list.getChildAt(0)
    (list.adapter as VendorsAdapter).submitList(null)
    row.performClick()
    idle()
    // Neither a navigation nor a confirmation dialog may follow that click.
    assertEquals(R.id.searchVendorFragment, nav.currentDestination?.id)
    assertNull(dialog())
  }

  @Test
  fun pickingAVendorSetsItOnTheProduct() {
    // A new product keeps this vendor choice off the seeded products other tests open.
    val barcode = freshProductLackingVendor()
    openProduct(barcode)
    tapCallToAction()
    waitFor { "Naturpflege GmbH" in vendorRows() }

    // With the server down, the pick is still asked for confirmation first; only the request sent
    // after confirming fails, giving an error dialog while the vendor search stays.
    stopServer()
    clickText("Naturpflege GmbH", view(R.id.search_results))
    confirmDialog("Ist Naturpflege GmbH der Hersteller dieses Produkts?")
    confirmDialog(activity.getString(R.string.network_error_long_message))
    assertEquals(R.id.searchVendorFragment, nav.currentDestination?.id)

    // After the restart the same pick succeeds and returns to the product, whose next step is the
    // request.
    restartServer()
    clickText("Naturpflege GmbH", view(R.id.search_results))
    confirmDialog("Ist Naturpflege GmbH der Hersteller dieses Produkts?")
    waitFor { nav.currentDestination?.id == R.id.productFragment }
    assertEquals("Naturpflege GmbH", view<TextView>(R.id.vendor_name).text.toString())
    assertEquals("Anfrage senden", view<TextView>(R.id.call_to_action_button).text.toString())
  }

  @Test
  fun missingReachContactGoesToTheNewVendorForm() {
    // Picking this seeded vendor skips the confirmation dialog and opens the new-vendor form with
    // its name filled in.
    openProduct("4012345000061")
    tapCallToAction()
    waitFor { "Billigwaren Handels GmbH" in vendorRows() }
    clickText("Billigwaren Handels GmbH", view(R.id.search_results))
    assertNull(dialog())
    assertEquals(R.id.newVendorFragment, nav.currentDestination?.id)
    assertEquals("Billigwaren Handels GmbH", view<EditText>(R.id.name).text.toString())
  }

  @Test
  fun newVendorFormValidatesThenCreatesTheVendor() {
    val barcode = freshProductLackingVendor()
    // The barcode makes the name unique per run, so no vendor matches and the offer row comes
    // first.
    val name = "Zett Werke $barcode"
    openProduct(barcode)
    tapCallToAction()
    type(R.id.query, name)
    passSearchDelay()
    waitFor { vendorRows().firstOrNull() == "$name als neuen Hersteller anlegen" }
    clickText("$name als neuen Hersteller anlegen", view(R.id.search_results))

    // A blank name and an invalid address are both rejected in one submit, each under its own
    // field, and no confirmation dialog appears.
    type(R.id.name, " ")
    type(R.id.email, "keine-adresse")
    view<View>(R.id.submit_button).performClick()
    idle()
    assertEquals(activity.getString(R.string.NameRequired), error(R.id.name_container))
    assertEquals(activity.getString(R.string.EmailRequired_vendor), error(R.id.email_container))
    assertNull(dialog())

    // Spaces around the input are dropped before it is checked and sent.
    type(R.id.name, " $name ")
    // Only the name error clears; the address is still invalid.
    view<View>(R.id.submit_button).performClick()
    idle()
    assertNull(error(R.id.name_container))
    assertEquals(activity.getString(R.string.EmailRequired_vendor), error(R.id.email_container))

    type(R.id.email, "kontakt@zett.example")
    // No idle() follows: the field errors must clear within the click itself.
    view<View>(R.id.submit_button).performClick()
    assertNull(error(R.id.email_container))
    // Stopped only after validation passes, so the confirmation still appears and the request sent
    // on confirming fails, leaving the form open.
    stopServer()
    confirmDialog(activity.getString(R.string.add_vendor_confirm_message))
    confirmDialog(activity.getString(R.string.network_error_long_message))
    assertEquals(R.id.newVendorFragment, nav.currentDestination?.id)

    restartServer()
    // The form keeps its values, so a second submit leads to the confirmation again.
    view<View>(R.id.submit_button).performClick()
    confirmDialog(activity.getString(R.string.add_vendor_confirm_message))
    waitFor { nav.currentDestination?.id == R.id.productFragment }
    assertEquals(name, view<TextView>(R.id.vendor_name).text.toString())
    // The new vendor has a contact address now, so the next step is the REACH request.
    assertEquals("Anfrage senden", view<TextView>(R.id.call_to_action_button).text.toString())
  }

  @Test
  fun categoryPickerListsVotableCategoriesAndShowsTheirExamples() {
    // This seeded product lacks its category; the picker must list exactly these three, in this
    // order.
    openProduct("4012345000047")
    tapCallToAction()
    assertEquals(R.id.selectCategoryFragment, nav.currentDestination?.id)
    waitFor { texts(view(R.id.product_categories)) == listOf("Kosmetik", "Spielzeug", "Textilien und Schuhe") }

    // Picking a category opens its confirmation screen, listing examples that belong to it and
    // ones that do not.
    clickText("Spielzeug", view(R.id.product_categories))
    assertEquals(R.id.confirmCategoryFragment, nav.currentDestination?.id)
    assertEquals("Spielzeug", view<TextView>(R.id.category_name).text.toString())
    assertEquals(listOf("Puppe", "Badeente", "Knete"), texts(view(R.id.includes_items)))
    assertEquals("Nicht dazu gehören:", view<TextView>(R.id.excludes_text).text.toString())
    assertEquals(listOf("Kinderkosmetik"), texts(view(R.id.excludes_items)))

    // Cancel goes back to the picker.
    view<View>(R.id.cancel_btn).performClick()
    idle()
    assertEquals(R.id.selectCategoryFragment, nav.currentDestination?.id)
  }

  @Test
  fun categoryPickerErrorShowsTheMessageAndRetries() {
    openProduct("4012345000047")
    // The categories load when the picker opens, so stopping the server first makes that load
    // fail.
    stopServer()
    tapCallToAction()
    waitFor { shows(activity.getString(R.string.network_error_long_message)) }
    restartServer()
    view<View>(R.id.retry_btn).performClick()
    waitFor { "Kosmetik" in texts(view(R.id.product_categories)) }
    assertFalse(shows(activity.getString(R.string.network_error_long_message)))
  }

  @Test
  fun confirmingACategorySetsItOnTheProduct() {
    // freshBarcode() gives 13 digits: "2" plus nanoTime modulo 10^12 padded to twelve, so
    // 123456789 gives 2000123456789.
    openProduct(freshBarcode())
    // An unknown barcode yields a product whose first step is its category.
    assertEquals("Kategorie angeben", view<TextView>(R.id.call_to_action_button).text.toString())
    tapCallToAction()
    waitFor { "Kosmetik" in texts(view(R.id.product_categories)) }
    clickText("Kosmetik", view(R.id.product_categories))

    // Confirming a category asks no question; the only dialog is the network error, and the
    // confirmation screen stays open.
    stopServer()
    view<View>(R.id.confirm_btn).performClick()
    confirmDialog(activity.getString(R.string.network_error_long_message))
    assertEquals(R.id.confirmCategoryFragment, nav.currentDestination?.id)

    restartServer()
    view<View>(R.id.confirm_btn).performClick()
    waitFor { nav.currentDestination?.id == R.id.productFragment }
    // With its category set, the product now lacks its vendor.
    assertEquals("Hersteller angeben", view<TextView>(R.id.call_to_action_button).text.toString())
  }
}
