/*
 * Covers the settings-and-info area and the screens reached from it. That includes the menu rows
 * and contact mail, HTML pages from cache or assets, the error-logging switch and the Sentry
 * filter it drives, and the profile form. It also covers deleting activities, the forced update
 * screen and a feed item opened in a WebView. Most tests start with openSettingsAndInfo, act with
 * click, and read results through shows, view, title and the dialog helpers. Profile state comes
 * from the test server or from storeConsumer. Failures come from stopServer and are retried after
 * restartServer by confirming the dialog.
 */
package de.pelberel.toxfox

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import com.google.android.material.textfield.TextInputLayout
import de.pelberel.toxfox.data.common.moshiBuilder
import de.pelberel.toxfox.data.local.SharedPrefsKey
import de.pelberel.toxfox.data.local.set
import de.pelberel.toxfox.data.repository.CacheHtmlWorker
import de.pelberel.toxfox.data.repository.ClientActivityRepositoryImpl
import de.pelberel.toxfox.domain.model.Consumer
import de.pelberel.toxfox.domain.model.Country
import de.pelberel.toxfox.domain.repository.ClientActivityRepository
import de.pelberel.toxfox.ui.common.util.dialogs.BottomDialog
import java.time.Duration
import io.sentry.Hint
import io.sentry.Sentry
import io.sentry.SentryEvent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

class SettingsJobsTest : AppTestBase() {

  private fun string(id: Int) = activity.getString(id)
  /**
   * onBackPressed returns Unit, so also() only runs idle() afterwards.
   */
  private fun back() = activity.onBackPressedDispatcher.onBackPressed().also { idle() }
  /**
   * Gives the action bar title as text, or null when there is no action bar or no title.
   */
  private val title get() = activity.supportActionBar?.title?.toString()

  /**
   * The destination is checked right after the click, without waiting.
   */
  private fun openSettingsAndInfo() {
    launch()
    click(R.id.settings)
    assertEquals(R.id.settingsAndInfoFragment, nav.currentDestination?.id)
  }

  /** The bottom dialog shown by the current screen, if any. */

  private fun dialogTexts() = dialog()?.let { texts(it.requireView()) }.orEmpty()

  /**
   * dialog()!! fails the test when no dialog is shown, and idle() lets the click's effect run.
   */
  private fun confirmDialog() {
    dialog()!!.requireView().findViewById<View>(R.id.confirm_btn).performClick()
    idle()
  }

  /**
   * Writes the consumer as Moshi JSON under the consumer key, using preferences from the global
   * Koin context.
   */
  private fun storeConsumer(consumer: Consumer) {
    GlobalContext.get().get<SharedPreferences>()[SharedPrefsKey.CONSUMER] =
      moshiBuilder().build().adapter(Consumer::class.java).toJson(consumer)
  }

  /**
   * Setting the country with filter false keeps its suggestion list closed; save_btn submits the
   * form.
   */
  private fun fillProfile(name: String, email: String, country: String) {
    view<TextView>(R.id.name).text = name
    view<TextView>(R.id.email).text = email
    view<AutoCompleteTextView>(R.id.country).setText(country, false)
    click(R.id.save_btn)
  }


  @Test
  fun settingsAndInfoListsRowsVersionContactAndLicences() {
    openSettingsAndInfo()
    // Each of the ten rows must be shown, and the row's label is the assertion message, so a
    // failure names the missing row.
    for (row in listOf(
      R.string.settings_menu_item_faq, R.string.settings_menu_item_consumer_data, R.string.settings_menu_item_settings,
      R.string.settings_menu_item_my_activities, R.string.settings_menu_item_partner, R.string.settings_menu_item_contact,
      R.string.settings_menu_item_terms, R.string.settings_menu_item_privacy, R.string.settings_menu_item_licenses,
      R.string.settings_menu_item_impressum,
    )) assertTrue(string(row), shows(string(row)))
    assertTrue(shows("Version 4.1.0-g"))

    // Contact starts a SENDTO intent whose mailto address is the contact_email string.
    click(R.id.contact)
    val mail = shadowOf(activity).nextStartedActivity
    assertEquals(Intent.ACTION_SENDTO, mail.action)
    assertEquals("mailto", mail.data?.scheme)
    assertEquals(string(R.string.contact_email), mail.data?.schemeSpecificPart)

    click(R.id.licenses)
    assertEquals(R.id.licensesFragment, nav.currentDestination?.id)
    assertTrue(shows("Koin"))
  }

