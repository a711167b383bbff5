/*
 * Lists every user action and paging request the detailed onboarding screen can raise, as one
 * closed hierarchy for exhaustive when handling.
 */
package com.mineto.digital.msco.core2.onboarding.model

sealed class DetailedOnboardingUiEvent {
    object CloseDetailedOnboarding : DetailedOnboardingUiEvent()
    /**
     * The only event that carries data: the chosen do-not-show flag.
     */
    data class DoNotShowDetailedOnboarding(val doNotShowAgain: Boolean) : DetailedOnboardingUiEvent()
    object ScrollToLastPage : DetailedOnboardingUiEvent()
    object ScrollToFirstPage : DetailedOnboardingUiEvent()
    object ScrollToNextPage : DetailedOnboardingUiEvent()
    object AnimatePageChange : DetailedOnboardingUiEvent()
    data object OpenDigitalTrustHub : DetailedOnboardingUiEvent()
}
