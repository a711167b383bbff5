/*
 * Shows the full-screen Compose tabs of bonus coupons. onCreateView builds a ComposeView whose
 * themed content makes a navigator from this fragment's NavController. It gets the subscription
 * and coupon view models through activity-scoped ViewModelProviders backed by a new component
 * container, resolves a tracker, reads the opening feature from the arguments, and passes all of
 * these to PrivoZoTabsScreen.
 */
package de.mineto.app.bonus.coupon.tabs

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
import app.navigation.coupon.CouponNavigation
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.FullScreenFragment
import app.di38.StorageModule
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import app.bonus.subscription.BonusSubscriptionSharedViewModel
import bonus.coupon.tabs.PrivoZoTabsScreen
import app.bonus.tracking.BonusCouponTracker
import viewmodel.ViewModelProviderFactory
import qualifier.QualifierFactory

/**
 * This fragment represents the bonus coupons tab screen.
 */
class PrivoZoTabsFragment : FullScreenFragment() {

    override fun getScreenType(): ScreenType.Fullscreen = ScreenType.Fullscreen()

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            val container = StorageModule.createModule()
            setContentWithAppTheme {
                val navigator = AppNavigator(findNavController())

                // View models are scoped to the hosting activity and created through the component
                val bonusSubscriptionSharedViewModel = ViewModelProvider(
                    requireActivity(),
                    ViewModelProviderFactory {
                        // The lambda runs only when the activity's ViewModelStore has no
                        // BonusSubscriptionSharedViewModel yet. Otherwise get returns the stored
                        // instance, which is the same one BonusCouponDetailsFragment receives in
                        // this activity.
                        ComponentContext.resolve(
                            container.context(),
                            Key.of(ViewModel::class.java, QualifierFactory.create(BonusSubscriptionSharedViewModel::class.java, null)),
                            false,
                            null
                        ).value as ViewModel
                    }
                ).get(BonusSubscriptionSharedViewModel::class.java)

                val couponsViewModel = ViewModelProvider(
                    requireActivity(),
                    ViewModelProviderFactory {
                        // The key is the same as in the details fragment and the owner is the same
                        // activity, so both screens share one PrivoZoViewModel.
                        ComponentContext.resolve(
                            container.context(),
                            Key.of(ViewModel::class.java, QualifierFactory.create(PrivoZoViewModel::class.java, null)),
                            false,
                            null
                        ).value as ViewModel
                    }
                ).get(PrivoZoViewModel::class.java)

                // The tracker is resolved directly from the container. Unlike the view models, it
                // is not held in the activity's ViewModelStore.
                val tracker = ComponentContext.resolve(
                    container.context(),
                    Key.of(BonusCouponTracker::class.java, null),
                    false,
                    null
                ).value as BonusCouponTracker
                // The opening feature is read from the fragment arguments, as in the details
                // fragment, and passed to the screen's openedFromFeatureTracking parameter.
                val openedFromFeature = CouponNavigation.getOpenedFromFeature(arguments)

                PrivoZoTabsScreen(
                    navigation = navigator,
                    subscriptionViewModel = bonusSubscriptionSharedViewModel,
                    couponsViewModel = couponsViewModel,
                    tracking = tracker,
                    openedFromFeatureTracking = openedFromFeature
                )
            }
        }
}