  @Test
  fun pagesShowTheCachedCopyElseTheBundledAsset() {
    openSettingsAndInfo()
    // CacheHtmlWorker stores the FAQ page from the pages host.
    val worker = TestListenableWorkerBuilder<CacheHtmlWorker>(activity, workDataOf("page" to "FAQ")).build()
    assertEquals(ListenableWorker.Result.success(), runBlocking { worker.startWork().get() })
    val cached = activity.filesDir.resolve("FAQ.html")
    assertTrue(cached.readText().contains("<title>FAQ</title>"))

    click(R.id.faq)
    assertEquals(string(R.string.settings_menu_item_faq), title)
    // The FAQ screen loads the cached file, with "#" appended to its URL.
    assertEquals(Uri.fromFile(cached).toString() + "#", shadowOf(view<WebView>(R.id.webview)).lastLoadedUrl)
    back()

    // The other pages have no cached copy here, so each falls back to an HTML file under
    // android_asset. Opening the asset throws if that file is missing.
    for ((row, page) in listOf(
      R.id.partner to R.string.settings_menu_item_partner, R.id.terms to R.string.settings_menu_item_terms,
      R.id.privacy to R.string.settings_menu_item_privacy, R.id.impressum to R.string.settings_menu_item_impressum,
    )) {
      click(row)
      assertEquals(R.id.localHtmlFragment, nav.currentDestination?.id)
      assertEquals(string(page), title)
      val url = shadowOf(view<WebView>(R.id.webview)).lastLoadedUrl
      assertTrue(url, url.startsWith("file:///android_asset/") && url.endsWith(".html#"))
      assertNotNull(activity.assets.open(url.removePrefix("file:///android_asset/").removeSuffix("#")))
      back()
    }
  }

  @Test
  fun errorLoggingSwitchIsStoredAndSentryFilterFollowsIt() {
    openSettingsAndInfo()
    click(R.id.settings)
    assertEquals(R.id.settingsFragment, nav.currentDestination?.id)
    // The switch starts checked. The tap turns it off, and reopening settings proves the choice
    // was stored.
    waitFor { view<CompoundButton>(R.id.error_logging_switch).isChecked }
    click(R.id.error_logging_switch)
    waitFor { shows(string(R.string.settings_notification_settings_update_success)) }
    back()
    click(R.id.settings)
    idle()
    assertFalse(view<CompoundButton>(R.id.error_logging_switch).isChecked)

    // Sentry runs with an empty DSN here, i.e. disabled: give it one and run ToxFoxApp's own set-up again,
    // so that its beforeSend filter is installed and can be asked.
    val app = activity.application
    shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData
      .putString("io.sentry.dsn", "http://key@127.0.0.1:9/1")
    // The set-up method is called through reflection, with accessibility forced on.
    app.javaClass.getDeclaredMethod("errorLoggingCrashLogging").apply { isAccessible = true }.invoke(app)
    try {
      // The same beforeSend filter drops events (returns null) while logging is off and passes
      // them once the switch is on again, so it reads the setting for each event.
      val filter = Sentry.getCurrentHub().options.beforeSend!!
      assertNull(filter.execute(SentryEvent(), Hint()))
      click(R.id.error_logging_switch)
      assertNotNull(filter.execute(SentryEvent(), Hint()))
    } finally {
      // Sentry is global, so it is closed even when an assertion fails.
      Sentry.close()
    }
  }

  @Test
  fun myProfileLoadsValidatesAndSaves() {
    openSettingsAndInfo()
    click(R.id.consumer_data)
    // progress reaching GONE marks the end of the load.
    waitFor { view<View>(R.id.progress).visibility == View.GONE }
    // No consumer on the server and none stored: the form stays empty.
    assertEquals("", view<TextView>(R.id.name).text.toString())

    // All three fields fail: a one-word name, an address without a domain, and no country.
    fillProfile("Max", "max@", "")
    assertEquals(string(R.string.NameRequired), error(R.id.name_container))
    assertEquals(string(R.string.EmailRequired), error(R.id.email_container))
    assertEquals(string(R.string.CountryRequired), error(R.id.country_container))
    // Corrected fields lose their errors.
    fillProfile("Max Muster", "max@", string(R.string.country_switzerland))
    assertNull(error(R.id.name_container))
    assertEquals(string(R.string.EmailRequired), error(R.id.email_container))

    // A valid save opens a dialog whose first two texts are the saved title and the with-email
    // message.
    fillProfile("Max Muster", "max@example.org", string(R.string.country_switzerland))
    waitFor { dialog() != null }
    assertNull(error(R.id.email_container))
    assertEquals(listOf(string(R.string.saved_consumer_data_title), string(R.string.saved_consumer_data_with_email_message)),
      dialogTexts().take(2))
    confirmDialog()

    // With this address the dialog leaves out the with-email message.
    fillProfile("Max Muster", "bestaetigt@example.org", string(R.string.country_switzerland))
    waitFor { dialog() != null }
    assertFalse(dialogTexts().contains(string(R.string.saved_consumer_data_with_email_message)))
    confirmDialog()

    // Loaded again from the server.
    back()
    click(R.id.consumer_data)
    waitFor { view<TextView>(R.id.email).text.toString() == "bestaetigt@example.org" }
    assertEquals(string(R.string.country_switzerland), view<TextView>(R.id.country).text.toString())
  }

