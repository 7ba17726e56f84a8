/*
 * Supplies news and onboarding feed items, each wrapped in this package's Result.
 */
package de.pelberel.toxfox.domain.repository

import de.pelberel.toxfox.domain.model.FeedItem

interface FeedItemRepository {

    suspend fun getNewsItems(): Result<List<FeedItem>>

    suspend fun getOnboardingItems(): Result<List<FeedItem>>
}
