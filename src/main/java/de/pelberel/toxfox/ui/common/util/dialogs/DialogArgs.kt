package de.pelberel.toxfox.ui.common.util.dialogs

import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

/**
 * Dialog arguments shared by [ConfirmationDialog] and [BottomDialog].
 */
@Parcelize
data class DialogArgs(
    val id: String,
    val showCancelButton: Boolean = true,
    @StringRes val confirmMessageId: Int? = null,
    @StringRes val title: Int? = null,
    val body: String?
) : Parcelable
