/*
 * Hosts the offer detail screen as a full-screen fragment whose whole view is a Compose tree. On
 * view creation it reads the offer's Nan from the fragment arguments and passes it to
 * OfferDetailScreen, together with three view models resolved from one Katana module context, a
 * navigator bound to this view's NavController and the tracking dependencies. The detail view
 * model is scoped to the fragment, while both bonus view models are scoped to the hosting
 * activity.
 */
package de.mineto.app.offers.detail.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bonus.subscription.BonusSubscriptionSharedViewModel
import app.bonus.subscription.BonusTeaserViewModel
import clock.Clock
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.FullScreenFragment
import app.di.core2.modules
import androidx.navigation.findNavController
import app.navigation3.AppNavigator
import app.offers.navigation.OffersNavigator
import offerdetail.OfferDetailViewModel
import offerdetail2.OfferDetailScreen
import org.rewedigital.katana.Key
import qualifier.QualifierFactory
import offers.tracking.OfferTracking
import viewmodel.ViewModelProviderFactory

class OfferDetailFragment : FullScreenFragment() {

    override fun getScreenType(): ScreenType.Fullscreen = ScreenType.Fullscreen()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The module is fetched once per view creation and shared by every resolve call below.
        return ComposeView(requireContext()).also { composeView ->
            val module = modules()
            // Everything in this lambda is re-evaluated when the content recomposes. The
            // ViewModelProvider lookups still return their cached instances, but the navigator and
            // the tracking objects are resolved again each time.
            composeView.setContentWithAppTheme {
                OfferDetailScreen(
                    offerNan = OffersNavigator.requireOfferNan(
                        res = composeView.resources,
                        bundle = arguments
                    ),
                    // View models are created by the Katana component, bound under their qualified names
                    viewModel = ViewModelProvider(
                        this@OfferDetailFragment,
                        ViewModelProviderFactory {
                            // This factory runs only when the fragment's ViewModelStore holds no
                            // OfferDetailViewModel yet, so each fragment gets one instance, and it
                            // survives configuration changes. If the qualified binding is not an
                            // OfferDetailViewModel, get fails with a ClassCastException.
                            module.context().resolve(
                                Key.of(ViewModel::class.java, QualifierFactory.create(OfferDetailViewModel::class.java, null)),
                                false
                            ).value as ViewModel
                        }
                    ).get(OfferDetailViewModel::class.java),
                    bonusSubscriptionViewModel = ViewModelProvider(
                        requireActivity(),
                        ViewModelProviderFactory {
                            // The activity is the owner here, so any fragment in the same activity
                            // that requests BonusSubscriptionSharedViewModel gets this same
                            // instance.
                            module.context().resolve(
                                Key.of(ViewModel::class.java, QualifierFactory.create(BonusSubscriptionSharedViewModel::class.java, null)),
                                false
                            ).value as ViewModel
                        }
                    ).get(BonusSubscriptionSharedViewModel::class.java),
                    bonusTeaserViewModel = ViewModelProvider(
                        requireActivity(),
                        ViewModelProviderFactory {
                            // This is also activity-scoped, so one teaser view model is created
                            // per activity, not per visit to the offer detail.
                            module.context().resolve(
                                Key.of(ViewModel::class.java, QualifierFactory.create(BonusTeaserViewModel::class.java, null)),
                                false
                            ).value as ViewModel
                        }
                    ).get(BonusTeaserViewModel::class.java),
                    navigation = AppNavigator(composeView.findNavController()),
                    offerTracking = module.context().resolve(Key.of(OfferTracking::class.java, null), false).value as OfferTracking,
                    bonusTeaserTracking = module.context().resolve(Key.of(Clock::class.java, null), false).value as Clock
                )
            }
        }
    }
}
