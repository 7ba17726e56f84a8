package de.pelberel.toxfox

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import com.google.android.material.textfield.TextInputLayout
import apiserver.ApiServer
import de.pelberel.toxfox.ui.MainActivity
import org.junit.After
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * Runs the app as Android starts it (ToxFoxApp, then MainActivity) against the replacement server of
 * stubs/apiserver, which is started once and points the app at itself before the app starts.
 */
@RunWith(AppTestRunner::class)
abstract class AppTestBase {

  companion object {
    val server: ApiServer by lazy { ApiServer().start() }

    @JvmStatic
    @BeforeClass
    fun startServer() {
      server
    }
  }

  lateinit var controller: ActivityController<MainActivity>
  val activity: MainActivity get() = controller.get()
  val nav: NavController get() = activity.navController

  fun launch(intent: Intent? = null): MainActivity {
    controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    idle()
    return activity
  }

  private var serverStopped = false

  /** Stops the server (the app then meets network errors); it starts again after the test. */
  fun stopServer() {
    server.stop()
    serverStopped = true
  }

  /** Starts the stopped server again, on the same port with the same state. */
  fun restartServer() {
    server.start()
    serverStopped = false
  }

  @After
  fun stopApp() {
    if (serverStopped) restartServer()
    server.updateRequired = false
    System.clearProperty("toxfox.scanner.barcode")
    System.clearProperty("toxfox.scanner.error")
    stopKoin()
  }

  fun idle() = shadowOf(Looper.getMainLooper()).idle()

  /**
   * Runs the main looper until [condition] holds (network calls run on other threads); the looper's
   * clock moves on as the real one does, so delayed steps run too.
   */
  fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
      if (condition()) return
      if (System.currentTimeMillis() > end) throw AssertionError("condition not met in time")
      Thread.sleep(20)
    }
  }

  /** The texts of the visible TextViews below [view]. */
  fun texts(view: View = activity.window.decorView): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
  }

  fun shows(text: String) = texts().any { text in it }

  fun <T : View> view(id: Int): T = activity.findViewById(id)

  fun click(id: Int) = view<View>(id).performClick().also { idle() }

  /** Taps the clickable view that shows [text]. */
  fun clickText(text: String, root: View = activity.window.decorView) {
    fun find(v: View): View? = when {
      v.visibility != View.VISIBLE -> null
      v is TextView && text in v.text.toString() -> v
      v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
      else -> null
    }
    var target = find(root) ?: throw AssertionError("no '$text' in ${texts(root)}")
    while (!target.hasOnClickListeners()) target = target.parent as View
    target.performClick()
    idle()
  }

  /** The dialog shown last, while it shows. */
  fun dialog(): DialogFragment? {
    fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
    return all(activity.supportFragmentManager).filterIsInstance<DialogFragment>().lastOrNull { it.isAdded && it.view != null }
  }

  /** The error a form field shows. */
  fun error(id: Int) = view<TextInputLayout>(id).error?.toString()
}
