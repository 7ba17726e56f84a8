/*
 * Starts a REACH request by setting the view model's product LiveData, then renders the resulting
 * ViewState in the shared error layout, which here also serves as the progress screen. Loading and
 * Error stay on this screen and differ in text, image and retry button. Success and
 * MissingConsumer both leave it: Success goes to the sent screen, and MissingConsumer goes to the
 * consumer form with the same product.
 */
package de.pelberel.toxfox.ui.sendingreach

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import de.pelberel.toxfox.R
import de.pelberel.toxfox.databinding.ErrorLayoutBinding
import de.pelberel.toxfox.ui.MainActivity
import de.pelberel.toxfox.ui.common.util.getErrorMessage
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Sends the REACH request for the product and shows progress meanwhile, then moves on to the
 * result, or to the form when no consumer data is stored yet.
 */
class SendingReachRequestFragment : Fragment() {

    private var _binding: ErrorLayoutBinding? = null
    private val binding get() = _binding!!

    private val viewModel by viewModel<SendingReachRequestViewModel>()
    private val args by navArgs<SendingReachRequestFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = ErrorLayoutBinding.inflate(inflater, container, false)
        (requireActivity() as MainActivity).showTopBar()

        viewModel.viewState.observe(viewLifecycleOwner) { render(it) }
        // Set only once, so a recreated view (e.g. after rotation) does not send the request again.
        if (viewModel.product.value == null) {
            viewModel.product.value = args.product
        }
        binding.retryBtn.setOnClickListener {
            // The button hides itself at once; Loading hides it as well, and only Error shows it
            // again.
            it.visibility = View.GONE
            // Setting the product again sends the request again.
            viewModel.product.value = args.product
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun render(viewState: ViewState) {
        when (viewState) {
            ViewState.Loading -> {
                binding.retryBtn.visibility = View.GONE
                binding.message.text = getString(R.string.sending_reach_request)
                binding.foxImage.setImageResource(R.drawable.fox_sniffing)
            }
            is ViewState.Success -> findNavController().navigate(
                SendingReachRequestFragmentDirections.actionSendingReachRequestFragmentToReachRequestSentFragment(
                    showCheckEmail = !viewState.consumerConfirmed,
                    requestExists = viewState.requestExists
                )
            )
            // The form gets the same product, and once it has saved the consumer data it navigates
            // back to this screen with that product.
            ViewState.MissingConsumer -> findNavController().navigate(
                SendingReachRequestFragmentDirections.actionSendingReachRequestFragmentToReachRequestFormFragment(args.product)
            )
            is ViewState.Error -> {
                binding.retryBtn.visibility = View.VISIBLE
                // A null code is shown as a network error; any code goes through getErrorMessage.
                binding.message.text = viewState.code?.let { getErrorMessage(it) }
                    ?: getString(R.string.network_error_long_message)
                binding.foxImage.setImageResource(R.drawable.fox_confused)
            }
        }
    }
}
