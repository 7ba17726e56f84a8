/*
 * Loads onboarding or news items from the feed item repository and maps each repository Result
 * through toResult, so both methods share the same value and error mapping.
 */
package de.pelberel.toxfox.domain.usecase

import de.pelberel.toxfox.domain.repository.FeedItemRepository

internal class GetFeedItemsUseCaseImpl(
    private val feedItemRepo: FeedItemRepository
) : GetFeedItemsUseCase {

    override suspend fun getOnboardingItems(): GetFeedItemsUseCase.Result =
        feedItemRepo.getOnboardingItems().toResult()

    override suspend fun getNewsItems(): GetFeedItemsUseCase.Result =
        feedItemRepo.getNewsItems().toResult()
}
