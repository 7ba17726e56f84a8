/*
 * Displays the client activity history, switching between the list, an empty-history text and an
 * error panel with a retry button according to the view model's Result. Swiping a row left stores
 * that item in activityToDelete and asks for confirmation in a bottom dialog. A confirm on that
 * dialog passes the item to the view model, and the deletion state observer then shows progress, a
 * success toast or a failure dialog. Dismissing the confirmation, or confirming the failure
 * dialog, rebinds the list so the swiped row returns to place. Tapping a row navigates to the
 * product screen.
 */
package de.pelberel.toxfox.ui.home.activities

import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.pelberel.toxfox.R
import de.pelberel.toxfox.databinding.ActivitiesFragmentBinding
import de.pelberel.toxfox.domain.model.ClientActivity
import de.pelberel.toxfox.domain.model.Product
import de.pelberel.toxfox.domain.repository.Result
import de.pelberel.toxfox.domain.repository.Result.RequestError
import de.pelberel.toxfox.ui.common.util.getErrorMessage
import de.pelberel.toxfox.ui.common.util.dialogs.DialogActionHandler
import de.pelberel.toxfox.ui.common.util.dialogs.DialogArgs
import de.pelberel.toxfox.ui.common.util.dialogs.showBottomDialog
import de.pelberel.toxfox.ui.product.ProductFragmentDirections
import it.xabaras.android.recyclerview.swipedecorator.RecyclerViewSwipeDecorator
import org.koin.androidx.viewmodel.ext.android.viewModel

class ActivitiesFragment : Fragment(), DialogActionHandler {

    companion object {
        /**
         * The dialog ids let onConfirmClicked and onDismiss tell the two dialogs apart.
         */
        private const val deleteConfirmationDialog = "deleteConfirmationDialog"
        private const val deleteFailedDialog = "deleteFailedDialog"
    }

    private var _binding: ActivitiesFragmentBinding? = null
    /**
     * The getter throws if used outside the span from onCreateView to onDestroyView, when _binding
     * is null.
     */
    private val binding: ActivitiesFragmentBinding get() = _binding!!
    private var listAdapter: ActivitiesAdapter? = null
    /**
     * Holds the swiped item between the swipe and the confirm click, since the dialog callback
     * only receives the dialog id.
     */
    private var activityToDelete: ClientActivity? = null

    private val viewModel: ActivitiesViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ActivitiesFragmentBinding.inflate(inflater, container, false)

        with(binding) {
            activities.layoutManager = LinearLayoutManager(context)
            listAdapter = ActivitiesAdapter { clientActivity ->
                val product = clientActivity.product
                navigateToProductScreen(product)
            }
            activities.adapter = listAdapter
            errorLayout.retryBtn.setOnClickListener {
                viewModel.refreshClientActivities()
            }
            ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(activities)
        }

