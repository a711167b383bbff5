package com.mineto.digital.msco.core2.onboarding.model

/**
 * Sent when the user steps past the first or the last page: the onboarding is done and its screen
 * closes.
 */
data object FinishActivity : DetailedOnboardingUiEvent()
