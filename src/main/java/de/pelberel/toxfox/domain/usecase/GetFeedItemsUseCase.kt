package de.pelberel.toxfox.domain.usecase

import de.pelberel.toxfox.domain.model.FeedItem

interface GetFeedItemsUseCase {

    /**
     * Own Result type, distinct from the repository Result used by the mapping function.
     */
    sealed class Result {
        data class FeedItems(val feedItems: List<FeedItem>) : Result()

        object NetworkError : Result()
        data class UnexpectedError(val errorCode: Int) : Result()
    }

    suspend fun getOnboardingItems(): Result
    suspend fun getNewsItems(): Result
}
