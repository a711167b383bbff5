/*
 * Shows a shop's orders in a tabbed view pager, with an order-modify notification bar and a
 * loading overlay. Three view models are resolved lazily from one shared Katana scope, so each is
 * injected only on first use. onViewCreated binds the layout, installs the pager adapter and
 * starts the observers. Each onResume then hands the fragment arguments to the
 * ShopOrdersViewModel, passing fillViewPager as a callback, and refreshes the orders provider.
 */
package de.mineto.app.orders.overview.view

import adapter.ShopOrdersPagerAdapter
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.android.material.tabs.TabLayoutMediator
import databinding.FragmentShopOrdersBinding
import de.mineto.app.style.view.fragment.FullScreenFragment
import delegates.viewBinding
import di.newScope
import extensions.observe
import extensions.observeState
import handler.handleScreenState
import hooks.ScreenHooks
import loading.LoadingOverlay
import navigation.FragmentNavigator
import navigationtarget.NavigationTarget
import ordermodify.OrderModifyViewModel
import org.rewedigital.katana.injectNow
import overview.ShopOrdersViewModel
import provider.OrdersProvider
import res.R
import screenstate.ScreenStateViewModel
import viewmodel.ViewModelProviderFactory as ViewModelFactory
import viewmodelkey.viewModelKey

class ShopOrdersFragment : FullScreenFragment(
    contentLayoutId = R.layout.fragment_shop_orders
) {

    override val screenType = ScreenType.FitsSystemWindowScreen(
        applyBottomInset = true
    )
    private val navController by lazy { FragmentNavigator(findNavController()) }
    private var binding: FragmentShopOrdersBinding by viewBinding()
    /**
     * Created on first access; the provider and all three view model factories inject from this
     * same scope.
     */
    private val scope by lazy { newScope() }
    private val ordersProvider by lazy { scope.injectNow<OrdersProvider>() }

    // View models are resolved from the Katana component through a factory.
    private val orderViewModel by lazy {
        val component = scope
        // ViewModelProvider runs this factory only when the fragment's store holds no instance of
        // the class yet. Later lookups reuse the stored view model instead of injecting again.
        ViewModelProvider(this, ViewModelFactory {
            component.injectNow<ViewModel>(viewModelKey(OrderModifyViewModel::class.java, null))
        }).get(OrderModifyViewModel::class.java)
    }
    private val modifyViewModel by lazy {
        val component = scope
        ViewModelProvider(this, ViewModelFactory {
            component.injectNow<ViewModel>(viewModelKey(ShopOrdersViewModel::class.java, null))
        }).get(ShopOrdersViewModel::class.java)
    }
    private val tabViewModel by lazy {
        val component = scope
        ViewModelProvider(this, ViewModelFactory {
            component.injectNow<ViewModel>(viewModelKey(ScreenStateViewModel::class.java, null))
        }).get(ScreenStateViewModel::class.java)
    }


    override fun onResume() {
        super.onResume()

        ScreenHooks.onScreenResumed().invoke()

        // Runs on every resume, not only the first. The arguments bundle may be null here.
        modifyViewModel.handleArguments(navController, NavigationTarget.defaultTarget(), arguments, ::fillViewPager)

        // Refreshes orders each time the screen returns to the foreground.
        ordersProvider.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentShopOrdersBinding.bind(view)
        with(binding) {
            toolbar.setNavigationOnClickListener { navController.navigateBack() }
            // The adapter must be set before fillViewPager runs, because TabLayoutMediator.attach
            // throws if the pager has no adapter.
            viewPager.adapter = ShopOrdersPagerAdapter(this@ShopOrdersFragment)
        }

        setupNavigation()
        observeViewModels()
    }

    private fun setupNavigation() {
        binding.orderModifyNotificationBar.setupNavigation(navController.orderModifyNavigation())

        // Overlay visibility follows the loading flag delivered to this callback.
        LoadingOverlay.observeLoading(this) {
            LoadingOverlay.setVisible(childFragmentManager, it)
        }
    }

    private fun observeViewModels() {
        observe(orderViewModel.orderModifyState(), binding.orderModifyNotificationBar::onStateChanged)

        // The screen state drives navigation through handleScreenState.
        observeState(tabViewModel.screenState()) { state ->
            handleScreenState(state, navController)
        }
    }

    private fun fillViewPager() {
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = when (position == 0) {
                true -> getString(R.string.shop_orders_first_tab_title)
                false -> getString(R.string.shop_orders_second_tab_title)
            }
        }.attach()
    }
}
