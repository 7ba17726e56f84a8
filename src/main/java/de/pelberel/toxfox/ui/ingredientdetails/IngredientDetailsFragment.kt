/*
 * Shows one ingredient's description from the navigation arguments and puts the ingredient's name
 * in the activity's top bar. The view binding exists only between onCreateView and onDestroyView.
 */
package de.pelberel.toxfox.ui.ingredientdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import de.pelberel.toxfox.databinding.IngredientDetailsFragmentBinding
import de.pelberel.toxfox.ui.MainActivity

class IngredientDetailsFragment : Fragment() {

    private var _binding: IngredientDetailsFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because the backing field is null
     * at those times.
     */
    private val binding get() = _binding!!

    private val args: IngredientDetailsFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        (requireActivity() as MainActivity).showTopBar()
        // attachToRoot is false because the fragment returns the root view and the framework
        // attaches it.
        _binding = IngredientDetailsFragmentBinding.inflate(inflater, container, false)
        val mainActivity = requireActivity() as MainActivity
        mainActivity.showTopBar()
        mainActivity.supportActionBar?.title = args.ingredient.name


        binding.ingredientDetails.text = args.ingredient.description
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment from holding the destroyed view hierarchy.
        _binding = null
    }
}
