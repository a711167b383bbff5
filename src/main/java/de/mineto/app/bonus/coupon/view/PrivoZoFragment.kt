/*
 * Hosts PrivoZoScreen as a full-screen Compose view and supplies it with a navigator, three view
 * models and a BonusCouponTracker, all resolved from a component built by StorageModule. The view
 * models live in the activity's ViewModelStore, so other fragments of the same activity can
 * receive the same instances. The component is created once per fragment instance on first use, so
 * a recreated view resolves from the same one. onResume and onStop each fire a static action on
 * BaseNavActivity.
 */
package de.mineto.app.bonus.coupon.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import privozo.PrivoZoViewModel
import app.bonus.tracking.BonusCouponTracker
import bonus.coupon.composable.PrivoZoScreen
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.FullScreenFragment
import app.di38.StorageModule
import ui.mission.MissionTeaserSharedViewModel
import app.navigation.main.BaseNavActivity
import app.navigation3.AppNavigator
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import qualifier.QualifierFactory
import app.bonus.subscription.BonusSubscriptionSharedViewModel
import viewmodel.ViewModelProviderFactory

/** Fullscreen host for [PrivoZoScreen]. */
class PrivoZoFragment : FullScreenFragment() {

    override fun getScreenType(): ScreenType.Fullscreen = ScreenType.Fullscreen()

    /**
     * Lazy, so the module is built at the first onCreateView rather than at construction, and then
     * kept for any later view recreation of this same fragment.
     */
    private val scope by lazy { createScope() }

    private fun createScope() = StorageModule.createModule()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Reading scope here triggers the lazy creation once, and every factory lambda below
            // then captures this same component.
            val component = scope
            setContentWithAppTheme {
                // Each view model uses the activity as owner: the factory runs only when the
                // activity's store has no instance of that class yet, otherwise the stored one is
                // returned, so recompositions and other fragments get the same object.
                PrivoZoScreen(
                    navigation = AppNavigator(findNavController()),
                    // View models are shared with the hosting activity and resolved from the component
                    subscriptionViewModel = ViewModelProvider(
                        requireActivity(),
                        ViewModelProviderFactory {
                            // View models are bound under the ViewModel type and told apart by a
                            // qualifier made from the concrete class; the cast throws
                            // ClassCastException if the binding found is not a ViewModel.
                            ComponentContext.resolve(
                                component.context(),
                                Key.of(
                                    ViewModel::class.java,
                                    QualifierFactory.create(BonusSubscriptionSharedViewModel::class.java, null),
                                ),
                            ).value as ViewModel
                        },
                    ).get(BonusSubscriptionSharedViewModel::class.java),
                    couponsSharedViewModel = ViewModelProvider(
                        requireActivity(),
                        ViewModelProviderFactory {
                            // The screen's couponsSharedViewModel argument receives
                            // PrivoZoViewModel, looked up under that class's qualifier.
                            ComponentContext.resolve(
                                component.context(),
                                Key.of(
                                    ViewModel::class.java,
                                    QualifierFactory.create(PrivoZoViewModel::class.java, null),
                                ),
                            ).value as ViewModel
                        },
                    ).get(PrivoZoViewModel::class.java),
                    missionTeaserSharedViewModel = ViewModelProvider(
                        requireActivity(),
                        ViewModelProviderFactory {
                            // Unlike these view models, the tracker below is keyed by its own type
                            // with no qualifier and does not go through a ViewModelStore.
                            ComponentContext.resolve(
                                component.context(),
                                Key.of(
                                    ViewModel::class.java,
                                    QualifierFactory.create(MissionTeaserSharedViewModel::class.java, null),
                                ),
                            ).value as ViewModel
                        },
                    ).get(MissionTeaserSharedViewModel::class.java),
                    tracking = ComponentContext.resolve(
                        component.context(),
                        Key.of(BonusCouponTracker::class.java, null),
                    ).value as BonusCouponTracker,
                )
            }
        }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return to this fragment from a screen pushed on top of
        // it.
        BaseNavActivity.rootTabAction.invoke()
    }

    override fun onStop() {
        // Called before super.onStop, so the action runs while the fragment is still started; it
        // fires on every stop, also when the app moves to the background.
        BaseNavActivity.navigateUpAction.invoke()
        super.onStop()
    }
}
