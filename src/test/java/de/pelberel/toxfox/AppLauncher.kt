package de.pelberel.toxfox

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (see README): runs the app as the launcher would, under Robolectric, against the
 * replacement server, prints the texts the home screen shows and writes target/screenshot.png.
 * Not a test: its name keeps it out of `mvn test`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher : AppTestBase() {

  @Test
  fun start() {
    launch()
    // Settles once the feed's first item from the server is shown.
    waitFor(30_000) { activity.findViewById<android.view.View>(R.id.feed_items)?.let { texts(it).isNotEmpty() } == true }
    println("Screen texts:")
    texts().forEach { println("  $it") }
    val root = activity.window.decorView
    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    File("target/screenshot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    println("Screenshot: target/screenshot.png")
  }
}
