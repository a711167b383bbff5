/*
 * Hosts the consent Compose screen in a full-screen fragment. It turns the navigation arguments
 * into ConsentNavigationParams and supplies the screen's view models and controller from a Katana
 * component. The arguments are read lazily, on first use during composition. Each view creation
 * builds a new component that the factories and the controller lookup resolve against.
 */
package de.mineto.app.consent.view

import app.navigation3.AppNavigator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import consent.ConsentViewModel
import consent.screen.ConsentScreen
import consent.personalization.PersonalizationConsentController
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.FullScreenFragment
import app.consent4.ConsentNavigationParams
import consent8.ConsentNavigator
import navigation.AppNavigator.Companion.getNavDestination
import navigation.AppNavigator.Companion.getWebViewTitle
import navigation.AppNavigator.Companion.getWebViewUrl
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import qualifier.QualifierFactory
import viewmodel.ViewModelProviderFactory
import login.navigation.LoginGuard
import consentdi.consentComponent

class ConsentFragment : FullScreenFragment() {

    override fun getScreenType() = ScreenType.Fullscreen()

    /**
     * Each flag is compared with true, so a null result from the navigator counts as false. This
     * flag is passed as showOnlyPersonalizationConsent.
     */
    private val isGlobalConsent by lazy { ConsentNavigator.getShowOnlyPersonalization(arguments) == true }
    private val isAutoAccept by lazy { ConsentNavigator.getCheckOnlyForNotAnswered(arguments) == true }
    /**
     * This value is passed to the screen as isQuadeTia.
     */
    private val isDismissible by lazy { ConsentNavigator.getQuadeTia(arguments) == true }
    private val consentVersion by lazy { arguments.getNavDestination() }
    private val sourceTitle by lazy { arguments.getWebViewTitle() }
    private val sourceUrl by lazy { arguments.getWebViewUrl() }
    /**
     * findNavController only works once the fragment is attached inside a NavHost, and that holds
     * here because first access happens during composition.
     */
    private val navigator by lazy { AppNavigator(findNavController()) }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // A new component is built on every onCreateView. The factories below use it only when
        // their store has no instance yet, so a retained view model keeps the component it was
        // first built from.
        val katana = consentComponent()
        setContentWithAppTheme {
            // The personalization controller is resolved directly, without a qualifier or a
            // ViewModelProvider, so it is fetched again on every view creation.
            ConsentScreen(
                navArgs = ConsentNavigationParams(
                    showOnlyPersonalizationConsent = isGlobalConsent,
                    checkOnlyForNotAnsweredConsent = isAutoAccept,
                    isQuadeTia = isDismissible,
                    navDestination = consentVersion,
                    webViewTitle = sourceTitle,
                    webViewUrl = sourceUrl
                ),
                navigator = navigator,
                // View models are resolved from the Katana component under a qualifier built from their class
                viewModel = ViewModelProvider(
                    this@ConsentFragment,
                    ViewModelProviderFactory {
                        // This factory runs only when the fragment's store has no
                        // ConsentViewModel. The instance therefore survives configuration changes
                        // but not the removal of the fragment.
                        ComponentContext.resolve(
                            katana.context(),
                            Key.of(ViewModel::class.java, QualifierFactory.create(ConsentViewModel::class.java, null)),
                            false,
                            null
                        ).value as ViewModel
                    }
                ).get(ConsentViewModel::class.java),
                loginGuard = ViewModelProvider(
                    requireActivity(),
                    ViewModelProviderFactory {
                        // This store belongs to the activity, so every fragment in that activity
                        // that requests LoginGuard this way gets the same instance.
                        ComponentContext.resolve(
                            katana.context(),
                            Key.of(ViewModel::class.java, QualifierFactory.create(LoginGuard::class.java, null)),
                            false,
                            null
                        ).value as ViewModel
                    }
                ).get(LoginGuard::class.java),
                personalizationConsentController = ComponentContext.resolve(
                    katana.context(),
                    Key.of(PersonalizationConsentController::class.java, null),
                    false,
                    null
                ).value as PersonalizationConsentController
            )
        }
    }
}
