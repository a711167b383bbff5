/*
 * Builds an OnboardingViewModel from the given pages whatever class is requested. Callers must
 * request OnboardingViewModel, because the result is cast unchecked to the requested type.
 */
package com.mineto.digital.msco.core2.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.mineto.digital.msco.core2.onboarding.model.OnboardingPage

class OnboardingViewModelFactory(private val onboardingPages: List<OnboardingPage>) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return OnboardingViewModel(onboardingPages) as T
    }
}
