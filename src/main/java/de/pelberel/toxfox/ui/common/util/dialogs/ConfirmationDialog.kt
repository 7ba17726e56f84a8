package de.pelberel.toxfox.ui.common.util.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import de.pelberel.toxfox.databinding.ConfirmationDialogBinding

class ConfirmationDialog : DialogFragment() {

    private var _binding: ConfirmationDialogBinding? = null
    private val binding get() = _binding!!
    private lateinit var args: DialogArgs

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ConfirmationDialogBinding.inflate(
            inflater,
            container,
            false
        )

        // Arguments must hold DialogArgs under DATA_KEY, or this throws.
        args = requireArguments().getParcelable(DATA_KEY)!!
        with(binding.cancel) {
            // A hidden cancel button gets no listener.
            if (args.showCancelButton) {
                setOnClickListener {
                    dismiss()
                    actionHandler()?.onDismiss(args.id)
                }
            } else {
                visibility = View.GONE
            }
        }

        args.confirmMessageId?.let { binding.ok.text = getString(it) }

        binding.ok.setOnClickListener {
            dismiss()
            actionHandler()?.onConfirmClicked(args.id)
        }

        // A null body leaves the text empty.
        binding.body.text = args.body

        return binding.root
    }

    /**
     * Falls back to the activity, because FragmentActivity.showDialog sets no target fragment.
     */
    private fun actionHandler(): DialogActionHandler? =
        if (targetFragment is DialogActionHandler) {
            targetFragment as DialogActionHandler
        } else if (activity is DialogActionHandler) {
            activity as DialogActionHandler
        } else {
            null
        }

    companion object {
        const val DATA_KEY = "DATA_KEY"
    }
}
