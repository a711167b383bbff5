package com.mineto.digital.msco.core2.onboarding.model

/**
 * POJO class for the Onboarding page.
 */
data class OnboardingPage(
    val imageRes: Int,
    val headlineRes: Int,
    val bodyRes: Int? = null,
    val inlineNotification: Int? = null,
    val isFirstPage: Boolean,
    val isLastPage: Boolean,
)
