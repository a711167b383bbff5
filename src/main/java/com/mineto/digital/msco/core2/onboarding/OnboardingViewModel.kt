/*
 * Steps through a given list of onboarding pages by index. The current page is exposed as a state
 * flow mapped from that index, and one-shot UI events go out through an unbounded channel.
 * nextPage and previousPage move the index, or emit FinishActivity when stepping past either end;
 * resetProgress returns to the start.
 */
package com.mineto.digital.msco.core2.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mineto.digital.msco.core2.onboarding.model.DetailedOnboardingUiEvent
import com.mineto.digital.msco.core2.onboarding.model.FinishActivity
import com.mineto.digital.msco.core2.onboarding.model.OnboardingPage
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class OnboardingViewModel(
    private val onboardingPages: List<OnboardingPage>
) : ViewModel() {


    /**
     * Unlimited capacity means send never suspends, so finish events are not dropped while no one
     * collects.
     */
    private val _uiEvents = Channel<DetailedOnboardingUiEvent>(Channel.UNLIMITED)
    val uiEvents: Flow<DetailedOnboardingUiEvent> = _uiEvents.receiveAsFlow()

    private val _currentPageNumber = MutableStateFlow(0)

    /**
     * Eager sharing keeps the mapped page current without collectors; first() throws if the page
     * list is empty.
     */
    val currentPage: StateFlow<OnboardingPage> = _currentPageNumber.map { onboardingPages[it] }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = onboardingPages.first()
    )

    fun isOnFirstPage() = _currentPageNumber.value == 0

    fun isOnLastPage() = _currentPageNumber.value == onboardingPages.lastIndex

    fun nextPage() {
        // Moving forward from the last index, for example index 2 of three pages, finishes instead
        // of going out of range.
        if (isOnLastPage()) {
            viewModelScope.launch {
                _uiEvents.send(FinishActivity)
            }
        } else {
            _currentPageNumber.value++
        }
    }

    fun previousPage() {
        if (isOnFirstPage()) {
            viewModelScope.launch {
                _uiEvents.send(FinishActivity)
            }
        } else {
            _currentPageNumber.value--
        }
    }

    fun resetProgress(){
        _currentPageNumber.value = 0
    }

}
