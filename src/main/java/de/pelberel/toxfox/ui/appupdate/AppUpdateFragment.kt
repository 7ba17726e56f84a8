/*
 * Shows a screen whose update button calls sendUserToPlayStore. The view binding is created in
 * onCreateView, used in onViewCreated and cleared in onDestroyView.
 */
package de.pelberel.toxfox.ui.appupdate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import de.pelberel.toxfox.databinding.AppUpdateFragmentBinding
import de.pelberel.toxfox.util.sendUserToPlayStore

/**
 * Fragment that prompts the user to update the application.
 */
class AppUpdateFragment : Fragment() {

    private var _binding: AppUpdateFragmentBinding? = null
    /**
     * Non-null accessor that is valid only between onCreateView and onDestroyView; reading it
     * outside that window throws a NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AppUpdateFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.updateBtn.setOnClickListener {
            sendUserToPlayStore()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy alive while
        // it sits on the back stack.
        _binding = null
    }

}
