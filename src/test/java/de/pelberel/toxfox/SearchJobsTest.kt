/*
 * Tests the search screen. It covers category suggestions, a query that runs only after a 600 ms
 * pause, category searches, results that open products, and the offline, server-error and keyboard
 * cases. Time is moved forward on the main looper with pass rather than waited out, so type() both
 * sets the query and lets the pause run out. The row helpers read only the views a RecyclerView
 * has laid out. One test swaps the categories use case in Koin to hold its request until the
 * fragment has started, so the loading placeholders can be caught.
 */
package de.pelberel.toxfox

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import de.pelberel.toxfox.domain.model.ProductCategory
import de.pelberel.toxfox.domain.usecase.GetProductCategoriesUseCase
import de.pelberel.toxfox.domain.usecase.GetProductCategoriesUseCaseImpl
import de.pelberel.toxfox.ui.product.ProductFragmentArgs
import de.pelberel.toxfox.ui.search.ProductCategoriesAdapter
import de.pelberel.toxfox.ui.search.SearchFragment
import de.pelberel.toxfox.ui.search.SearchResultsAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDisplay
import java.time.Duration
import kotlinx.coroutines.CompletableDeferred
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

class SearchJobsTest : AppTestBase() {

  /**
   * These getters look the views up again on every access, so they follow whichever search screen
   * is current.
   */
  private val categories get() = activity.findViewById<RecyclerView>(R.id.product_categories)
  private val results get() = activity.findViewById<RecyclerView>(R.id.search_results)
  private val query get() = activity.findViewById<EditText>(R.id.query)
  private val field get() = activity.findViewById<TextInputLayout>(R.id.text_input_field)
  private val retry get() = activity.findViewById<View>(R.id.retry_btn)

  private fun openSearch(start: Boolean = true) {
    if (start) launch()
    activity.binding.bar.selectedItemId = R.id.navigation_search
    waitFor { nav.currentDestination?.id == R.id.searchFragment }
  }

