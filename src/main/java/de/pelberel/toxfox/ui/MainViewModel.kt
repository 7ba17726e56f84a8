/*
 * Exposes the app-update-required LiveData, obtained once from the use case when the view model is
 * built and kept across configuration changes.
 */
package de.pelberel.toxfox.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import de.pelberel.toxfox.domain.usecase.GetAppUpdateRequiredUseCase

internal class MainViewModel(
    appUpdateRequiredUseCase: GetAppUpdateRequiredUseCase,
) : ViewModel() {

    val appUpdateRequired: LiveData<Boolean> = appUpdateRequiredUseCase()
}
