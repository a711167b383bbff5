/*
 * Builds a full-screen Compose offers screen inside a fragment. onCreateView creates a Katana
 * container from allModules and gets three view models through activity-scoped ViewModelProviders,
 * whose factories resolve each one from that container by a qualifier name. It also resolves offer
 * tracking and a clock directly from the container. The category title and the error-snackbar flag
 * are read lazily from the fragment arguments and passed to BrateDorScreen, together with a
 * navigator over this fragment's NavController. Each time the fragment resumes, the activity's
 * navigate-up action is invoked.
 */
package de.mineto.app.offers.overview.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.bonus.subscription.BonusSubscriptionSharedViewModel
import app.bonus.subscription.BonusTeaserViewModel
import app.bookmarks.state.BrateDorViewModel
import clock.Clock
import app.di.allModules
import app.navigation.main.BaseNavActivity
import app.navigation3.AppNavigator
import app.offers.navigation.OffersNavigator
import qualifier.QualifierFactory
import viewmodel.ViewModelProviderFactory
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.FullScreenFragment
import offers.overview.BrateDorScreen
import offers.tracking.OfferTracking
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key

class BrateDorFragment : FullScreenFragment() {

    /**
     * Requests a screen that fits the system windows while keeping the bottom navigation bar
     * visible.
     */
    override fun getScreenType() = FullScreenFragment.ScreenType.FitsSystemWindowScreen(hasBottomNavBar = true)

    /**
     * The separate Lazy holder means the title is computed from resources and arguments only on
     * first read, which happens inside the composition after the fragment is attached.
     */
    private val titleLazy = lazy { OffersNavigator.getCategory(resources, arguments) }
    private val title: String? by titleLazy

    /**
     * Uses the same deferred pattern for the flag, which reaches the screen as
     * showShoppingListError.
     */
    private val headerVisibleLazy = lazy {
        OffersNavigator.shouldShowErrorSnackbar(resources, arguments)
    }
    private val isHeaderVisible by headerVisibleLazy

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            // A new container is built on each view creation, and every resolve below uses it, so
            // all of this screen's dependencies come from the same container.
            val katanaContainer = allModules()
            setContentWithAppTheme {
                val screenTitle = title
                // The view models are scoped to the activity and resolved from Katana under their view model names
                val offerViewModel = ViewModelProvider(
                    requireActivity(),
                    ViewModelProviderFactory {
                        // The qualifier built from the view model class is the name the container
                        // holds it under. The factory runs only when the activity's ViewModelStore
                        // has no instance yet, so later calls, including those from
                        // MarketActionsBottomSheetFragment, receive the same BrateDorViewModel.
                        val name = QualifierFactory.create(BrateDorViewModel::class.java, null)
                        ComponentContext.resolve(
                            katanaContainer.context(),
                            Key.of(Key.Companion, ViewModel::class.java, name, null, null, 12, null),
                            false, null, 4, null
                        ).value as ViewModel
                    }
                ).get(BrateDorViewModel::class.java)
                // Resolved the same way, so bonus subscription state is shared by every fragment
                // of the activity that asks for it.
                val bonusSharedViewModel = ViewModelProvider(
                    requireActivity(),
                    ViewModelProviderFactory {
                        val name = QualifierFactory.create(BonusSubscriptionSharedViewModel::class.java, null)
                        ComponentContext.resolve(
                            katanaContainer.context(),
                            Key.of(Key.Companion, ViewModel::class.java, name, null, null, 12, null),
                            false, null, 4, null
                        ).value as ViewModel
                    }
                ).get(BonusSubscriptionSharedViewModel::class.java)
                // Follows the same activity-scoped lookup, under the teaser view model's
                // qualifier.
                val bonusTeaserViewModel = ViewModelProvider(
                    requireActivity(),
                    ViewModelProviderFactory {
                        val name = QualifierFactory.create(BonusTeaserViewModel::class.java, null)
                        ComponentContext.resolve(
                            katanaContainer.context(),
                            Key.of(Key.Companion, ViewModel::class.java, name, null, null, 12, null),
                            false, null, 4, null
                        ).value as ViewModel
                    }
                ).get(BonusTeaserViewModel::class.java)
                // A new AppNavigator wraps this fragment's NavController each time this content is
                // composed. Tracking and the clock are resolved by type alone, with no qualifier.
                BrateDorScreen(
                    offerId = screenTitle, viewModel = offerViewModel, bonusSubscriptionViewModel = bonusSharedViewModel,
                    bonusTeaserViewModel = bonusTeaserViewModel, showShoppingListError = isHeaderVisible,
                    navigation = AppNavigator(findNavController()),
                    tracking = ComponentContext.resolve(
                        katanaContainer.context(),
                        Key.of(Key.Companion, OfferTracking::class.java, null, null, null, 12, null),
                        false, null, 4, null
                    ).value as OfferTracking,
                    bonusTeaserTracking = ComponentContext.resolve(
                        katanaContainer.context(),
                        Key.of(Key.Companion, Clock::class.java, null, null, null, 12, null),
                        false, null, 4, null
                    ).value as Clock
                )
            }
        }

    override fun onResume() {
        super.onResume()
        // Called after super.onResume so the base fragment's resume handling runs first, and
        // repeated every time this screen returns to the foreground.
        BaseNavActivity.navigateUpAction()
    }
}
