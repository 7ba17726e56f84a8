package de.pelberel.toxfox.ui.common.util.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import de.pelberel.toxfox.databinding.BottomDialogBinding

/**
 * BottomDialog presents a bottom-sheet bottom-aligned dialog based on the passed DialogArgs
 * It shows a dynamic text passed in the bundle as args.
 * It shows a confirm button and optionally a cancel button.
 */
class BottomDialog : BottomSheetDialogFragment() {
    private var _binding: BottomDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any other access throws.
     */
    private val binding get() = _binding!!
    private lateinit var args: DialogArgs

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Arguments must hold DialogArgs under DATA_KEY, or this throws when the view is created.
        args = requireArguments().getParcelable(DATA_KEY)!!
        _binding = BottomDialogBinding.inflate(
            inflater,
            container,
            false
        )

        // The title is a string resource id, while the body is already text.
        args.title?.let { binding.title.text = getString(it) }
        args.body?.let { binding.body.text = it }

        binding.confirmBtn.setOnClickListener {
            dismiss()
            // Passes args.id so a handler that shows several dialogs can tell them apart.
            actionHandler()?.onConfirmClicked(args.id)
        }

        with(binding.cancelButton) {
            visibility = if (args.showCancelButton) {
                View.VISIBLE
            } else {
                View.GONE
            }
            setOnClickListener {
                dismiss()
                actionHandler()?.onDismiss(args.id)
            }
        }

        // Back press and outside taps cannot close the sheet, so it only closes through a button
        // and the handler is always told.
        isCancelable = false

        args.confirmMessageId?.let { binding.confirmBtn.text = getString(it) }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Only the target fragment receives clicks. Without one, clicks just dismiss.
     */
    private fun actionHandler(): DialogActionHandler? =
        if (targetFragment is DialogActionHandler) {
            targetFragment as DialogActionHandler
        } else {
            null
        }

    companion object {
        const val DATA_KEY = "DATA_KEY"
    }
}

/**
 * Creates, sets up and shows a [BottomDialog] that follows the passed [DialogArgs].
 * The dialog reports confirm and dismiss clicks to this fragment,
 * which must be a [DialogActionHandler].
 */
fun Fragment.showBottomDialog(args: DialogArgs) {
    // Throws IllegalStateException if this fragment cannot receive the clicks.
    check(this is DialogActionHandler)
    // A detached fragment shows nothing, with no error.
    if (isAdded) {
        BottomDialog().apply {
            setTargetFragment(this@showBottomDialog, 0)
            arguments = Bundle().apply { putParcelable(BottomDialog.DATA_KEY, args) }
            show(this@showBottomDialog.parentFragmentManager, BottomDialog::class.qualifiedName)
        }
    }
}
