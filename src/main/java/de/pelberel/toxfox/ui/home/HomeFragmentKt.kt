@file:JvmName("HomeFragmentKt")

package de.pelberel.toxfox.ui.home

import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import de.pelberel.toxfox.R

internal fun createTabLayoutMediator(tabLayout: TabLayout, viewPager: ViewPager2): TabLayoutMediator {
   // Position 0 is labelled as the feed and every other position as activities. This must match
   // the page order in TabsAdapter.
   return TabLayoutMediator(tabLayout, viewPager) { tab, position ->
       tab.text = tab.view.context.getString(if (position == 0) R.string.tab_feed else R.string.tab_activities)
   }
}
