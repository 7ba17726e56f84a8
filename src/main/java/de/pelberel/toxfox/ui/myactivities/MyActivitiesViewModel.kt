/*
 * Runs deletion of all client activity for the screen and publishes the outcome and a busy flag as
 * LiveData. deleteRecentActivities raises the flag, runs the use case in viewModelScope, posts its
 * result, then lowers the flag.
 */
package de.pelberel.toxfox.ui.myactivities

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.pelberel.toxfox.domain.repository.Result
import de.pelberel.toxfox.domain.usecase.DeleteClientActivityUseCase
import kotlinx.coroutines.launch

class MyActivitiesViewModel(private val deleteClientActivityUseCase: DeleteClientActivityUseCase) :
    ViewModel() {

    private val _activitiesDeletionResult = MutableLiveData<Result<Unit>>()
    val activitiesDeletionResult: LiveData<Result<Unit>> = _activitiesDeletionResult

    private val _showProgress = MutableLiveData(false)
    val showProgress: LiveData<Boolean> get() = _showProgress

    fun deleteRecentActivities() {
        // Posted before the coroutine starts, so the spinner appears and the button is disabled
        // before the use case runs.
        _showProgress.postValue(true)

        viewModelScope.launch {
            // The result is posted ahead of the progress reset, so observers receive the outcome
            // before the button is re-enabled.
            _activitiesDeletionResult.postValue(deleteClientActivityUseCase.deleteAll())
            _showProgress.postValue(false)
        }
    }
}
