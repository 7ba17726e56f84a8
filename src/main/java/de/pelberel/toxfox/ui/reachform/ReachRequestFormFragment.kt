/*
 * Collects name, email, country and a copy checkbox for a REACH request, passes them to the view
 * model, and reacts to the view events it sends back. The send button and the retry action of the
 * failure dialog both go through submitFormData, which reads the current field texts and turns the
 * country label back into a Country. SendingData disables the inputs and shows progress,
 * FormErrors sets a message on each field, a save failure opens a bottom dialog, and
 * SavedConsumerData navigates on with the product from the navigation arguments. The binding is
 * only valid between onCreateView and onDestroyView.
 */
package de.pelberel.toxfox.ui.reachform

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import de.pelberel.toxfox.R
import de.pelberel.toxfox.databinding.ReachRequestFormFragmentBinding
import de.pelberel.toxfox.domain.model.Country
import de.pelberel.toxfox.ui.MainActivity
import de.pelberel.toxfox.ui.common.util.getErrorMessage
import de.pelberel.toxfox.ui.common.util.hideKeyboard
import de.pelberel.toxfox.ui.common.util.stringRes
import de.pelberel.toxfox.ui.common.util.toCountry
import de.pelberel.toxfox.ui.common.util.dialogs.DialogActionHandler
import de.pelberel.toxfox.ui.common.util.dialogs.DialogArgs
import de.pelberel.toxfox.ui.common.util.dialogs.showBottomDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Asks for the consumer data a REACH request needs, saves it and then sends the request for the
 * product.
 */
class ReachRequestFormFragment : Fragment(), DialogActionHandler {

    private val viewModel: ReachRequestFormViewModel by viewModel()
    private val args: ReachRequestFormFragmentArgs by navArgs()

    private var _binding: ReachRequestFormFragmentBinding? = null
    /**
     * Non-null accessor for _binding; it throws when used before onCreateView or after
     * onDestroyView has cleared the binding.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ReachRequestFormFragmentBinding.inflate(inflater, container, false)
        (requireActivity() as MainActivity).showTopBar()

        // Observed with the view's lifecycle owner, so each recreated view gets its own observer
        // and no event reaches a destroyed binding.
        viewModel.viewEvents.observe(viewLifecycleOwner) { render(it) }

        binding.sendRequestBtn.setOnClickListener {
            submitFormData()
        }

        setCountry()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not kept alive; the keyboard is also hidden
        // so it does not stay open over the next screen.
        _binding = null
        requireActivity().hideKeyboard()
    }

    private fun render(viewEvent: ViewEvent) {
        // This runs for every event, so any event other than SendingData hides the progress and
        // enables the inputs again.
        setProgressVisible(viewEvent is ViewEvent.SendingData)

        when (viewEvent) {
            ViewEvent.SavedConsumerData -> navigateToSendingRequest()
            is ViewEvent.FailedToSaveConsumerData -> showFailedToSaveData(viewEvent.errorCode)
            is ViewEvent.FormErrors -> showErrors(viewEvent.errors)
            ViewEvent.SendingData -> Unit
        }
    }

    private fun setCountry() {
        val context = context ?: return
        // The labels follow Country.values() order, and the chosen label is what submitFormData
        // later maps back to a Country with toCountry.
        val countries = Country.values().map { getString(it.stringRes()) }
        val adapter = ArrayAdapter(
            context,
            R.layout.dropdown_menu_popup_item,
            countries
        )
        // No keyboard input; the country can only be picked from the dropdown
        binding.reachForm.country.inputType = InputType.TYPE_NULL
        binding.reachForm.country.setAdapter(adapter)
        // Picking a country clears any country error that an earlier FormErrors event left behind.
        binding.reachForm.country.setOnItemClickListener { _, _, _, _ ->
            binding.reachForm.countryContainer.error = null
        }
    }

    private fun navigateToSendingRequest() {
        findNavController().navigate(
            ReachRequestFormFragmentDirections.actionGlobalSendingReachRequestFragment(args.product)
        )
    }

    private fun showFailedToSaveData(errorCode: Int?) {
        // A null code is shown as a network error. Any code gets the text that getErrorMessage
        // returns for it, under the generic title, so a code of 500 shows getErrorMessage(500).
        val (text, title) = if (errorCode == null) {
            getString(R.string.network_error_long_message) to R.string.network_error
        } else {
            getErrorMessage(errorCode) to R.string.something_went_wrong_title
        }
        // The dialog id comes back in onConfirmClicked, which resubmits the form only for this id.
        showBottomDialog(
            DialogArgs(
                id = FAILED_TO_SAVE_DATA_DIALOG_ID,
                confirmMessageId = R.string.retry,
                title = title,
                body = text
            )
        )
    }

    /**
     * Every field's error is either set or cleared on each call, so an error that was fixed since
     * the last submit disappears.
     */
    private fun showErrors(errors: List<ViewEvent.FormError>) {
        binding.reachForm.nameContainer.error =
            if (ViewEvent.FormError.NAME in errors) getString(R.string.NameRequired) else null
        binding.reachForm.emailContainer.error =
            if (ViewEvent.FormError.EMAIL in errors) getString(R.string.EmailRequired) else null
        binding.reachForm.countryContainer.error =
            if (ViewEvent.FormError.COUNTRY in errors) getString(R.string.CountryRequired) else null
    }

    private fun submitFormData() {
        // A detached fragment has no context for toCountry, so nothing is submitted then.
        val context = context ?: return
        viewModel.onSendRequestClicked(
            binding.reachForm.name.text.toString(),
            binding.reachForm.email.text.toString(),
            binding.reachForm.country.text.toString().toCountry(context),
            binding.reachForm.ccCheckbox.isChecked
        )
    }

    /**
     * Retry resubmits the current form values.
     */
    override fun onConfirmClicked(id: String) {
        if (id == FAILED_TO_SAVE_DATA_DIALOG_ID) {
            submitFormData()
        }
    }

    private fun setProgressVisible(showProgress: Boolean) {
        binding.progress.visibility = if (showProgress) View.VISIBLE else View.GONE
        // The cc checkbox is not in this list, so it stays enabled while sending.
        arrayOf(
            binding.reachForm.name,
            binding.reachForm.email,
            binding.reachForm.country,
            binding.sendRequestBtn
        ).forEach {
            it.isEnabled = !showProgress
        }
    }

    companion object {
        private const val FAILED_TO_SAVE_DATA_DIALOG_ID = "failed_to_save_data"
    }
}
