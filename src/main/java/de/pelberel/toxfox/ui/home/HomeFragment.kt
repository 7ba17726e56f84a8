/*
 * Builds the home screen: it inflates a view binding, tells the hosting MainActivity which bars to
 * show, and places a two-page pager under a TabLayout whose labels come from
 * createTabLayoutMediator. The binding and the mediator exist only between onCreateView and
 * onDestroyView, which releases both.
 */
package de.pelberel.toxfox.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import de.pelberel.toxfox.R
import de.pelberel.toxfox.databinding.HomeFragmentBinding
import de.pelberel.toxfox.ui.MainActivity

class HomeFragment : Fragment() {

    private var _binding: HomeFragmentBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it at any other time throws,
     * because _binding is null then.
     */
    private val binding get() = _binding!!
    private var tabLayoutMediator: TabLayoutMediator? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = HomeFragmentBinding.inflate(inflater, container, false)

        (requireActivity() as MainActivity).run {
            hideTopBar()
            showBottomBar()
            showHomeNavigationSelected()
        }

        binding.settings.setOnClickListener {
            findNavController().navigate(
                R.id.action_homeFragment_to_settingsAndInfoFragment
            )
        }

        setupTabs()

        return binding.root
    }

    private fun setupTabs() {
        with(binding) {
            pager.adapter = TabsAdapter(this@HomeFragment)
            // Swiping is disabled, so pages change only when a tab is tapped.
            pager.isUserInputEnabled = false
            tabLayoutMediator = createTabLayoutMediator(tabLayout, pager).apply {
                attach()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding.run {
            // The adapter and the mediator are released before _binding is cleared, because
            // binding can no longer be read once it is null.
            pager.adapter = null
        }

        tabLayoutMediator?.detach()
        tabLayoutMediator = null

        _binding = null
    }
}

internal fun createTabLayoutMediator(tabLayout: TabLayout, viewPager: ViewPager2): TabLayoutMediator {
   // Position 0 is labelled as the feed tab and every other position as activities, which matches
   // the page order in TabsAdapter.
   return TabLayoutMediator(tabLayout, viewPager) { tab, position ->
       tab.text = tab.view.context.getString(if (position == 0) R.string.tab_feed else R.string.tab_activities)
   }
}
