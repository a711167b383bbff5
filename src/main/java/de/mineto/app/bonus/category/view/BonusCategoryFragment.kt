/*
 * Hosts a full-screen bonus category screen built in Compose. The view models, shop, tracker and
 * clock it needs are resolved from a component that each fragment instance creates for itself. A
 * favourite-update listener sends product favourite changes back into the product list view model
 * that the screen also uses.
 */
package de.mineto.app.bonus.category.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import availability.EComGalviRiaViewModel
import app.basket.BasketStateViewModel
import app.bonus.subscription.BonusSubscriptionSharedViewModel
import app.bonus.subscription.BonusTeaserViewModel
import privozo.PrivoZoViewModel
import clock.Clock
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.FullScreenFragment
import app.di38.StorageModule
import app.filters.FavoriteItemId
import app.filters.FavoriteListId
import app.favorites.navigation.FavoriteUpdateNavigator
import login.navigation.LoginGuard
import app.navigation3.AppNavigator
import org.rewedigital.katana.Key
import app.productlist.ProductListViewModel
import app.screen.BonusCategoryScreen
import shop.bonus.BonusShop
import app.bonus.tracking.BonusCouponTracker
import viewmodel.ViewModelProviderFactory
import viewmodelkey.viewModelKey

class BonusCategoryFragment : FullScreenFragment(), FavoriteUpdateNavigator {

    override fun getScreenType(): FullScreenFragment.ScreenType.Fullscreen = ScreenType.Fullscreen()

    // View models are created through a factory that resolves them by key from the Katana component.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        setContentWithAppTheme {
            // Arguments are positional, so their order must match the parameter order of
            // BonusCategoryScreen. Each `as` cast throws ClassCastException if the component's
            // binding for that key yields another type.
            BonusCategoryScreen(
                navigator,
                viewModel,
                ViewModelProvider(this@BonusCategoryFragment, ViewModelProviderFactory { component.context().resolve(Key.of(ViewModel::class.java, viewModelKey(BonusTeaserViewModel::class.java, null)), false).value as ViewModel }).get(BonusTeaserViewModel::class.java),
                ViewModelProvider(requireActivity(), ViewModelProviderFactory { component.context().resolve(Key.of(ViewModel::class.java, viewModelKey(PrivoZoViewModel::class.java, null)), false).value as ViewModel }).get(PrivoZoViewModel::class.java),
                ViewModelProvider(requireActivity(), ViewModelProviderFactory { component.context().resolve(Key.of(ViewModel::class.java, viewModelKey(BonusSubscriptionSharedViewModel::class.java, null)), false).value as ViewModel }).get(BonusSubscriptionSharedViewModel::class.java),
                ViewModelProvider(requireActivity(), ViewModelProviderFactory { component.context().resolve(Key.of(ViewModel::class.java, viewModelKey(BasketStateViewModel::class.java, null)), false).value as ViewModel }).get(BasketStateViewModel::class.java),
                ViewModelProvider(requireActivity(), ViewModelProviderFactory { component.context().resolve(Key.of(ViewModel::class.java, viewModelKey(EComGalviRiaViewModel::class.java, null)), false).value as ViewModel }).get(EComGalviRiaViewModel::class.java),
                ViewModelProvider(requireActivity(), ViewModelProviderFactory { component.context().resolve(Key.of(ViewModel::class.java, viewModelKey(LoginGuard::class.java, null)), false).value as ViewModel }).get(LoginGuard::class.java),
                component.context().resolve(Key.of(BonusShop::class.java, null), false).value as BonusShop,
                component.context().resolve(Key.of(BonusCouponTracker::class.java, null), false).value as BonusCouponTracker,
                component.context().resolve(Key.of(Clock::class.java, null), false).value as Clock
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list id is always wrapped, while a null item id stays null instead of becoming a
        // FavoriteItemId. The listener writes to the same activity-scoped instance that was passed
        // to the screen.
        setProductFavoriteUpdateListener { listId, itemId, productId -> viewModel.setProductState(FavoriteListId(listId), itemId?.let { FavoriteItemId(it) }, productId) }
    }

    /**
     * Built once per fragment instance. Activity-scoped view models already created by an earlier
     * instance are reused rather than rebuilt from this component.
     */
    private val component = StorageModule.createModule()
    /**
     * Lazy because findNavController needs the fragment to be attached inside a navigation host;
     * the first access happens during composition.
     */
    private val navigator: AppNavigator by lazy { AppNavigator(findNavController()) }
    /**
     * Lazy because requireActivity throws before the fragment is attached; it is first read in
     * onCreateView or onViewCreated.
     */
    private val viewModel: ProductListViewModel by lazy { ViewModelProvider(requireActivity(), ViewModelProviderFactory { component.context().resolve(Key.of(ViewModel::class.java, viewModelKey(ProductListViewModel::class.java, null)), false).value as ViewModel }).get(ProductListViewModel::class.java) }
}
