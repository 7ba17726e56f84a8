package de.pelberel.toxfox.ui.common.util.dialogs

/**
 * Receives the confirm and dismiss clicks of a dialog, keyed by the dialog's id.
 */
interface DialogActionHandler {
    /**
     * The empty defaults let handlers override only the callbacks they need. The id is
     * DialogArgs.id.
     */
    fun onConfirmClicked(id: String) {}
    fun onDismiss(id: String) {}
}