  @Test
  fun myProfileResendsTheStoredCopyOn404AndShowsItsCcChoice() {
    openSettingsAndInfo()
    // The server has no profile, so the stored copy is sent again, and its name, country and cc
    // choice fill the form.
    storeConsumer(Consumer("Erika Muster", "erika@example.org", Country.Austria, ccOnRequests = true))
    click(R.id.consumer_data)
    waitFor { view<TextView>(R.id.name).text.toString() == "Erika Muster" }
    assertEquals(string(R.string.country_austria), view<TextView>(R.id.country).text.toString())
    assertTrue(view<CheckBox>(R.id.cc_checkbox).isChecked)
  }

  @Test
  fun myProfileLoadAndSaveFailuresOfferRetry() {
    openSettingsAndInfo()
    stopServer()
    click(R.id.consumer_data)
    waitFor { dialog() != null }
    // A failed load shows a dialog whose confirm button is retry. Confirming after the restart
    // reloads and closes the dialog.
    assertEquals(listOf(string(R.string.network_error), string(R.string.network_error_long_message), string(R.string.retry)),
      dialogTexts().take(3))
    restartServer()
    confirmDialog()
    waitFor { dialog() == null && view<View>(R.id.progress).visibility == View.GONE }

    stopServer()
    // A failed save shows the same dialog. Confirming retries the save, which then reports
    // success.
    fillProfile("Max Muster", "max@example.org", string(R.string.country_germany))
    waitFor { dialog() != null }
    assertEquals(string(R.string.network_error), dialogTexts().first())
    restartServer()
    confirmDialog()
    waitFor { dialogTexts().firstOrNull() == string(R.string.saved_consumer_data_title) }
  }

  @Test
  fun myActivitiesDeletesAllActivitiesAfterConfirming() {
    openSettingsAndInfo()
    val repo = GlobalContext.get().get<ClientActivityRepository>()
    // Creates one product activity directly through the implementation, then waits for the
    // repository's list to show it.
    runBlocking { (repo as ClientActivityRepositoryImpl).doCreateProductClientActivity(1) }
    waitFor { repo.getActivities().value?.value?.size == 1 }

    click(R.id.my_activities)
    // Deleting asks for confirmation first; only confirmDialog sends the deletion.
    click(R.id.delete_recent_activity_btn)
    assertEquals(string(R.string.delete_recent_activity), dialogTexts().first())
    confirmDialog()
    waitFor { shows(string(R.string.settings_activities_deletion_success)) }
    waitFor { repo.getActivities().value?.value?.isEmpty() == true }

    // Offline, the confirmed deletion ends in a network error dialog.
    stopServer()
    click(R.id.delete_recent_activity_btn)
    confirmDialog()
    waitFor { dialogTexts().firstOrNull() == string(R.string.network_error) }
  }

  @Test
  fun updateRequiredShowsUpdateScreenWhoseButtonOpensTheStore() {
    // Set before launch, so the first server call already demands an update.
    server.updateRequired = true
    launch()
    waitFor { nav.currentDestination?.id == R.id.appUpdateFragment }
    assertTrue(shows(string(R.string.app_update_text)))
    // The button opens the store page for this app's package id through a VIEW intent.
    click(R.id.update_btn)
    val store = shadowOf(activity).nextStartedActivity
    assertEquals(Intent.ACTION_VIEW, store.action)
    assertEquals("market://details?id=de.pelberel.toxfox", store.dataString)
  }

  @Test
  fun feedItemOpensInAppWebViewWithPageTitle() {
    launch()
    waitFor { shows("Willkommen!") }
    // Each return to the feed reveals the next onboarding step (it links to an app page) after half a second.
    click(R.id.settings)
    back()
    waitFor { shows("Produkte scannen") }
    val feed = view<RecyclerView>(R.id.feed_items)
    val item = (0 until feed.childCount).map { feed.getChildAt(it) }.first { "Produkte scannen" in texts(it) }
    item.performClick()
    idle()
    assertEquals(R.id.webViewFragment, nav.currentDestination?.id)
    val webView = view<WebView>(R.id.webview)
    assertEquals("https://toxcheck.info/app/faq", shadowOf(webView).lastLoadedUrl)
    // Until the page finishes, the title is empty and progress shows.
    assertEquals("", title)
    assertEquals(View.VISIBLE, view<View>(R.id.progress).visibility)

    // Robolectric's WebView loads nothing: report the finished page as the engine would.
    shadowOf(webView).webViewClient.onPageFinished(webView, shadowOf(webView).lastLoadedUrl)
    // The finished page's title becomes the action bar title, and the progress is hidden.
    assertEquals(webView.title, title)
    assertEquals(View.GONE, view<View>(R.id.progress).visibility)
  }
}
