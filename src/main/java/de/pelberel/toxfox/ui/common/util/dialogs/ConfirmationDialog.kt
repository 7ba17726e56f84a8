/*
 * Shows a centered confirmation dialog built from a parceled DialogArgs and reports clicks, keyed
 * by the args' id. Fragment.showDialog makes the calling fragment the target, while
 * FragmentActivity.showDialog sets no target, so actionHandler falls back to the activity.
 * Arguments must be set before the dialog is shown, because onCreateView reads them with a
 * non-null assertion.
 */
package de.pelberel.toxfox.ui.common.util.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import de.pelberel.toxfox.databinding.ConfirmationDialogBinding

class ConfirmationDialog : DialogFragment() {

    private var _binding: ConfirmationDialogBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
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

        args = requireArguments().getParcelable(DATA_KEY)!!
        with(binding.cancel) {
            // With no cancel button, no listener is set, and cancelability keeps the
            // DialogFragment default.
            if (args.showCancelButton) {
                setOnClickListener {
                    dismiss()
                    // Dismisses first, then notifies the handler with the dialog id.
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

        // A null body leaves the text view empty.
        binding.body.text = args.body

        return binding.root
    }

    /**
     * The target fragment takes precedence over the activity; when neither implements
     * DialogActionHandler, clicks only dismiss.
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

/**
 * Creates, sets up and shows a [ConfirmationDialog] that follows the passed [DialogArgs].
 * The dialog reports confirm and dismiss clicks to this fragment,
 * which must be a [DialogActionHandler].
 */
fun Fragment.showDialog(args: DialogArgs) {
    check(this is DialogActionHandler)
    // When the fragment is not attached, nothing is shown, which avoids calling
    // parentFragmentManager.
    if (isAdded) {
        ConfirmationDialog().apply {
            setTargetFragment(this@showDialog, 0)
            arguments = Bundle().apply { putParcelable(ConfirmationDialog.DATA_KEY, args) }
            show(this@showDialog.parentFragmentManager, ConfirmationDialog::class.qualifiedName)
        }
    }
}

fun FragmentActivity.showDialog(args: DialogArgs) {
    // Throws IllegalStateException unless the activity implements DialogActionHandler.
    check(this is DialogActionHandler)
    ConfirmationDialog().apply {
        arguments = Bundle().apply { putParcelable(ConfirmationDialog.DATA_KEY, args) }
        show(supportFragmentManager, ConfirmationDialog::class.qualifiedName)
    }
}
