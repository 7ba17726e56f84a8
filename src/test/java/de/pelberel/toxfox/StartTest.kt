package de.pelberel.toxfox

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : AppTestBase() {

  @Test
  fun startsOnHomeWithTheFeedFromTheServer() {
    launch()
    assertEquals(R.id.homeFragment, nav.currentDestination?.id)
    waitFor { shows("Willkommen!") }
    println(texts())
  }
}
