/*
 * Abstract source of the ordered onboarding pages that subclasses must supply.
 */
package com.mineto.digital.msco.core2.onboarding

import com.mineto.digital.msco.core2.onboarding.model.OnboardingPage

abstract class OnboardingDataProvider {

    abstract val onboardingPages: List<OnboardingPage>

}
