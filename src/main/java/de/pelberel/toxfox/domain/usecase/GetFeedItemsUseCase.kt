/*
 * Defines the feed item use case with its own Result type and converts a repository Result holding
 * a feed item list into it.
 */
package de.pelberel.toxfox.domain.usecase

import de.pelberel.toxfox.domain.model.FeedItem
import de.pelberel.toxfox.domain.repository.Result

interface GetFeedItemsUseCase {

    /**
     * Inside this interface, Result names this nested class, not the imported repository Result.
     */
    sealed class Result {
        data class FeedItems(val feedItems: List<FeedItem>) : Result()

        object NetworkError : Result()
        data class UnexpectedError(val errorCode: Int) : Result()
    }

    suspend fun getOnboardingItems(): Result
    suspend fun getNewsItems(): Result
}

internal fun Result<List<FeedItem>>.toResult(): GetFeedItemsUseCase.Result {
    // A non-null value wins even if an error is also set; with no value and an error of neither
    // known kind, or no error at all, it throws IllegalStateException.
    return when {
        this.value != null -> GetFeedItemsUseCase.Result.FeedItems(this.value)
        this.error is Result.RequestError.NetworkError -> GetFeedItemsUseCase.Result.NetworkError
        this.error is Result.RequestError.UnexpectedError -> GetFeedItemsUseCase.Result.UnexpectedError(this.error.errorCode)
        else -> throw IllegalStateException()
    }
}