  /** Advances the main looper's clock, so the fragment's 600 ms search pause can run out. */
  private fun pass(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

  /**
   * Sets the whole query at once, then advances the clock by the full 600 ms pause so the search
   * has started on return.
   */
  private fun type(text: String) {
    query.setText(text)
    pass(600)
  }

  /**
   * Returns only the RecyclerView's attached children, that is rows that have been laid out, not
   * every item in the adapter.
   */
  private fun RecyclerView.rows() = (0 until childCount).map { getChildAt(it) }
  private fun RecyclerView.names(id: Int) = rows().map { it.findViewById<TextView>(id).text.toString() }
  /**
   * single() fails unless exactly one laid-out row carries that text, so a missing or duplicated
   * name breaks the test.
   */
  private fun RecyclerView.row(id: Int, name: String) = rows().single { it.findViewById<TextView>(id).text == name }
  private fun View.shown() = visibility == View.VISIBLE

  @Test
  fun searchOpensWithTheServersCategoriesByRankAndPlaceholdersWhileLoading() {
    // launch() comes first so the Koin context exists before loadKoinModules overrides the
    // categories use case.
    launch()
    // The categories request waits until the screen has started, so its loading state is what it
    // shows first however fast the server answers.
    val started = CompletableDeferred<Unit>()
    // The override wraps the real implementation and suspends until started completes, so no
    // categories can arrive before the snapshot is taken.
    loadKoinModules(module {
      factory<GetProductCategoriesUseCase> {
        val categoriesUseCase = GetProductCategoriesUseCaseImpl(get())
        object : GetProductCategoriesUseCase {
          override suspend fun invoke() = started.await().let { categoriesUseCase() }
        }
      }
    })
    var whileLoading: List<ProductCategory>? = null
    // Registered on the navigation host's child manager, not for nested fragments. The first time
    // SearchFragment starts, it copies the adapter's list and then releases the held request.
    activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
      .registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
          if (f is SearchFragment && whileLoading == null) {
            whileLoading = (categories.adapter as ProductCategoriesAdapter).currentList
            started.complete(Unit)
          }
        }
      }, false)
    openSearch(start = false)
    // Eight entries, each with id -1, were showing while loading.
    assertEquals(List(8) { -1 }, whileLoading!!.map { it.id })
    waitFor { shows("Kosmetik") }
    // "Lebensmittel" is not suggested when searching
    assertEquals(listOf("Kosmetik", "Spielzeug", "Elektrogeräte", "Textilien und Schuhe"), categories.names(R.id.name))
    // Images load after the names, hence the separate wait. The missing start icon means this is
    // the plain search, not a category search.
    waitFor { categories.rows().all { it.findViewById<ImageView>(R.id.image).drawable != null } }
    assertNull(field.startIconDrawable)
  }

  @Test
  fun typingSearchesAfterAPauseAndClearingShowsTheCategoriesAgain() {
    openSearch()
    waitFor { shows("Kosmetik") }
    // Worked timing: 500 ms after "Lippen", switching to "Lippenstift" restarts the 600 ms pause.
    // 500 ms later it still has 100 ms left, so only pass(100) lets the search run.
    query.setText("Lippen")
    pass(500)
    query.setText("Lippenstift")
    pass(500)
    // each keystroke restarts the pause: nothing searched yet
    assertTrue(categories.shown())
    assertFalse(results.shown())
    pass(100)
    waitFor { shows("Glanz-Lippenstift") }
    assertFalse(categories.shown())
    val row = results.row(R.id.product_name, "Glanz-Lippenstift")
    // The raw barcode 4012345000023 is shown in groups of 1, 6 and 6 digits.
    assertEquals("4 012345 000023", row.findViewById<TextView>(R.id.barcode).text)
    assertEquals(R.drawable.ic_alert, shadowOf(row.findViewById<ImageView>(R.id.state_icon).drawable).createdFromResId)
    waitFor { row.findViewById<ImageView>(R.id.image).drawable != null }
    // A tap on the row while a list update removes it does nothing.
    (results.adapter as SearchResultsAdapter).submitList(null)
    row.performClick()
    idle()
    assertEquals(R.id.searchFragment, nav.currentDestination?.id)

    // An unknown term shows the empty message, without retry, and hides the results list.
    type("Quietschequark")
    waitFor { shows("Keine Produkte gefunden.") }
    assertFalse(retry.shown())
    assertFalse(results.shown())

    // Clearing the query shows the categories again and removes the empty message.
    type("")
    assertTrue(categories.shown())
    assertFalse(results.shown())
    assertFalse(shows("Keine Produkte gefunden."))
  }

  @Test
  fun aCategoryOpensItsOwnSearchAndTheBackArrowReturns() {
    openSearch()
    waitFor { shows("Spielzeug") }
    // A category turns the field into a category search: its hint names the category and a start
    // icon appears.
    categories.row(R.id.name, "Spielzeug").performClick()
    waitFor { shows("Kinder-Knete") }
    assertEquals("In Spielzeug suchen", field.hint)
    assertNotNull(field.startIconDrawable)
    assertTrue(results.names(R.id.product_name).containsAll(listOf("Kinder-Knete", "Plüschbär Brummi")))
    assertFalse(shows("Sanftes Duschgel"))

    // Typing filters within the category, so a name that no longer matches disappears.
    type("Kn")
    waitFor { !shows("Plüschbär Brummi") && shows("Kinder-Knete") }

    // Material's start-icon view leaves the category search: the hint and categories return and
    // the back-stack entry's "category" argument is cleared.
    field.findViewById<View>(com.google.android.material.R.id.text_input_start_icon).performClick()
    waitFor { shows("Kosmetik") }
    assertEquals("Produkt oder Barcode suchen", field.hint)
    assertNull(nav.currentBackStackEntry!!.arguments?.getParcelable<ProductCategory>("category"))
  }

  @Test
  fun tappingAResultOpensItsProduct() {
    openSearch()
    type("Regenjacke")
    waitFor { shows("Regenjacke Sturm") }
    results.row(R.id.product_name, "Regenjacke Sturm").performClick()
    waitFor { nav.currentDestination?.id == R.id.productFragment }
    assertEquals("4012345000030", ProductFragmentArgs.fromBundle(nav.currentBackStackEntry!!.arguments!!).product.barcode)
  }

  @Test
  fun withoutTheServerTheNetworkMessageAndRetryShow() {
    // The server is stopped before opening, so the categories fail first. Retry loads them, and
    // then a search fails the same way.
    stopServer()
    openSearch()
    waitFor { shows("Die Suche ist ohne Internetverbindung nicht möglich.") && retry.shown() }
    restartServer()
    retry.performClick()
    waitFor { shows("Kosmetik") }

    stopServer()
    type("Sporttasche")
    waitFor { shows("Die Suche ist ohne Internetverbindung nicht möglich.") && retry.shown() }
    restartServer()
    retry.performClick()
    // After retry the clock is advanced by a full pause before the results show.
    pass(600)
    waitFor { shows("Sporttasche") }
  }

  @Test
  fun anUnexpectedServerAnswerShowsItsCodeAndRetrySearchesAgain() {
    openSearch()
    waitFor { shows("Kosmetik") }
    // updateRequired makes the server answer 426, which opens the update screen. The flag is
    // cleared before going back so the retry can succeed.
    server.updateRequired = true
    type("Lippen")
    // 426 sends the app to the update screen; the user goes back to the search
    waitFor { nav.currentDestination?.id == R.id.appUpdateFragment }
    server.updateRequired = false
    activity.onBackPressedDispatcher.onBackPressed()
    pass(600)
    // Back on search, the failed search shows its status code with a retry button.
    waitFor { shows("Etwas ist schiefgelaufen (Fehler 426)") && retry.shown() }
    retry.performClick()
    pass(600)
    waitFor { shows("Glanz-Lippenstift") }
  }

  @Test
  fun theSearchKeyClosesTheKeyboardAndTheBottomBarHidesWhileItIsOpen() {
    openSearch()
    // stand-in keyboard: while shown it takes the lower half of the screen
    val keyboard = shadowOf(activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
    val display = ShadowDisplay.getDefaultDisplay()
    val height = display.height
    // The handler halves the display height while the keyboard is open and restores it when
    // closed, then requests layout so the screen reacts.
    keyboard.setSoftInputVisibilityHandler { open ->
      shadowOf(display).setHeight(if (open) height / 2 else height)
      activity.window.decorView.requestLayout()
    }
    query.requestFocus()
    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(query, 0)
    idle()
    // While the keyboard is open the bottom bar and the scan button are hidden.
    assertFalse(activity.binding.bar.shown())
    assertFalse(activity.binding.fab.shown())

    // The keyboard's search action closes it, and both controls come back.
    query.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    idle()
    assertFalse(keyboard.isSoftInputVisible)
    assertTrue(activity.binding.bar.shown())
    assertTrue(activity.binding.fab.shown())
  }
}
