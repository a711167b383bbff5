/*
 * Hosts LandingScreen as a full-screen Compose view and supplies it with a navigator, three view
 * models and a QuadeTiaTracker, all resolved from a component built by StorageModule.
 * LandingViewModel lives in this fragment's own ViewModelStore, while
 * BonusSubscriptionSharedViewModel and LoginGuard come from the activity's store and can be shared
 * with other fragments of that activity. The component is built when the fragment is constructed,
 * and the navigator on first use during composition. No lifecycle callbacks are overridden here.
 */
package de.mineto.app.bonus.landing.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.FullScreenFragment
import app.di38.StorageModule
import app.landing.LandingViewModel
import app.landing.composable.LandingScreen
import login.navigation.LoginGuard
import app.navigation3.AppNavigator
import quadetia.QuadeTiaTracker
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import qualifier.QualifierFactory
import app.bonus.subscription.BonusSubscriptionSharedViewModel
import viewmodel.ViewModelProviderFactory

/**
 * Landing screen for the bonus program, driven by [LandingViewModel].
 */
class LandingFragment : FullScreenFragment() {

    override fun getScreenType(): ScreenType.Fullscreen = ScreenType.Fullscreen()

    /**
     * Built eagerly at construction, once per fragment instance, so every recreated view resolves
     * from the same component.
     */
    private val scope = StorageModule.createModule()
    /**
     * Lazy because findNavController needs the fragment attached inside a navigation host; it is
     * first read when the screen composes, and the same navigator is reused by later
     * recompositions.
     */
    private val navigator: AppNavigator by lazy { createNavigator() }

    private fun createNavigator(): AppNavigator = AppNavigator(findNavController())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The local copy is what the factory lambdas capture, so they read the component itself
        // rather than the fragment's field.
        val component = scope
        return ComposeView(requireContext()).apply {
            setContentWithAppTheme {
                LandingScreen(
                    navigation = navigator,
                    // Scoped to this fragment, unlike the activity-shared view models below
                    landingViewModel = ViewModelProvider(
                        this@LandingFragment,
                        ViewModelProviderFactory {
                            // Runs only when this fragment's store has no LandingViewModel yet, so
                            // the instance survives view recreation and is cleared only when the
                            // fragment is destroyed for good.
                            ComponentContext.resolve(
                                component.context(),
                                Key.of(
                                    ViewModel::class.java,
                                    QualifierFactory.create(LandingViewModel::class.java, null),
                                ),
                            ).value as ViewModel
                        },
                    ).get(LandingViewModel::class.java),
                    subscriptionViewModel = ViewModelProvider(
                        requireActivity(),
                        ViewModelProviderFactory {
                            // Keyed in the activity's store, so it is the same instance
                            // PrivoZoFragment receives in this activity.
                            ComponentContext.resolve(
                                component.context(),
                                Key.of(
                                    ViewModel::class.java,
                                    QualifierFactory.create(BonusSubscriptionSharedViewModel::class.java, null),
                                ),
                            ).value as ViewModel
                        },
                    ).get(BonusSubscriptionSharedViewModel::class.java),
                    solsaNiaViewModel = ViewModelProvider(
                        requireActivity(),
                        ViewModelProviderFactory {
                            // LoginGuard is bound as a ViewModel under its own class qualifier and
                            // passed as solsaNiaViewModel; the tracker below is instead keyed by
                            // its own type with a null qualifier and bypasses any ViewModelStore.
                            ComponentContext.resolve(
                                component.context(),
                                Key.of(
                                    ViewModel::class.java,
                                    QualifierFactory.create(LoginGuard::class.java, null),
                                ),
                            ).value as ViewModel
                        },
                    ).get(LoginGuard::class.java),
                    tracking = ComponentContext.resolve(
                        component.context(),
                        Key.of(QuadeTiaTracker::class.java, null),
                    ).value as QuadeTiaTracker,
                )
            }
        }
    }
}
