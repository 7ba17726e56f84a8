/*
 * Robolectric UI tests of the home screen. Helpers reach from the nav host's primary fragment,
 * HomeFragment, into its child fragments to find the feed and activities pages, then read their
 * RecyclerView adapters' lists. Tests act as a user would, through tab clicks, bottom-bar taps,
 * deep links and synthetic touch swipes, and let the main looper run with idle or waitFor before
 * asserting on views, destinations and Koin-provided use cases. Opening a product schedules unique
 * WorkManager work, so viewProduct installs a synchronous test WorkManager and releases that
 * work's constraints by hand. Server state is read back through ToxFoxApi, and stopServer and
 * restartServer bracket the error-path tests.
 */
package de.pelberel.toxfox

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import de.pelberel.toxfox.data.remote.ToxFoxApi
import de.pelberel.toxfox.domain.usecase.GetSeenOnboardingStepUseCase
import de.pelberel.toxfox.domain.usecase.SetSeenOnboardingStepUseCase
import de.pelberel.toxfox.ui.common.util.dialogs.BottomDialog
import de.pelberel.toxfox.ui.home.HomeFragment
import de.pelberel.toxfox.ui.home.activities.ActivitiesAdapter
import de.pelberel.toxfox.ui.home.activities.ActivitiesFragment
import de.pelberel.toxfox.ui.home.feed.FeedFragment
import de.pelberel.toxfox.ui.home.feed.FeedItemAdapter
import java.text.DateFormat
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Every helper that touches activity, home or nav reads the live activity, so each test calls
 * launch() first.
 */
class HomeJobsTest : AppTestBase() {

  /**
   * A getter rather than a stored value, so each access reads the Koin context current at that
   * moment.
   */
  private val koin get() = GlobalContext.get()
  /**
   * Resolved anew on every use and cast to HomeFragment, so it fails whenever another destination
   * is the nav host's primary fragment; use it only while home is showing.
   */
  private val home get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
    .childFragmentManager.primaryNavigationFragment as HomeFragment

  /**
   * Looks among home's child fragments, where the pager's pages are found; first() throws
   * NoSuchElementException if no page of that type is attached yet.
   */
  private inline fun <reified T : Fragment> page(): T = home.childFragmentManager.fragments.filterIsInstance<T>().first()
  private fun tabs() = activity.findViewById<TabLayout>(R.id.tab_layout)

  private fun selectTab(position: Int) {
    // Clicks the tab's own view, so selection goes through the tab layout's click handling as a
    // user tap does; idle() then lets the pager switch.
    tabs().getTabAt(position)!!.view.performClick()
    idle()
  }

  private fun feedList() = page<FeedFragment>().requireView().findViewById<RecyclerView>(R.id.feed_items)
  /**
   * The adapter's current list is the submitted data, which can be ahead of what is laid out;
   * tests pair it with shows() when rendered text matters.
   */
  private fun feedItems() = (feedList().adapter as FeedItemAdapter).currentList
  private fun feedTitles() = feedItems().map { it.title }
  private fun activitiesList() = page<ActivitiesFragment>().requireView().findViewById<RecyclerView>(R.id.activities)
  private fun activities() = (activitiesList().adapter as ActivitiesAdapter).currentList
  private fun <T : View> View.view(id: Int): T = findViewById(id)
  private fun View.text(id: Int) = view<TextView>(id).text.toString()

  /** As waitFor, and lets the main looper's clock run on, so delayed steps (the feed's reveal delay, WorkManager) happen. */

  private fun tapBar(itemId: Int) {
    // idle() after the click lets the navigation that the bar item triggers finish before the
    // caller asserts.
    activity.findViewById<View>(itemId).performClick()
    idle()
  }

  /** Leaves home through the bottom bar and comes back, so the feed is shown anew. */
  private fun revisitHome() {
    // Any other bar destination works; leaving home and coming back recreates the feed, which is
    // what advances the onboarding reveal.
    tapBar(R.id.navigation_search)
    tapBar(R.id.navigation_home)
    assertEquals(R.id.homeFragment, nav.currentDestination?.id)
  }

