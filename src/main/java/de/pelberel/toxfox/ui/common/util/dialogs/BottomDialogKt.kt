@file:JvmName("BottomDialogKt")

package de.pelberel.toxfox.ui.common.util.dialogs

import android.os.Bundle
import androidx.fragment.app.Fragment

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
