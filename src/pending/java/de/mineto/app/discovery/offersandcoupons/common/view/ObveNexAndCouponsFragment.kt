/*
 * Shows a two-tab pager of online offers and coupons under a toolbar whose basket, favorites,
 * search and up actions route through MainNavigator. Both view models come from one shop
 * component; offersViewModel feeds the basket badge count and receives the basket icon's screen
 * rectangle. onViewCreated binds the view before the toolbar and pager helpers run, since both
 * read the binding. onResume then tracks the screen, refreshes the basket and reports the icon
 * position, deferring that report until layout when the toolbar is not yet measured.
 */
package de.mineto.app.discovery.offersandcoupons.common.view

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import autoclear.autoCleared
import com.google.android.material.tabs.TabLayoutMediator
import coupons.CouponsViewModel
import de.mineto.app.discovery.databinding.FragmentObveNexAndCouponsBinding
import de.mineto.app.mobile.discovery.R
import de.mineto.app.style.view.extensions.setBadge
import de.mineto.app.style.view.extensions.setBadgeCounter
import extensions.observe
import extensions.position
import injection.createShopComponent
import navigation.MainNavigator
import offers.OffersViewModel
import org.rewedigital.katana.Key
import pager.ShopOffersAndCouponsPagerAdapter
import qualifier.QualifierKeys
import shoppinglist.ShoppingListResultHandler
import tracking.ScreenTracker
import viewmodel.ViewModelProviderFactory as ViewModelFactoryAdapter

class ObveNexAndCouponsFragment : Fragment(R.layout.fragment_shop_offers_and_coupons), ShoppingListResultHandler {

    private val navController: MainNavigator by lazy {
        MainNavigator(findNavController())
    }

    /**
     * Created once on first access and reused by both view-model factories below.
     */
    private val scope by lazy {
        createShopComponent()
    }

    // View models are resolved from the component and scoped to the hosting activity.
    private val offersViewModel by lazy {
        val component = scope
        (activity ?: throw IllegalStateException("Activity cannot be null")).let { parent ->
            ViewModelProvider(parent, ViewModelFactoryAdapter {
                // The factory lambda runs only when the activity's store holds no OffersViewModel
                // yet, so later fragments attached to the same activity share that instance.
                component.context().resolve(
                    Key.of(ViewModel::class.java, QualifierKeys.viewModelKey(OffersViewModel::class.java, null)),
                    false
                ).value as ViewModel
            }).get(OffersViewModel::class.java)
        }
    }

    private val couponsViewModel by lazy {
        val component = scope
        (activity ?: throw IllegalStateException("Activity cannot be null")).let { parent ->
            ViewModelProvider(parent, ViewModelFactoryAdapter {
                component.context().resolve(
                    Key.of(ViewModel::class.java, QualifierKeys.viewModelKey(CouponsViewModel::class.java, null)),
                    false
                ).value as ViewModel
            }).get(CouponsViewModel::class.java)
        }
    }

    /**
     * Assigned in onViewCreated; every helper that reads it must run after that assignment.
     */
    private var binding: FragmentObveNexAndCouponsBinding by autoCleared(this)

    private fun setupViewPager() = binding.run {
        viewPager.adapter = ShopOffersAndCouponsPagerAdapter(this@ObveNexAndCouponsFragment)

        TabLayoutMediator(tabLayout, viewPager) { tab, index ->
            tab.text = when (index) {
                // Index 0 is the offers tab; every other index gets the coupons label.
                0 -> getString(R.string.shop_tab_onlineoffers)
                else -> getString(R.string.shop_tab_onlinecoupons)
            }
        }.attach()
    }

    private fun setupToolbar() = binding.toolbar.let { toolbar ->
        toolbar.setBadge(R.id.shopBasket, R.drawable.ic_shop_cart) {
            navController.basket().openBasket()
        }
        // Each emitted count updates the badge on the shopBasket menu item that setBadge
        // configured just above.
        observe(offersViewModel.basketCount()) { offersCount ->
            toolbar.setBadgeCounter(R.id.shopBasket, offersCount)
        }
        toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.shopFavorites -> navController.favorites().openFavorites()
                R.id.shopSearch -> navController.search().openSearch()
            }
            // Returning true marks the click as handled, including for menu ids matched by neither
            // branch.
            true
        }
        toolbar.setNavigationOnClickListener {
            navController.navigateUp()
        }
    }

    private fun updateBasketPosition() = binding.run {
        toolbar.let {
            // A view's on-screen rectangle is only meaningful after layout, so an unmeasured
            // toolbar, or one with a layout pending, defers the report to the next layout pass.
            if (!ViewCompat.isLaidOut(it) || it.isLayoutRequested) {
                it.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        // Removing itself makes the listener fire once, so repeated onResume calls
                        // do not accumulate listeners that report on every later layout.
                        v.removeOnLayoutChangeListener(this)
                        // If the menu item view is absent or position() yields null, nothing is
                        // sent and the view model keeps whatever position it had.
                        toolbar.findViewById<View>(R.id.shopBasket)?.let { view ->
                            view.position()?.let { rect -> offersViewModel.setBasketPosition(rect) }
                        }
                    }
                })
            } else {
                toolbar.findViewById<View>(R.id.shopBasket)?.let { view ->
                    view.position()?.let { rect -> offersViewModel.setBasketPosition(rect) }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        ScreenTracker.trackObveNexAndCoupons.invoke()

        // Runs on every resume, so the badge count is reloaded each time the screen returns to the
        // foreground.
        offersViewModel.refreshBasket()

        // Also repeated on each resume, because the toolbar may have been laid out again since the
        // last report.
        updateBasketPosition()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentObveNexAndCouponsBinding.bind(view)

        setupToolbar()
        setupViewPager()

        // Results are handled through childFragmentManager, so any dialog or fragment it shows
        // belongs to this fragment.
        registerResultListener(this) { listId, listName, productId ->
            handleListResult(this, listId, listName, productId, childFragmentManager)
        }
        // The coupons view model's order-modify state is passed straight to the notification bar's
        // state handler.
        observe(couponsViewModel.orderModifyState(), binding.orderModifyNotificationBar::onStateChanged)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
