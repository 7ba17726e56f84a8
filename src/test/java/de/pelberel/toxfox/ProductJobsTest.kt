package de.pelberel.toxfox

import android.content.Intent
import android.net.Uri
import org.junit.Test

class ProductJobsTest : AppTestBase() {

  private fun openProduct(barcode: String) {
    launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://toxcheck.info/app/p/$barcode")))
    try { waitFor { nav.currentDestination?.id == R.id.productFragment } } catch (e: AssertionError) { println("DEST " + nav.currentDestination + " " + texts()); throw e }
  }

  @Test
  fun explore() {
    for (b in listOf("4012345000016", "4012345000023", "4012345000030", "96385074")) {
      openProduct(b)
      println(texts())
      controller.pause().stop().destroy()
      org.koin.core.context.stopKoin()
    }
  }
}
