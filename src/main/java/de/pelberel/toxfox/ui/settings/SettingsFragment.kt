/*
 * Shows the settings screen, which has one switch for error logging, and reports what happens when
 * the switch is changed. Loaded settings from SettingsViewModel set the switch state, and update
 * results show either a short snackbar or a bottom error dialog. A user toggle goes from the
 * switch listener to onErrorLoggingStateChange, and each onResume reloads the data. The binding
 * lives from onCreateView to onDestroyView, and the snackbar from onResume to onPause.
 */
package de.pelberel.toxfox.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import de.pelberel.toxfox.R
import de.pelberel.toxfox.databinding.SettingsFragmentBinding
import de.pelberel.toxfox.domain.model.NotificationSettings
import de.pelberel.toxfox.domain.repository.Result
import de.pelberel.toxfox.ui.MainActivity
import de.pelberel.toxfox.ui.common.util.getErrorMessage
import de.pelberel.toxfox.ui.common.util.dialogs.DialogActionHandler
import de.pelberel.toxfox.ui.common.util.dialogs.DialogArgs
import de.pelberel.toxfox.ui.common.util.dialogs.showBottomDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsFragment : Fragment(), DialogActionHandler {

    private var _binding: SettingsFragmentBinding? = null
    /**
     * Reading this outside the binding's lifetime throws a NullPointerException from the !!
     * operator.
     */
    private val binding get() = _binding!!
    private val viewModel: SettingsViewModel by viewModel()
    /**
     * This is null while the fragment is not resumed, so a success result arriving then shows
     * nothing.
     */
    private var snackbar: Snackbar? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = SettingsFragmentBinding.inflate(inflater, container, false)

        (requireActivity() as MainActivity).showTopBar()

        // Using viewLifecycleOwner stops delivery when the view is destroyed, so render never
        // reads a cleared binding.
        viewModel.notificationSettings.observe(viewLifecycleOwner) { settings ->
            render(settings)
        }
        viewModel.notificationSettingsUpdate.observe(viewLifecycleOwner) { renderNotificationUpdate(it) }

        // The listener is attached here too, so user changes are reported even before the first
        // load arrives.
        setCheckedChangedListener()

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        snackbar = Snackbar.make(
            binding.root,
            R.string.settings_notification_settings_update_success,
            Snackbar.LENGTH_SHORT,
        )
        // Reloading on each resume brings the switch back in line with the stored settings.
        viewModel.loadData()
    }

    override fun onPause() {
        super.onPause()
        snackbar?.dismiss()
        snackbar = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun render(settings: NotificationSettings) {
        // Detach the listener so setting the state here is not reported as a user change
        unsetCheckedChangedListener()
        binding.errorLoggingSwitch.isChecked = settings.errorLoggingEnabled
        setCheckedChangedListener()
    }

    /**
     * This is created with the fragment but reads binding only when a switch change fires, and
     * that needs a live view.
     */
    private val checkedChangedListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        when (button.id) {
            binding.errorLoggingSwitch.id -> viewModel.onErrorLoggingStateChange(isChecked)
        }
    }

    private fun setCheckedChangedListener() {
        binding.errorLoggingSwitch.setOnCheckedChangeListener(checkedChangedListener)
    }

    private fun unsetCheckedChangedListener() {
        binding.errorLoggingSwitch.setOnCheckedChangeListener(null)
    }

    private fun renderNotificationUpdate(result: Result<Unit>) {
        val (data, error) = result
        // Data is checked first, and a result with neither data nor error throws
        // IllegalStateException.
        when {
            data != null -> {
                snackbar?.run {
                    setText(R.string.settings_notification_settings_update_success)
                    show()
                }
            }

            error != null -> {
                // A network error has no code, so it maps to null, while an unexpected error
                // passes its code on.
                val errorCode = when (error) {
                    is Result.RequestError.NetworkError -> null
                    is Result.RequestError.UnexpectedError -> error.errorCode
                }
                showError(errorCode)
            }

            else -> throw IllegalStateException()
        }
    }

    /**
     * For example, null gives the network_error title with the update failure text, while a code
     * of 500 gives the generic title with the text that getErrorMessage builds for 500.
     */
    private fun showError(errorCode: Int?) {
        val errorMessage: String
        val errorTitle: Int
        if (errorCode == null) {
            errorMessage = getString(R.string.settings_notification_settings_update_error)
            errorTitle = R.string.network_error
        } else {
            errorMessage = getErrorMessage(errorCode)
            errorTitle = R.string.something_went_wrong_title
        }
        showBottomDialog(
            DialogArgs(
                id = ERROR_DIALOG_ID,
                title = errorTitle,
                body = errorMessage,
                showCancelButton = false,
            ),
        )
    }

    companion object {
        private const val ERROR_DIALOG_ID = "ERROR_DIALOG_ID"
    }
}
