/*
 * Checks app start: home is the first destination and shows the server's feed, and the bottom bar
 * moves to search and back.
 */
package de.pelberel.toxfox

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test

class StartTest : AppTestBase() {

  @Test
  fun startsOnHomeWithTheFeedFromTheServer() {
    launch()
    assertEquals(R.id.homeFragment, nav.currentDestination?.id)
    // The feed comes from the server, so its text is awaited, not asserted at once.
    waitFor { shows("Willkommen!") }
  }

  @Test
  fun bottomBarLeadsToSearchAndBackHome() {
    launch()
    activity.findViewById<View>(R.id.navigation_search).performClick()
    idle()
    assertEquals(R.id.searchFragment, nav.currentDestination?.id)
    waitFor { shows("Kosmetik") }
    activity.findViewById<View>(R.id.navigation_home).performClick()
    idle()
    assertEquals(R.id.homeFragment, nav.currentDestination?.id)
    waitFor { shows("Willkommen!") }
  }
}
