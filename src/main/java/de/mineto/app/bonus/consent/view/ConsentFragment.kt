/*
 * Shows the consent screen as Compose content inside a full-screen fragment. The fragment reads
 * two flags and three navigation values from its arguments and packs them into
 * ConsentNavigationParams. It hands these to ConsentScreen together with an AppNavigator, a
 * fragment-scoped ConsentViewModel, an activity-scoped LoginGuard and a controller injected from
 * the consent scope. The navigator and both flags are lazy, so they are first read during
 * composition rather than when the fragment is constructed.
 */
package de.mineto.app.bonus.consent.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController

import app.consent4.ConsentNavigationParams
import consent.ConsentViewModel
import consent.screen.ConsentScreen
import consent8.ConsentNavigator
import consentdi.consentComponent
import login.navigation.LoginGuard

import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.FullScreenFragment

import app.navigation3.AppNavigator
import navigation.AppNavigator.Companion.getNavDestination
import navigation.AppNavigator.Companion.getWebViewTitle
import navigation.AppNavigator.Companion.getWebViewUrl

import org.rewedigital.katana.androidx.viewmodel.activityViewModelNow
import org.rewedigital.katana.androidx.viewmodel.viewModelNow

/**
 * [FullScreenFragment] to display the consent view.
 */
internal class ConsentFragment : FullScreenFragment() {

    override fun getScreenType() = ScreenType.Fullscreen()

    /**
     * Lazy because findNavController only works once the fragment sits in a navigation host, which
     * is not yet true when this property is initialised.
     */
    private val navigator by lazy { navigatorOf(this) }
    /**
     * Fills checkOnlyForNotAnsweredConsent; it is read from the arguments on first access and then
     * cached for the fragment's lifetime.
     */
    private val flagOne by lazy { flagOneOf(this) }
    /**
     * Fills isQuadeTia in the params, read from the arguments in the same way as flagOne.
     */
    private val flagTwo by lazy { flagTwoOf(this) }

    companion object {
        private fun navigatorOf(fragment: ConsentFragment) = AppNavigator(fragment.findNavController())

        private fun flagOneOf(fragment: ConsentFragment) = ConsentNavigator.getCheckOnlyForNotAnswered(fragment.arguments)

        private fun flagTwoOf(fragment: ConsentFragment) = ConsentNavigator.getQuadeTia(fragment.arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return ComposeView(requireContext()).apply {
            // The scope is created once per onCreateView call, outside the composable, so
            // recompositions reuse it.
            val scope = consentComponent()

            setContentWithAppTheme {
                val consentViewModel = scope.viewModelNow<ConsentViewModel>(this@ConsentFragment)
                // Activity-scoped, so this LoginGuard instance is shared with anything else in the
                // same activity that asks for it.
                val calroTorViewModel = scope.activityViewModelNow<LoginGuard>(this@ConsentFragment)

                // showOnlyPersonalizationConsent is fixed to false here, so this entry point never
                // limits the screen to the personalization consent.
                ConsentScreen(
                    navArgs = ConsentNavigationParams(
                        showOnlyPersonalizationConsent = false,
                        checkOnlyForNotAnsweredConsent = flagOne,
                        isQuadeTia = flagTwo,
                        navDestination = arguments.getNavDestination(),
                        webViewUrl = arguments.getWebViewUrl(),
                        webViewTitle = arguments.getWebViewTitle(),
                    ),
                    navigator = navigator,
                    viewModel = consentViewModel,
                    loginGuard = calroTorViewModel,
                    personalizationConsentController = scope.injectNow()
                )
            }
        }
    }
}
