/*
 * Shows and edits the user's profile form (name, email, country and a checkbox), driven by events
 * from MyProfileViewModel. onCreateView binds the layout, subscribes render to the view model's
 * event stream and wires the save button, which reads the form and hands it to the view model.
 * onResume asks for the data, and render switches the progress state on every event, then fills
 * the fields, sets field errors or opens bottom dialogs. Dialog buttons come back through
 * onConfirmClicked and onDismiss keyed by dialog id, to retry or leave the screen. The binding
 * exists only between onCreateView and onDestroyView.
 */
package de.pelberel.toxfox.ui.consumerdata

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import de.pelberel.toxfox.R
import de.pelberel.toxfox.databinding.MyProfileFragmentBinding
import de.pelberel.toxfox.domain.model.Country
import de.pelberel.toxfox.ui.MainActivity
import de.pelberel.toxfox.ui.common.util.getErrorMessage
import de.pelberel.toxfox.ui.common.util.hideKeyboard
import de.pelberel.toxfox.ui.common.util.stringRes
import de.pelberel.toxfox.ui.common.util.toCountry
import de.pelberel.toxfox.ui.common.util.dialogs.DialogActionHandler
import de.pelberel.toxfox.ui.common.util.dialogs.DialogArgs
import de.pelberel.toxfox.ui.common.util.dialogs.showBottomDialog
import de.pelberel.toxfox.ui.consumerdata.ConsumerDataViewEvent.FailedToLoadConsumerData
import de.pelberel.toxfox.ui.consumerdata.ConsumerDataViewEvent.FailedToSaveConsumerData
import de.pelberel.toxfox.ui.consumerdata.ConsumerDataViewEvent.FormErrors
import de.pelberel.toxfox.ui.consumerdata.ConsumerDataViewEvent.HasConsumerData
import de.pelberel.toxfox.ui.consumerdata.ConsumerDataViewEvent.SavedConsumerData
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyProfileFragment : Fragment(), DialogActionHandler {

    private val viewModel: MyProfileViewModel by viewModel()

    private var _binding: MyProfileFragmentBinding? = null
    /**
     * Force-unwraps _binding, so any use before onCreateView or after onDestroyView throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = MyProfileFragmentBinding.inflate(inflater, container, false)

        (requireActivity() as MainActivity).showTopBar()

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so render
        // never reaches the binding after it is cleared.
        viewModel.consumerDataEvents.observe(viewLifecycleOwner) { render(it) }

        binding.saveBtn.setOnClickListener {
            submitFormData()
        }

        // Builds the dropdown with nothing preselected; a later HasConsumerData event calls
        // setCountry again with the loaded country.
        setCountry()

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just the first, so any HasConsumerData it produces overwrites
        // whatever is currently typed into the form.
        viewModel.loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy; from here on the binding getter
        // throws.
        _binding = null
        requireActivity().hideKeyboard()
    }

    private fun render(consumerDataViewEvent: ConsumerDataViewEvent) {
        // Every event sets the progress state: Loading shows the spinner and disables input, and
        // any other event hides it and enables input again.
        setProgressVisible(consumerDataViewEvent is ConsumerDataViewEvent.Loading)

        when (consumerDataViewEvent) {
            is HasConsumerData -> {
                binding.reachForm.name.setText(consumerDataViewEvent.consumer.name)
                binding.reachForm.email.setText(consumerDataViewEvent.consumer.email)
                setCountry(country = consumerDataViewEvent.consumer.country)
                binding.reachForm.ccCheckbox.isChecked = consumerDataViewEvent.consumer.ccOnRequests
            }
            is FailedToLoadConsumerData -> {
                showFailedToLoadData(consumerDataViewEvent.errorCode)
            }
            is FailedToSaveConsumerData -> {
                showFailedToSaveData(consumerDataViewEvent.errorCode)
            }
            is SavedConsumerData -> {
                // A successful save clears field errors left from an earlier rejected submit.
                showErrors(emptyList())
                if (consumerDataViewEvent.isEmailConfirmed) {
                    showSavedData()
                } else {
                    showSavedDataWithCheckEmail()
                }
            }
            is FormErrors -> {
                showErrors(consumerDataViewEvent.errors)
            }
            else -> Unit
        }
    }

    private fun setCountry(country: Country? = null) {
        val context = context ?: return
        // Display names follow enum declaration order; submitFormData turns the chosen text back
        // into a Country with toCountry, so both directions rely on the same string resources.
        val countries = Country.values().map { getString(it.stringRes()) }
        val adapter = ArrayAdapter(
            context,
            R.layout.dropdown_menu_popup_item,
            countries
        )
        // No keyboard input; the country can only be picked from the dropdown
        binding.reachForm.country.inputType = InputType.TYPE_NULL
        binding.reachForm.country.setAdapter(adapter)
        if (country != null) {
            // The false argument turns off filtering, so setting the text does not pop up a
            // filtered list.
            binding.reachForm.country.setText(getString(country.stringRes()), false)
        }
        // Picking an item clears a country error set by showErrors at once, without waiting for
        // the next submit.
        binding.reachForm.country.setOnItemClickListener { _, _, _, _ ->
            binding.reachForm.countryContainer.error = null
        }
    }

    /**
     * Uses DATA_SAVED_DIALOG_ID, for which neither onConfirmClicked nor onDismiss does anything.
     */
    private fun showSavedData() {
        showBottomDialog(
            DialogArgs(
                id = DATA_SAVED_DIALOG_ID,
                showCancelButton = false,
                title = R.string.saved_consumer_data_title,
                body = null
            )
        )
    }

    private fun showSavedDataWithCheckEmail() {
        val text = getString(R.string.saved_consumer_data_with_email_message)
        showBottomDialog(
            DialogArgs(
                id = DATA_SAVED_DIALOG_ID,
                showCancelButton = false,
                title = R.string.saved_consumer_data_title,
                body = text
            )
        )
    }

    private fun showFailedToLoadData(errorCode: Int?) {
        // A null error code is shown as a network failure; any other code gets its message from
        // getErrorMessage under the generic title.
        val (text, title) = if (errorCode == null) {
            getString(R.string.network_error_long_message) to R.string.network_error
        } else {
            getErrorMessage(errorCode) to R.string.something_went_wrong_title
        }
        showBottomDialog(
            DialogArgs(
                id = FAILED_TO_LOAD_DATA_DIALOG_ID,
                confirmMessageId = R.string.retry,
                title = title,
                body = text
            )
        )
    }

    private fun showFailedToSaveData(errorCode: Int?) {
        // Same mapping as showFailedToLoadData; only the dialog id differs, and that id decides
        // what retry does in onConfirmClicked.
        val (text, title) = if (errorCode == null) {
            getString(R.string.network_error_long_message) to R.string.network_error
        } else {
            getErrorMessage(errorCode) to R.string.something_went_wrong_title
        }
        showBottomDialog(
            DialogArgs(
                id = FAILED_TO_SAVE_DATA_DIALOG_ID,
                confirmMessageId = R.string.retry,
                title = title,
                body = text
            )
        )
    }

    private fun showErrors(errors: List<FormErrors.FormError>) {
        // Each error is set when present and reset when absent, so an empty list clears them all.
        if (FormErrors.FormError.NAME in errors) {
            binding.reachForm.nameContainer.error = getString(R.string.NameRequired)
        } else {
            binding.reachForm.nameContainer.error = null
        }
        if (FormErrors.FormError.EMAIL in errors) {
            binding.reachForm.emailContainer.error = getString(R.string.EmailRequired)
        } else {
            binding.reachForm.emailContainer.error = null
        }
        if (FormErrors.FormError.COUNTRY in errors) {
            binding.reachForm.countryContainer.error = getString(R.string.CountryRequired)
        } else {
            binding.reachForm.countryContainer.error = null
        }
    }

    private fun submitFormData() {
        // Returns without saving when the fragment is detached, because the context is needed to
        // turn the country text into a Country.
        val context = context ?: return
        viewModel.onSaveClicked(
            binding.reachForm.name.text.toString(),
            binding.reachForm.email.text.toString(),
            binding.reachForm.country.text.toString().toCountry(context),
            binding.reachForm.ccCheckbox.isChecked
        )
    }

    override fun onConfirmClicked(id: String) {
        when (id) {
            FAILED_TO_LOAD_DATA_DIALOG_ID -> {
                viewModel.loadData()
            }
            FAILED_TO_SAVE_DATA_DIALOG_ID -> {
                // Retry reads the form again, so edits made since the failed save are sent too.
                submitFormData()
            }
        }
    }

    override fun onDismiss(id: String) {
        when (id) {
            FAILED_TO_LOAD_DATA_DIALOG_ID -> {
                // Leaving the load-failure dialog without retrying closes the screen; dismissing
                // the save dialogs keeps the user on the form.
                activity?.onBackPressed()
            }
            else -> Unit
        }
    }

    private fun setProgressVisible(showProgress: Boolean) {
        binding.progress.visibility = if (showProgress) View.VISIBLE else View.GONE
        setInteractionEnabled(!showProgress)
    }

    /**
     * The checkbox is not in this list, so it keeps its enabled state while loading.
     */
    private fun setInteractionEnabled(enabled: Boolean) {
        arrayOf(
            binding.reachForm.name,
            binding.reachForm.email,
            binding.reachForm.country,
            binding.saveBtn
        ).forEach {
            it.isEnabled = enabled
        }
    }

    companion object {
        /**
         * These ids go into DialogArgs and come back in onConfirmClicked and onDismiss, so they
         * must stay distinct.
         */
        private const val FAILED_TO_LOAD_DATA_DIALOG_ID = "failed_to_load_data"
        private const val FAILED_TO_SAVE_DATA_DIALOG_ID = "failed_to_save_data"
        private const val DATA_SAVED_DIALOG_ID = "data_saved"
    }
}
