package de.pelberel.toxfox

import org.junit.Test

class SearchJobsTest : AppTestBase() {

  private fun openSearch() {
    launch()
    activity.binding.bar.selectedItemId = R.id.navigation_search
    waitFor { nav.currentDestination?.id == R.id.searchFragment }
  }

  @Test
  fun explore() {
    openSearch()
    waitFor { shows("Kosmetik") }
    println(texts())
  }
}
