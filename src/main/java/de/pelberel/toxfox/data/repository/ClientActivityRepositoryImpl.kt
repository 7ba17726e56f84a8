/*
 * Holds the client's activity list, loaded from the ToxFox API, in a LiveData, and forwards
 * requests to create and delete activities. Each API call goes through ToxFoxApi.executeRequest
 * with the client repository and yields a Result. Refreshes run in a background IO coroutine and
 * post the outcome to the LiveData. Any create or delete whose result carries a value starts such
 * a refresh. Creating a product activity is handed to a scheduled worker, not sent to the API
 * directly.
 */
package de.pelberel.toxfox.data.repository

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import de.pelberel.toxfox.data.remote.ToxFoxApi
import de.pelberel.toxfox.data.remote.model.ClientActivityRequest
import de.pelberel.toxfox.data.remote.model.toDomainModel
import de.pelberel.toxfox.domain.model.ClientActivity
import de.pelberel.toxfox.domain.repository.ClientActivityRepository
import de.pelberel.toxfox.domain.repository.ClientRepository
import de.pelberel.toxfox.domain.repository.Result

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ClientActivityRepositoryImpl(
    private val toxFoxApi: ToxFoxApi,
    private val clientRepo: ClientRepository,
    private val appContext: Context
) : ClientActivityRepository {
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + Job())

    /**
     * Written only through postValue, because updates come from the IO coroutine and not the main
     * thread.
     */
    private val _activities = MutableLiveData<Result<List<ClientActivity>>>()
    override fun getActivities(): LiveData<Result<List<ClientActivity>>> = _activities

    /**
     * Returns at once; the outcome reaches callers only through getActivities.
     */
    override fun updateClientActivities() {
        scope.launch {
            ToxFoxApi.executeRequest(clientRepo) {
                toxFoxApi.clientActivities().data.map { it.toDomainModel() }
            }.run {
                // Keep an already loaded list when a refresh fails
                if ((value != null) || (_activities.value?.value == null)) {
                    // A failure still reaches observers when no list has been loaded yet.
                    _activities.postValue(this)
                }
            }
        }
    }

    override fun createProductClientActivity(productId: Int) {
        // Only schedules work, so callers get no Result here.
        CreateProductClientActivityWorker.schedule(appContext, productId)
    }

    /**
     * The suspend call that sends the create request; a result with a value refreshes the list.
     */
    internal suspend fun doCreateProductClientActivity(productId: Int): Result<Unit> {
        return ToxFoxApi.executeRequest(clientRepo) {
            toxFoxApi.createClientActivity(ClientActivityRequest(productId))
        }.also { result ->
            if (result.value != null) {
                // The refresh is launched separately, so this returns before the new list is
                // posted.
                updateClientActivities()
            }
        }
    }

    override suspend fun deleteAllClientActivity(): Result<Unit> {
        return ToxFoxApi.executeRequest(clientRepo) {
            toxFoxApi.deleteAllClientActivity()
        }.also { result ->
            if (result.value != null) {
                updateClientActivities()
            }
        }
    }

    override suspend fun deleteClientActivity(id: Int): Result<Unit> {
        return ToxFoxApi.executeRequest(clientRepo) {
            toxFoxApi.deleteClientActivity(id)
        }.also { result ->
            if (result.value != null) {
                updateClientActivities()
            }
        }
    }
}
