/*
 * Drives the feed screen through ViewState values by loading onboarding items, revealing one
 * onboarding step per refresh, and adding news items only once every step has been shown.
 * refreshFeedItems posts Loading, fetches onboarding items in viewModelScope and passes a success
 * to showItems, which reads and advances the stored seen step. Each reveal waits against the load
 * start time, so the prior state stays visible for at least MIN_ONBOARDING_REVEAL_DELAY
 * milliseconds.
 */
package de.pelberel.toxfox.ui.home.feed

import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.pelberel.toxfox.domain.model.FeedItem
import de.pelberel.toxfox.domain.usecase.GetFeedItemsUseCase
import de.pelberel.toxfox.domain.usecase.GetSeenOnboardingStepUseCase
import de.pelberel.toxfox.domain.usecase.SetSeenOnboardingStepUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FeedViewModel(
    private val getSeenOnboardingStepUseCase: GetSeenOnboardingStepUseCase,
    private val setSeenOnboardingStepUseCase: SetSeenOnboardingStepUseCase,
    private val getFeedItemsUseCase: GetFeedItemsUseCase,
) :
    ViewModel() {

    sealed class ViewState {
        object Loading : ViewState()
        object NetworkError : ViewState()
        data class UnexpectedError(val code: Int) : ViewState()
        data class Feed(val items: List<FeedItem>) : ViewState()
    }

    /**
     * Set directly before the coroutine starts; all later updates from the coroutine use
     * postValue.
     */
    private val _feedItems = MutableLiveData<ViewState>()
    val feedItems: LiveData<ViewState> = _feedItems

    fun refreshFeedItems() {
        _feedItems.value = ViewState.Loading
        val loadStartedAt = now()
        viewModelScope.launch {
            when (val result = getFeedItemsUseCase.getOnboardingItems()) {
                is GetFeedItemsUseCase.Result.FeedItems -> {
                    showItems(result.feedItems, loadStartedAt)
                }
                is GetFeedItemsUseCase.Result.NetworkError -> {
                    _feedItems.postValue(ViewState.NetworkError)
                }
                is GetFeedItemsUseCase.Result.UnexpectedError -> {
                    _feedItems.postValue(ViewState.UnexpectedError(result.errorCode))
                }
            }
        }
    }

    private suspend fun showItems(unsortedOnboardingItems: List<FeedItem>, loadStartedAt: Long) {
        // For null use 0 to show onboarding from the start.
        val lastSeenOnboardingStep = getSeenOnboardingStepUseCase() ?: 0
        // Highest step comes first, so takeLast(n) gives the n lowest steps; for example, steps
        // 1,2,3 become [3,2,1], and takeLast(2) is [2,1].
        val onboardingItems = unsortedOnboardingItems.sortedByDescending { it.onboardingStep }
        if (onboardingItems.size <= lastSeenOnboardingStep) {
            when (val result = getFeedItemsUseCase.getNewsItems()) {
                is GetFeedItemsUseCase.Result.FeedItems -> {
                    val newsItems = result.feedItems.sortedByDescending { it.publishAt.time }
                    val items = newsItems + onboardingItems

                    // Equal counts mean every step was seen but news was never revealed. For
                    // example, 3 steps with stored 3 shows [3,2,1], then news plus those, and
                    // stores 4, so later refreshes (4 > 3) post everything at once.
                    val isAlreadySeen = onboardingItems.size == lastSeenOnboardingStep
                    if (isAlreadySeen) {
                        _feedItems.postValue(ViewState.Feed(onboardingItems))
                        // delay returns at once for zero or negative values, so this only pads
                        // loads that finish faster than the minimum.
                        delay(MIN_ONBOARDING_REVEAL_DELAY - timeSinceLoadStart(loadStartedAt))
                        _feedItems.postValue(ViewState.Feed(items))
                        setSeenOnboardingStepUseCase(lastSeenOnboardingStep + 1)
                    } else {
                        _feedItems.postValue(ViewState.Feed(items))
                    }
                }
                GetFeedItemsUseCase.Result.NetworkError -> {
                    _feedItems.postValue(ViewState.NetworkError)
                }
                is GetFeedItemsUseCase.Result.UnexpectedError -> {
                    _feedItems.postValue(ViewState.UnexpectedError(result.errorCode))
                }
            }
        } else {
            // New onboarding step show immediately without news.
            _feedItems.postValue(ViewState.Feed(onboardingItems.takeLast(lastSeenOnboardingStep)))
            // For example, 3 steps with stored 1 posts [1], then [2,1] after the wait, and stores
            // 2.
            delay(MIN_ONBOARDING_REVEAL_DELAY - timeSinceLoadStart(loadStartedAt))
            _feedItems.postValue(ViewState.Feed(onboardingItems.takeLast(lastSeenOnboardingStep + 1)))
            setSeenOnboardingStepUseCase(lastSeenOnboardingStep + 1)
        }
    }

    private fun timeSinceLoadStart(loadStartedAt: Long): Long {
        return now() - loadStartedAt
    }

    companion object {
        /**
         * elapsedRealtime is monotonic, so wall-clock changes do not affect the measured load
         * time.
         */
        private fun now(): Long {
            return SystemClock.elapsedRealtime()
        }

        /**
         * Milliseconds, compared against elapsedRealtime differences.
         */
        private const val MIN_ONBOARDING_REVEAL_DELAY = 500
    }
}
