/*
 * Supplies a fixed three-page onboarding sequence, each page pairing a drawable with headline and
 * body string resources; only the first page also carries an inline notification. The first and
 * last flags are set by hand, so they must be kept in step with list position whenever pages are
 * added, removed or reordered.
 */
package com.mineto.digital.msco.core2.onboarding

import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core2.onboarding.model.OnboardingPage

class DefaultOnboardingDataProviderImplementation : OnboardingDataProvider() {

    /**
     * A custom getter, so every read builds a fresh list of new page objects instead of returning
     * a stored one.
     */
    override val onboardingPages: List<OnboardingPage>
        get() = listOf(
            OnboardingPage(
                imageRes = R.drawable.ic_item_weigh,
                headlineRes = R.string.msco_onboarding_headline_fruits,
                bodyRes = R.string.msco_onboarding_body_fruits,
                inlineNotification = R.string.msco_onboarding_inline_notification,
                isFirstPage = true,
                isLastPage = false
            ),
            OnboardingPage(
                imageRes = R.drawable.ic_onboarding_bake_off,
                headlineRes = R.string.msco_onboarding_headline_bakery,
                bodyRes = R.string.msco_onboarding_body_bakery,
                isFirstPage = false,
                isLastPage = false
            ),
            OnboardingPage(
                imageRes = R.drawable.ic_msco_onboarding_pay,
                headlineRes = R.string.msco_onboarding_headline_pac,
                bodyRes = R.string.msco_onboarding_body_pac,
                isFirstPage = false,
                isLastPage = true
            )
        )

}