        // Both observers are tied to the view lifecycle, so they stop before onDestroyView clears
        // the binding they write to.
        viewModel.clientActivities.observe(viewLifecycleOwner, clientActivitiesObserver)
        viewModel.activityDeletionState.observe(viewLifecycleOwner, activityDeletionObserver)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        listAdapter = null
        _binding = null
    }

    /**
     * The Result is destructured into data and error. Data wins if present, an error switches to
     * the error panel, and a Result with neither throws.
     */
    private val clientActivitiesObserver = Observer<Result<List<ClientActivity>>> { (data, error) ->
        when {
            data != null -> {
                listAdapter?.submitList(data)
                with(binding) {
                    // An empty list hides the RecyclerView and shows the no-history text instead.
                    noHistory.visibility = if (data.isEmpty()) View.VISIBLE else View.GONE
                    activities.visibility = if (data.isEmpty()) View.GONE else View.VISIBLE
                    errorLayout.errorContainer.visibility = View.GONE
                }
            }

            error != null -> {
                binding.errorLayout.errorContainer.visibility = View.VISIBLE
                binding.noHistory.visibility = View.GONE
                binding.activities.visibility = View.GONE
                // Error kinds other than these two show the panel but leave its message text
                // unchanged.
                when {
                    error == RequestError.NetworkError -> {
                        showError()
                    }

                    error is RequestError.UnexpectedError -> {
                        showError(error.errorCode)
                    }
                }
            }

            else -> throw IllegalStateException()
        }
    }

    private fun showError(errorCode: Int? = null) {
        // A null errorCode falls back to the long network error message; otherwise the code is
        // turned into a message by getErrorMessage.
        binding.errorLayout.message.text = errorCode?.let {
            getErrorMessage(it)
        } ?: getString(R.string.network_error_long_message)
    }

    private val activityDeletionObserver =
        Observer<ActivitiesViewModel.ActivityDeletionState?> { deletionState ->
            if (deletionState == null) return@Observer
            with(binding) {
                // Progress is hidden first, so it stays visible only while the state is
                // InProgress.
                progress.visibility = View.GONE
                when (deletionState) {
                    ActivitiesViewModel.ActivityDeletionState.InProgress -> {
                        progress.visibility = View.VISIBLE
                    }

                    ActivitiesViewModel.ActivityDeletionState.Done -> {
                        showActivityDeletionCompleted()
                    }

                    is ActivitiesViewModel.ActivityDeletionState.Failed -> {
                        showActivityDeletionFailed(deletionState.errorCode)
                    }
                }
            }

            // Every non-null state, including InProgress, is reported back as shown once handled.
            viewModel.deletionResultShown()
        }

    private val itemTouchHelperCallback = ItemTouchHelperCallback { onSwiped(it) }

    private class ItemTouchHelperCallback(val onSwiped: (RecyclerView.ViewHolder) -> Unit) :
        ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

        /**
         * Returning false rejects every move, as dragging is off.
         */
        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ) = false

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            onSwiped(viewHolder)
        }

        override fun onChildDraw(
            c: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean
        ) {
            // Paints a red background with a white delete label behind the row as it is swiped.
            // Then super draws the row itself shifted by dX.
            val context = viewHolder.itemView.context
            RecyclerViewSwipeDecorator.Builder(
                c,
                recyclerView,
                viewHolder,
                dX,
                dY,
                actionState,
                isCurrentlyActive
            )
                .addBackgroundColor(ContextCompat.getColor(context, R.color.red))
                .addSwipeLeftLabel(context.getString(R.string.delete))
                .setSwipeLeftLabelColor(ContextCompat.getColor(context, R.color.white))
                .create()
                .decorate()
            super.onChildDraw(
                c,
                recyclerView,
                viewHolder,
                dX,
                dY,
                actionState,
                isCurrentlyActive
            )
        }
    }

    @VisibleForTesting
    internal fun onSwiped(viewHolder: RecyclerView.ViewHolder) {
        // Looks up the swiped row's item in the adapter's current list. The row stays swiped off
        // until revertSwipedItemState rebinds it.
        listAdapter?.currentList?.get(viewHolder.adapterPosition)?.let { clientActivity ->
            activityToDelete = clientActivity
            showDeleteConfirmationDialog()
        }
    }

    private fun showActivityDeletionFailed(errorCode: Int?) {
        val dialogBody: String
        val dialogTitle: Int
        // A null code is treated as a network failure, with a network error title. Otherwise the
        // code's message is shown under a generic title.
        if (errorCode == null) {
            dialogBody = getString(R.string.client_activity_deletion_failed)
            dialogTitle = R.string.network_error
        } else {
            dialogBody = getErrorMessage(errorCode)
            dialogTitle = R.string.something_went_wrong_title
        }

        showBottomDialog(
            DialogArgs(
                deleteFailedDialog,
                false,
                title = dialogTitle,
                body = dialogBody
            )
        )
    }

    private fun showActivityDeletionCompleted() {
        // If the view is already gone, the toast is skipped.
        Toast.makeText(
            view?.context ?: return,
            R.string.client_activity_deletion_success,
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun showDeleteConfirmationDialog() {
        showBottomDialog(
            DialogArgs(
                deleteConfirmationDialog,
                title = R.string.confirm_activity_deletion_title,
                body = getString(R.string.confirm_activity_deletion_message)
            )
        )
    }

    override fun onConfirmClicked(id: String) {
        when (id) {
            // Confirming the delete prompt hands the stored item to the view model. Nothing
            // happens if no item has been swiped.
            deleteConfirmationDialog -> {
                activityToDelete?.let {
                    viewModel.onConfirmDeletion(it)
                }
            }

            // Confirming the failure dialog brings the swiped row back, since the item was not
            // removed.
            deleteFailedDialog -> {
                revertSwipedItemState()
            }
        }
    }

    override fun onDismiss(id: String) {
        // Only dismissing the delete prompt restores the row, as the user cancelled the delete.
        if (id == deleteConfirmationDialog) {
            revertSwipedItemState()
        }
    }

    private fun revertSwipedItemState() {
        // Rebinding every row redraws the swiped row in its normal position, because
        // ItemTouchHelper leaves it offset after a swipe.
        listAdapter?.notifyDataSetChanged()
    }

    private fun navigateToProductScreen(product: Product) {
        findNavController().navigate(
            ProductFragmentDirections.actionGlobalProductFragment(product)
        )
    }
}
