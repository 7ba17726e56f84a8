/*
 * Exposes the list from GetClientActivitiesUseCase and runs deletion of one activity as a small
 * state flow on LiveData. onConfirmDeletion posts InProgress, then Done or Failed once
 * deleteSingle returns. The screen reacts to that state and then calls deletionResultShown, which
 * resets it to null so the next deletion starts clean.
 */
package de.pelberel.toxfox.ui.home.activities

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.pelberel.toxfox.domain.model.ClientActivity
import de.pelberel.toxfox.domain.repository.Result
import de.pelberel.toxfox.domain.usecase.DeleteClientActivityUseCase
import de.pelberel.toxfox.domain.usecase.GetClientActivitiesUseCase
import kotlinx.coroutines.launch

class ActivitiesViewModel(
    val getClientActivitiesUseCase: GetClientActivitiesUseCase,
    private val deleteClientActivityUseCase: DeleteClientActivityUseCase
) : ViewModel() {
    val clientActivities: LiveData<Result<List<ClientActivity>>> = getClientActivitiesUseCase()
    
    /**
     * Null means no deletion result is waiting to be shown.
     */
    private val _activityDeletionState = MutableLiveData<ActivityDeletionState?>()
    val activityDeletionState: LiveData<ActivityDeletionState?> = _activityDeletionState

    fun onConfirmDeletion(activity: ClientActivity) {
        _activityDeletionState.postValue(ActivityDeletionState.InProgress)
        viewModelScope.launch {
            // Success is signalled by non-null data; the error half is read only when data is
            // null.
            val (data, error) = deleteClientActivityUseCase.deleteSingle(activity)
            _activityDeletionState.postValue(
                if (data != null) {
                    ActivityDeletionState.Done
                } else {
                    // A failed result always carries an error
                    when (val requestError = error ?: throw IllegalStateException()) {
                        // A Failed without a code marks a network failure, while an unexpected
                        // error passes its code on for the message.
                        Result.RequestError.NetworkError -> ActivityDeletionState.Failed()
                        is Result.RequestError.UnexpectedError -> ActivityDeletionState.Failed(requestError.errorCode)
                    }
                }
            )
        }
    }

    /**
     * LiveData hands its last value to each new observer, so without this reset a finished
     * deletion would be reported again, for example after the view is recreated.
     */
    fun deletionResultShown() {
        _activityDeletionState.postValue(null)
    }

    fun refreshClientActivities() {
        getClientActivitiesUseCase()
    }

    sealed class ActivityDeletionState {
        data class Failed(val errorCode: Int? = null): ActivityDeletionState()
        object Done: ActivityDeletionState()
        object InProgress: ActivityDeletionState()
    }
}
