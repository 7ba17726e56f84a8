@file:JvmName("ConfirmationDialogKt")

package de.pelberel.toxfox.ui.common.util.dialogs

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Creates, sets up and shows a [ConfirmationDialog] that follows the passed [DialogArgs].
 * The dialog reports confirm and dismiss clicks to this fragment,
 * which must be a [DialogActionHandler].
 */
fun Fragment.showDialog(args: DialogArgs) {
    // Throws IllegalStateException unless this fragment can receive the clicks.
    check(this is DialogActionHandler)
    if (isAdded) {
        ConfirmationDialog().apply {
            setTargetFragment(this@showDialog, 0)
            arguments = Bundle().apply { putParcelable(ConfirmationDialog.DATA_KEY, args) }
            show(this@showDialog.parentFragmentManager, ConfirmationDialog::class.qualifiedName)
        }
    }
}

/**
 * Sets no target fragment, so the dialog reports clicks to this activity. Unlike the fragment
 * version, it does not check whether the activity is attached before showing.
 */
fun FragmentActivity.showDialog(args: DialogArgs) {
    check(this is DialogActionHandler)
    ConfirmationDialog().apply {
        arguments = Bundle().apply { putParcelable(ConfirmationDialog.DATA_KEY, args) }
        show(supportFragmentManager, ConfirmationDialog::class.qualifiedName)
    }
}
