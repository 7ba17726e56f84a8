/*
 * Holds the state of the settings screen. loadData fetches notification settings in viewModelScope
 * and publishes them on notificationSettings. onErrorLoggingStateChange stores the error logging
 * choice and publishes the outcome on a separate stream, so a write never re-renders the switch.
 */
package de.pelberel.toxfox.ui.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.pelberel.toxfox.domain.model.NotificationSettings
import de.pelberel.toxfox.domain.repository.Result
import de.pelberel.toxfox.domain.usecase.GetNotificationSettingsUseCase
import de.pelberel.toxfox.domain.usecase.SetNotificationSettingsUseCase
import kotlinx.coroutines.launch

class SettingsViewModel(
    private val getNotificationSettingsUseCase: GetNotificationSettingsUseCase,
    private val setNotificationSettingsUseCase: SetNotificationSettingsUseCase,
) : ViewModel() {

    private val _notificationSettings: MutableLiveData<NotificationSettings> = MutableLiveData()
    val notificationSettings: LiveData<NotificationSettings> = _notificationSettings

    private val _notificationSettingsUpdate: MutableLiveData<Result<Unit>> = MutableLiveData()
    val notificationSettingsUpdate: LiveData<Result<Unit>> = _notificationSettingsUpdate

    fun loadData() {
        viewModelScope.launch {
            // postValue delivers on the main thread, so if two loads finish close together, an
            // observer may see only the later value.
            _notificationSettings.postValue(getNotificationSettingsUseCase())
        }
    }

    /**
     * Writes the new value without updating notificationSettings. The screen shows the switch
     * state until the next load. The update is reported on notificationSettingsUpdate.
     */
    fun onErrorLoggingStateChange(errorLoggingEnabled: Boolean) {
        setNotificationSettingsUseCase.setErrorLoggingEnabled(errorLoggingEnabled)
        // Setting value directly delivers at once and must happen on the main thread, where the
        // switch listener that calls this runs.
        _notificationSettingsUpdate.value = Result.success(Unit)
    }
}
