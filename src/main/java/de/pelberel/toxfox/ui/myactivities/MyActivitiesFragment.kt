/*
 * Lets the user wipe all of their recent activity after confirming in a bottom dialog, then
 * reports how it went. A button click opens the confirmation dialog. Its confirm callback is
 * routed by dialog id to the view model, whose LiveData then drives a success snackbar or an error
 * dialog. A progress flag shows the spinner and disables the button meanwhile. The snackbar exists
 * only between onResume and onPause, and the binding only between onCreateView and onDestroyView.
 */
package de.pelberel.toxfox.ui.myactivities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import de.pelberel.toxfox.R
import de.pelberel.toxfox.databinding.MyActivitesFragmentBinding
import de.pelberel.toxfox.domain.repository.Result
import de.pelberel.toxfox.ui.MainActivity
import de.pelberel.toxfox.ui.common.util.getErrorMessage
import de.pelberel.toxfox.ui.common.util.dialogs.DialogActionHandler
import de.pelberel.toxfox.ui.common.util.dialogs.DialogArgs
import de.pelberel.toxfox.ui.common.util.dialogs.showBottomDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyActivitiesFragment : Fragment(), DialogActionHandler {

    private val viewModel: MyActivitiesViewModel by viewModel()
    private var _binding: MyActivitesFragmentBinding? = null
    /**
     * Throws if read outside the onCreateView to onDestroyView window, because _binding is null
     * there.
     */
    private val binding get() = _binding!!

    /**
     * Built in onResume and cleared in onPause, so a success result delivered while the screen is
     * not resumed shows no message.
     */
    private var snackbar: Snackbar? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = MyActivitesFragmentBinding.inflate(inflater, container, false)
        (requireActivity() as MainActivity).showTopBar()

        binding.deleteRecentActivityBtn.setOnClickListener { showDeleteActivityConfirmationDialog() }

        // LiveData hands a new observer its latest value once the view reaches STARTED, which is
        // before onResume. A replayed success therefore finds snackbar still null and shows
        // nothing.
        viewModel.activitiesDeletionResult.observe(viewLifecycleOwner) { renderActivityDeletionResult(it) }
        viewModel.showProgress.observe(viewLifecycleOwner) { setProgressVisible(it) }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        snackbar = Snackbar.make(
            binding.root,
            R.string.settings_activities_deletion_success,
            Snackbar.LENGTH_SHORT
        )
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

    private fun showDeleteActivityConfirmationDialog() {
        val message = getString(R.string.confirm_all_activity_deletion_message)
        showBottomDialog(
            DialogArgs(
                DELETE_ACTIVITY_CONFIRMATION_DIALOG_ID,
                title = R.string.delete_recent_activity,
                body = message
            )
        )
    }

    /**
     * Ids are matched against the companion constants, so ERROR_DIALOG_ID or any other id falls
     * through and does nothing.
     */
    override fun onConfirmClicked(id: String) {
        when (id) {
            DELETE_ACTIVITY_CONFIRMATION_DIALOG_ID -> viewModel.deleteRecentActivities()
        }
    }

    private fun renderActivityDeletionResult(result: Result<Unit>) {
        // data takes priority over error, and a result with both null is treated as impossible and
        // throws.
        val (data, error) = result
        when {
            data != null -> snackbar?.show()

            error != null -> { // Error state
                // Only UnexpectedError carries a code. NetworkError maps to null, which showError
                // reads as a connectivity failure.
                val errorCode = when (error) {
                    is Result.RequestError.UnexpectedError -> error.errorCode
                    Result.RequestError.NetworkError -> null
                }
                showError(errorCode)
            }

            else -> throw IllegalStateException()
        }
    }

    private fun showError(errorCode: Int?) {
        val errorTitle: Int
        val errorMessage: String
        // A null code picks the network title and message; any other code gets a message from
        // getErrorMessage under the generic title.
        if (errorCode == null) {
            errorMessage = getString(R.string.network_error_long_message)
            errorTitle = R.string.network_error
        } else {
            errorMessage = getErrorMessage(errorCode)
            errorTitle = R.string.something_went_wrong_title
        }

        showBottomDialog(
            DialogArgs(
                ERROR_DIALOG_ID,
                false,
                title = errorTitle,
                body = errorMessage
            )
        )
    }

    /**
     * The button stays disabled while progress is visible, so a second deletion cannot be started
     * while one is running.
     */
    private fun setProgressVisible(showProgress: Boolean) {
        binding.progress.visibility = if (showProgress) View.VISIBLE else View.GONE
        setInteractionEnabled(!showProgress)
    }

    private fun setInteractionEnabled(enabled: Boolean) {
        binding.deleteRecentActivityBtn.isEnabled = enabled
    }

    companion object {
        /**
         * The ids must differ from each other, since onConfirmClicked tells the dialogs apart only
         * by this string.
         */
        private const val DELETE_ACTIVITY_CONFIRMATION_DIALOG_ID =
            "DELETE_ACTIVITY_CONFIRMATION_DIALOG_ID"

        private const val ERROR_DIALOG_ID = "ERROR_DIALOG_ID"
    }
}
