package com.mineto.digital.msco.core2.onboarding

import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core2.onboarding.model.OnboardingPage

/**
 * The list must hold at least one page, or the view model fails at construction.
 */
class DefaultOnboardingDataProviderImplementation : OnboardingDataProvider() {

    /**
     * A getter, so each read builds a new list. List order is the order the view model steps
     * through, starting at the first page.
     */
    override val onboardingPages: List<OnboardingPage>
        get() = listOf(
            OnboardingPage(
                image = R.drawable.ic_item_weigh,
                headline = R.string.msco_onboarding_headline_fruits,
                body = R.string.msco_onboarding_body_fruits,
                inlineNotification = R.string.msco_onboarding_inline_notification,
                isFeatured = true,
                isHighlighted = false
            ),
            OnboardingPage(
                image = R.drawable.ic_onboarding_bake_off,
                headline = R.string.msco_onboarding_headline_bakery,
                body = R.string.msco_onboarding_body_bakery,
                isFeatured = false,
                isHighlighted = false
            ),
            OnboardingPage(
                image = R.drawable.ic_msco_onboarding_pay,
                headline = R.string.msco_onboarding_headline_pac,
                body = R.string.msco_onboarding_body_pac,
                isFeatured = false,
                isHighlighted = true
            )
        )

}