  /**
   * Opens product [id] through its deep link, as a user viewing it does, and goes back home. The product
   * screen has WorkManager record the view (Robolectric reports no network to it: the test driver stands in).
   */
  private fun viewProduct(barcode: String, id: Int) {
    val app = RuntimeEnvironment.getApplication()
    // Must run before the deep link, so the product screen enqueues its work into this synchronous
    // test instance, where released work runs on the calling thread.
    WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    // newIntent hands the link to the already running activity; the barcode is the link's last
    // path segment.
    controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://toxcheck.info/app/p/$barcode")))
    waitFor { nav.currentDestination?.id == R.id.productFragment }
    // The unique work name carries the product id, for example product 1 gives
    // "CreateProductClientActivity-1"; single() fails if the screen enqueued nothing or more than
    // one entry.
    val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("CreateProductClientActivity-$id").get().single()
    // Marking the constraints met is what lets the worker run and create the server-side activity
    // the activities tab later lists.
    WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work.id)
    activity.onBackPressedDispatcher.onBackPressed()
    idle()
  }


  /** The client's activities as the server holds them, read through the app's API client. */
  private fun serverActivities() = runBlocking { koin.get<ToxFoxApi>().clientActivities().data }
  /**
   * The resource id the drawable was created from, read through Robolectric's shadow and compared
   * with R.drawable ids for each safety state.
   */
  private fun stateIcon() = shadowOf(firstRow().view<ImageView>(R.id.state_icon).drawable).createdFromResId

  /** Waits until the list shows a single activity row. */
  private fun awaitOnlyRow() = waitFor {
    // All three must hold: one item in the data, the list on screen, and a bound holder for row 0,
    // which firstRow() needs.
    activities().size == 1 && activitiesList().isShown && activitiesList().findViewHolderForAdapterPosition(0) != null
  }

  /**
   * The !! fails if row 0 has no view holder, so callers wait with awaitOnlyRow first.
   */
  private fun firstRow() = activitiesList().findViewHolderForAdapterPosition(0)!!.itemView

  /** Swipes the first activity row left with the finger, through the list's ItemTouchHelper. */
  private fun swipeFirstActivity() {
    val list = activitiesList()
    // Vertical centre of the first row, kept constant so the gesture is a pure horizontal drag.
    val y = firstRow().top + firstRow().height / 2f
    // One down time is shared by every event of the gesture, as a real event stream carries its
    // ACTION_DOWN time.
    val down = SystemClock.uptimeMillis()
    // Each event goes through the list's dispatchTouchEvent, where the ItemTouchHelper receives
    // it, and idle() runs between events so its callbacks take effect.
    fun touch(action: Int, x: Float) =
      list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)).also { idle() }
    touch(MotionEvent.ACTION_DOWN, list.width * 0.9f)
    // Eight steps of 10% of the width: on a 480 px list x goes 432, 384, … 48, a leftward drag of
    // 80% of the width.
    for (step in 1..8) touch(MotionEvent.ACTION_MOVE, list.width * (0.9f - step * 0.1f))
    touch(MotionEvent.ACTION_UP, list.width * 0.1f)
    // A completed swipe asks for confirmation instead of deleting, so the helper returns once that
    // dialog exists.
    waitFor { dialog() != null }
  }

  @Test
  fun homeIsTheStartScreenWithFeedAndActivitiesTabs() {
    launch()
    assertEquals(R.id.homeFragment, nav.currentDestination?.id)
    // The app bar is hidden on home; settingsButtonOpensSettingsAndInfo checks that it returns on
    // another destination.
    assertEquals(View.GONE, activity.findViewById<View>(R.id.app_bar_layout).visibility)
    val bar = activity.findViewById<BottomNavigationView>(R.id.bar)
    assertTrue(bar.isShown && activity.findViewById<View>(R.id.fab).isShown)
    assertEquals(R.id.navigation_home, bar.selectedItemId)
    // Labels are read in tab order, so position 0 is the feed and position 1 the activities.
    assertEquals(listOf("Feed", "Aktivitäten"), (0 until tabs().tabCount).map { tabs().getTabAt(it)!!.text.toString() })
    val pager = activity.findViewById<ViewPager2>(R.id.pager)
    selectTab(1)
    assertEquals(1, pager.currentItem)
    // With no recorded product views, the activities page shows its empty-history text.
    waitFor { shows("Du hast noch keine Produkte gescannt.") }
    selectTab(0)
    assertEquals(0, pager.currentItem)
    waitFor { shows("Willkommen!") }
  }

  @Test
  fun feedRevealsOnboardingStepByStepThenNewsAndOpensItemUrls() {
    launch()
    // A lambda, so each call reads the stored onboarding step anew through the use case.
    val seenStep = { koin.get<GetSeenOnboardingStepUseCase>()() }
    // The first visit reveals one onboarding item and stores step 1; each revisit reveals one
    // more, with the newest at the top.
    waitFor { feedTitles() == listOf("Willkommen!") }
    assertEquals(1, seenStep())
    revisitHome()
    waitFor { feedTitles() == listOf("Produkte scannen", "Willkommen!") }
    assertEquals(2, seenStep())
    // Setting step 3 directly skips ahead, so the next visit shows all six items at once and
    // stores step 4.
    koin.get<SetSeenOnboardingStepUseCase>()(3)
    revisitHome()
    waitFor { feedTitles().size == 6 }
    assertEquals(
      listOf("Neue Produkte", "Schadstoffe im Spielzeug", "Tipps für den Einkauf", "Hersteller fragen", "Produkte scannen", "Willkommen!"),
      feedTitles()
    )
    assertEquals(4, seenStep())
    waitFor { shows("Neue Produkte") }

    // Row 1 opens an external browser; Robolectric records the started intent on the activity
    // shadow instead of launching it.
    feedList().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
    val started = shadowOf(activity).nextStartedActivity
    assertEquals(Intent.ACTION_VIEW, started.action)
    assertEquals("https://www.organisation.example/aktuelles/", started.dataString)
    // Row 0 navigates inside the app instead, to the web view destination with the link passed as
    // its "url" argument.
    feedList().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    idle()
    assertEquals(R.id.webViewFragment, nav.currentDestination?.id)
    assertEquals("https://toxcheck.info/app/partner", nav.currentBackStackEntry?.arguments?.getString("url"))
  }

  @Test
  fun feedAndActivitiesShowTheNetworkErrorAndRetryLoadsThem() {
    // The server is stopped before launch, so the first loads of both pages fail.
    stopServer()
    launch()
    val feed = page<FeedFragment>().requireView()
    waitFor { feed.view<View>(R.id.error_layout).isShown }
    assertEquals(activity.getString(R.string.network_error_long_message), feed.text(R.id.message))
    assertFalse(feedList().isShown)
    selectTab(1)
    val activitiesPage = page<ActivitiesFragment>().requireView()
    waitFor { activitiesPage.view<View>(R.id.error_layout).isShown }
    assertEquals(activity.getString(R.string.network_error_long_message), activitiesPage.text(R.id.message))

    restartServer()
    // The activities page retries on its own; it then shows the empty-history view, not the list,
    // because the server holds no activities.
    activitiesPage.view<View>(R.id.retry_btn).performClick()
    waitFor { activitiesPage.view<View>(R.id.no_history).isShown }
    assertFalse(activitiesPage.view<View>(R.id.error_layout).isShown)
    selectTab(0)
    // The asserts that follow run without idle(), so they see the state set while the click is
    // handled, before the reload answers.
    feed.view<View>(R.id.retry_btn).performClick()
    // While loading: the list with its placeholders instead of the error.
    assertEquals(View.GONE, feed.view<View>(R.id.error_layout).visibility)
    assertEquals(View.VISIBLE, feedList().visibility)
    // Three placeholder rows, each marked with loadingFeedItemId, stand in until the real items
    // arrive.
    assertTrue(feedItems().size == 3 && feedItems().all { it.id == FeedFragment.loadingFeedItemId })
    waitFor { feedTitles() == listOf("Willkommen!") && shows("Willkommen!") }
  }

  @Test
  fun activitiesListViewedProductsAndOpenThem() {
    launch()
    selectTab(1)
    waitFor { shows("Du hast noch keine Produkte gescannt.") }
    // Records a view of product 1; the row below comes from the server-side activity this creates.
    viewProduct("4012345000016", 1)
    awaitOnlyRow()
    val row = firstRow()
    assertEquals("Sanftes Duschgel", row.text(R.id.product_name))
    // A 13-digit barcode is shown grouped 1-6-6.
    assertEquals("4 012345 000016", row.text(R.id.barcode))
    // Expected text uses the default DateFormat instance, so it follows the JVM's locale just as
    // the row does.
    assertEquals(DateFormat.getInstance().format(activities()[0].updatedAt), row.text(R.id.event_date_time))
    assertEquals(R.drawable.ic_checkmark, stateIcon())
    assertFalse(shows("Du hast noch keine Produkte gescannt."))

    // A row rebound to a product without an image while the former product's image loads shows none.
    val item = activities()[0]
    // A separate adapter bound by hand controls the bind order: first the item with an image URL
    // changed by a query suffix, then the same item with no image URL.
    val rebinding = ActivitiesAdapter {}.apply {
      submitList(listOf(item.copy(product = item.product.copy(imageUrl = item.product.imageUrl + "?v=2")),
        item.copy(product = item.product.copy(imageUrl = null))))
    }
    // View type 0 and the real list as parent give the holder the same layout and params as the
    // list's own rows.
    val recycled = rebinding.createViewHolder(activitiesList(), 0)
    // Gives the row a concrete size, 480 px wide and its measured height, before any bind.
    recycled.itemView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
    recycled.itemView.layout(0, 0, 480, recycled.itemView.measuredHeight)
    rebinding.onBindViewHolder(recycled, 0)
    rebinding.onBindViewHolder(recycled, 1)
    // Fifty rounds of idle plus a 20 ms sleep, about one second, leave time for a load started by
    // the first bind to complete before the null check.
    repeat(50) { idle(); Thread.sleep(20) }
    assertNull(recycled.itemView.view<ImageView>(R.id.image).drawable)

    // The row kept from before still belongs to the shown list; a click on it opens that product.
    row.performClick()
    idle()
    assertEquals(R.id.productFragment, nav.currentDestination?.id)
    assertTrue(shows("Sanftes Duschgel"))
  }

  @Test
  fun swipedActivityIsDeletedOnlyAfterConfirmation() {
    launch()
    selectTab(1)
    // Product 2's row carries the alert icon, unlike product 1's checkmark.
    viewProduct("4012345000023", 2)
    awaitOnlyRow()
    assertEquals(R.drawable.ic_alert, stateIcon())

    swipeFirstActivity()
    assertEquals(activity.getString(R.string.confirm_activity_deletion_title), dialog()!!.requireView().text(R.id.title))
    // Cancel closes the dialog without deleting.
    dialog()!!.requireView().view<View>(R.id.cancel_button).performClick()
    idle()
    assertNull(dialog())
    // The row stays both in the list and on the server.
    assertEquals(1, activities().size)
    assertTrue(shows("Glanz-Lippenstift"))
    assertEquals(1, serverActivities().size)

    swipeFirstActivity()
    // Confirming deletes: a success toast, then the empty-history text, and the server holds
    // nothing.
    dialog()!!.requireView().view<View>(R.id.confirm_btn).performClick()
    waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.client_activity_deletion_success) }
    waitFor { activities().isEmpty() && shows("Du hast noch keine Produkte gescannt.") }
    assertTrue(serverActivities().isEmpty())
  }

  @Test
  fun failedDeletionShowsTheErrorAndRestoresTheRow() {
    launch()
    selectTab(1)
    viewProduct("4012345000030", 3)
    awaitOnlyRow()
    assertEquals(R.drawable.ic_questionmark, stateIcon())

    // Server stopped only after the row is shown, so only the delete request fails.
    stopServer()
    swipeFirstActivity()
    dialog()!!.requireView().view<View>(R.id.confirm_btn).performClick()
    // The safe calls let the wait run while the confirmation dialog is gone and the error dialog
    // is not yet present.
    waitFor { dialog()?.view?.text(R.id.title) == activity.getString(R.string.network_error) }
    assertEquals(activity.getString(R.string.client_activity_deletion_failed), dialog()!!.requireView().text(R.id.body))
    // The error dialog offers only one button.
    assertEquals(View.GONE, dialog()!!.requireView().view<View>(R.id.cancel_button).visibility)
    dialog()!!.requireView().view<View>(R.id.confirm_btn).performClick()
    idle()
    // Dismissing the error brings the swiped row back.
    assertEquals(1, activities().size)
    assertTrue(shows("Regenjacke Sturm"))

    // Gone on the server meanwhile (e.g. deleted elsewhere): the server answers 404.
    restartServer()
    // Deleted straight through the API, so the app's list still holds the row while the server no
    // longer does.
    runBlocking { koin.get<ToxFoxApi>().deleteClientActivity(activities()[0].id) }
    assertTrue(serverActivities().isEmpty())
    swipeFirstActivity()
    dialog()!!.requireView().view<View>(R.id.confirm_btn).performClick()
    waitFor { dialog()?.view?.text(R.id.title) == activity.getString(R.string.something_went_wrong_title) }
    // The HTTP status is formatted into the generic error message, here 404.
    assertEquals(activity.getString(R.string.something_went_wrong_message, 404), dialog()!!.requireView().text(R.id.body))
    dialog()!!.requireView().view<View>(R.id.confirm_btn).performClick()
    idle()
    // After this error the row is restored too.
    assertTrue(shows("Regenjacke Sturm"))
  }

  @Test
  fun settingsButtonOpensSettingsAndInfo() {
    launch()
    // The settings button sits on the home screen itself and leads to settings with the app bar
    // shown and its title set.
    activity.findViewById<View>(R.id.settings).performClick()
    idle()
    assertEquals(R.id.settingsAndInfoFragment, nav.currentDestination?.id)
    assertEquals("Einstellungen & Infos", activity.supportActionBar?.title)
    assertTrue(activity.findViewById<View>(R.id.app_bar_layout).isShown)
  }
}
