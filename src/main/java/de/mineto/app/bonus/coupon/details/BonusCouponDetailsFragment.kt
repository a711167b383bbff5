/*
 * Shows the full-screen Compose details of one bonus coupon. onCreateView builds a ComposeView
 * whose themed content reads the coupon id and opening feature from the fragment arguments. It
 * gets three view models through activity-scoped ViewModelProviders backed by a new component
 * container, resolves a tracker from that container, and passes them with a navigator to
 * BonusCouponDetailsScreen. onResume reports the screen as visible through AppEvents.
 */
package de.mineto.app.bonus.coupon.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.navigation3.AppNavigator
import privozo.PrivoZoViewModel
import coupondetails.CouponDetailsViewModel
import app.navigation.coupon.CouponNavigation
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.FullScreenFragment
import composable.BonusCouponDetailsScreen
import app.di38.StorageModule
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import app.events.AppEvents
import app.bonus.subscription.BonusSubscriptionSharedViewModel
import app.bonus.tracking.BonusCouponTracker
import viewmodel.ViewModelProviderFactory
import qualifier.QualifierFactory

class BonusCouponDetailsFragment : FullScreenFragment() {

    override fun getScreenType(): ScreenType.Fullscreen = ScreenType.Fullscreen()

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // A new container is created on every onCreateView call. It only supplies view models
            // that the activity's ViewModelStore does not already hold, and it also supplies the
            // tracker below.
            val container = StorageModule.createModule()
            setContentWithAppTheme {
                val couponId = CouponNavigation.getCouponId(arguments)

                // View models are scoped to the hosting activity and created through the component
                val couponDetailsViewModel = ViewModelProvider(
                    requireActivity(),
                    ViewModelProviderFactory {
                        // View models are bound under the ViewModel type with a per-class
                        // qualifier, so the key pairs ViewModel with the wanted class and the
                        // result is cast. The cast throws ClassCastException if the binding yields
                        // a non-ViewModel.
                        ComponentContext.resolve(
                            container.context(),
                            Key.of(ViewModel::class.java, QualifierFactory.create(CouponDetailsViewModel::class.java, null)),
                            false,
                            null
                        ).value as ViewModel
                    }
                ).get(CouponDetailsViewModel::class.java)
                // The owner is the activity, so this PrivoZoViewModel is the same instance that
                // PrivoZoTabsFragment receives when both fragments live in one activity.
                val couponsViewModel = ViewModelProvider(
                    requireActivity(),
                    ViewModelProviderFactory {
                        ComponentContext.resolve(
                            container.context(),
                            Key.of(ViewModel::class.java, QualifierFactory.create(PrivoZoViewModel::class.java, null)),
                            false,
                            null
                        ).value as ViewModel
                    }
                ).get(PrivoZoViewModel::class.java)
                val bonusSubscriptionSharedViewModel = ViewModelProvider(
                    requireActivity(),
                    ViewModelProviderFactory {
                        ComponentContext.resolve(
                            container.context(),
                            Key.of(ViewModel::class.java, QualifierFactory.create(BonusSubscriptionSharedViewModel::class.java, null)),
                            false,
                            null
                        ).value as ViewModel
                    }
                ).get(BonusSubscriptionSharedViewModel::class.java)
                // Unlike the view models, the tracker comes straight from the container and is not
                // kept in the activity's ViewModelStore.
                val tracker = ComponentContext.resolve(
                    container.context(),
                    Key.of(BonusCouponTracker::class.java, null),
                    false,
                    null
                ).value as BonusCouponTracker
                val openedFromFeature = CouponNavigation.getOpenedFromFeature(arguments)

                // The navigator wraps this fragment's NavController, so navigation from the screen
                // acts on the graph that hosts this fragment.
                val navigator = AppNavigator(findNavController())

                BonusCouponDetailsScreen(
                    couponId = couponId,
                    couponDetailsViewModel = couponDetailsViewModel,
                    couponsSharedViewModel = couponsViewModel,
                    subscriptionViewModel = bonusSubscriptionSharedViewModel,
                    tracking = tracker,
                    openedFromFeatureTracking = openedFromFeature,
                    navigation = navigator
                )
            }
        }

    override fun onResume() {
        super.onResume()
        // This runs after super.onResume(), so the visibility event fires once the fragment is
        // resumed and again on every return to the foreground.
        AppEvents.onScreenVisible()
    }
}
