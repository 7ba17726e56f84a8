/*
 * Fetches the onboarding and news feeds from the remote API and maps each returned entry to a
 * domain FeedItem. Both calls go through one private wrapper, which hands the request and the
 * client repository to ToxFoxApi.executeRequest to build the Result.
 */
package de.pelberel.toxfox.data.repository

import de.pelberel.toxfox.data.remote.ToxFoxApi
import de.pelberel.toxfox.data.remote.model.toDomainModel
import de.pelberel.toxfox.domain.model.FeedItem
import de.pelberel.toxfox.domain.repository.ClientRepository
import de.pelberel.toxfox.domain.repository.FeedItemRepository
import de.pelberel.toxfox.domain.repository.Result

class FeedItemRepositoryImpl(
    private val clientRepo: ClientRepository,
    private val toxFoxApi: ToxFoxApi
) : FeedItemRepository {

    override suspend fun getOnboardingItems(): Result<List<FeedItem>> = executeRequest {
        // Only the response's data list is used, and an empty list maps to an empty result list.
        val data = toxFoxApi.feedOnboarding().data
        data.map { it.toDomainModel() }
    }

    override suspend fun getNewsItems(): Result<List<FeedItem>> = executeRequest {
        val data = toxFoxApi.feedNews().data
        data.map { it.toDomainModel() }
    }

    /**
     * Both public methods delegate here, so their Result comes from ToxFoxApi.executeRequest.
     */
    private suspend fun <T> executeRequest(request: suspend () -> T): Result<T> =
        ToxFoxApi.executeRequest(clientRepo, request = request)
}
