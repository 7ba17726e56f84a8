package de.pelberel.toxfox

import android.content.Intent
import android.net.Uri
import android.widget.Button
import org.junit.Test

class ReachJobsTest : AppTestBase() {

  private fun openProduct(barcode: String) {
    launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://toxcheck.info/app/p/$barcode")))
    try { waitFor { nav.currentDestination?.id == R.id.productFragment } } catch (e: AssertionError) { println(nav.currentDestination); println(texts()); throw e }
  }

  @Test
  fun explore() {
    openProduct("4012345000030")
    println(texts())
    activity.findViewById<Button>(R.id.call_to_action_button).performClick()
    waitFor { nav.currentDestination?.id == R.id.reachRequestFormFragment }
    println(texts())
  }
}
