/*
 * Supplies the home pager's two pages: position 0 is the feed and any other position is
 * activities, so getItemCount must stay in step with the tab labels.
 */
package de.pelberel.toxfox.ui.home

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import de.pelberel.toxfox.ui.home.activities.ActivitiesFragment
import de.pelberel.toxfox.ui.home.feed.FeedFragment

internal class TabsAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> FeedFragment()
            else -> ActivitiesFragment()
        }
    }

    override fun getItemCount() = 2
}
