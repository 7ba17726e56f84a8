/*
 * Shows the confirmation screen after a request is sent. It inflates its view binding and asks the
 * hosting MainActivity to show the top bar. It then reads two boolean navigation arguments to swap
 * in an "already exists" message and to show or hide the email-check notice. The scan button hands
 * control back to the activity's scanner.
 */
package de.pelberel.toxfox.ui.reachsent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import de.pelberel.toxfox.R
import de.pelberel.toxfox.databinding.ReachRequestSentBinding
import de.pelberel.toxfox.ui.MainActivity

class ReachRequestSentFragment : Fragment() {

    private var _binding: ReachRequestSentBinding? = null
    private val args: ReachRequestSentFragmentArgs by navArgs()

    /**
     * Non-null accessor that is valid only between onCreateView and onDestroyView; reading it
     * after onDestroyView throws, because _binding has been cleared.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ReachRequestSentBinding.inflate(inflater, container, false)
        (requireActivity() as MainActivity).showTopBar()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (args.requestExists) {
            binding.message.setText(R.string.reach_request_exists)
        }
        binding.confirmEmail.visibility = if (args.showCheckEmail) View.VISIBLE else View.GONE
        binding.scanNextProductButton.setOnClickListener {
            (requireActivity() as MainActivity).openScanner()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the fragment, which can outlive its view, does not keep the
        // destroyed view hierarchy alive.
        _binding = null
    }
}
