/*
 * Holds one preview page's resource ids and its first and last position flags.
 */
package com.mineto.digital.msco.core2.onboarding.ui

data class DetailedOnboardingPreviewParameters(
    val imageRes: Int,
    val headlineRes: Int,
    val bodyRes: Int,
    val inlineNotificationRes: Int?,
    val firstPage: Boolean,
    val lastPage: Boolean,
)
