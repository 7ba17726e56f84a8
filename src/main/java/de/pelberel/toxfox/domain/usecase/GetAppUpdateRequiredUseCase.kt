/*
 * Contract exposing an observable flag for whether an app update is required.
 */
package de.pelberel.toxfox.domain.usecase

import androidx.lifecycle.LiveData

interface GetAppUpdateRequiredUseCase {
    operator fun invoke(): LiveData<Boolean>
}
