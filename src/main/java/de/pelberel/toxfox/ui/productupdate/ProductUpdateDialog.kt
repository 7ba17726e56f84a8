/*
 * Shows the in-app message of a product update as a dialog and lets the user open the product. The
 * title, body and barcode all come from the single navigation argument. The button navigates to
 * product loading and then dismisses the dialog.
 */
package de.pelberel.toxfox.ui.productupdate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import de.pelberel.toxfox.databinding.ProductUpdateFragmentBinding
import de.pelberel.toxfox.ui.loadingproduct.LoadingProductFragmentDirections

class ProductUpdateDialog : DialogFragment() {
    /**
     * Read lazily from the fragment arguments; opening the dialog without a "data" argument makes
     * fromBundle throw on first access.
     */
    private val args: ProductUpdateDialogArgs by navArgs()

    //region Binding lifecycle.
    private var _binding: ProductUpdateFragmentBinding? = null
    /**
     * The !! throws if this is read while _binding is null, for example before onCreateView has
     * run.
     */
    private val binding: ProductUpdateFragmentBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ProductUpdateFragmentBinding.inflate(inflater, container, false)
        binding.title.setText(args.data.inAppMessage.title)
        binding.body.setText(args.data.inAppMessage.body)
        binding.button.setOnClickListener {
            val action = LoadingProductFragmentDirections.actionGlobalLoadingProductFragment(
                barcode = args.data.productBarcode,
                fromScan = false,
            )
            // Navigation happens before dismiss, while the fragment is still attached and
            // findNavController can resolve its controller.
            findNavController().navigate(action)
            dismiss()
        }
        return binding.root
    }
}
