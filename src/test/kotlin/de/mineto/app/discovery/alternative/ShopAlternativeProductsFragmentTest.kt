package de.mineto.app.discovery.alternative

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.dispatchers.TransferResult
import app.loyalty.reorder.ReorderNavigator
import app.login2.AuthState
import app.market.DeliveryMode
import app.market.FulfillmentType
import app.market.LocationType
import app.res.KatanaApplication
import app.selectedmarket.SelectedEComMarketData
import backend.ShopBackend
import de.mineto.app.R
import de.mineto.app.authentication.signInFromTheDrawer
import de.mineto.app.bonus.withMember
import de.mineto.app.app.view.MainActivity
import de.mineto.app.basket.view.BasketOverviewFragment
import de.mineto.app.discovery.alternative.view.ShopAlternativeProductsFragment
import de.mineto.app.discovery.filter.view.ShopFacetConstraintsFragment
import de.mineto.app.discovery.filter.view.ShopFacetsFragment
import de.mineto.app.myproducts.overview.view.ShopMyProductsOverviewFragment
import de.mineto.app.settleMainLooper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import model.OrderDetails
import model.StartModifyData
import orders.repository.OrdersRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetwork
import profile.UserProfileStore
import res.ViewIds
import viewmodel.BonusViewModel

/**
 * The replacement articles screen as the basket opens it: the row of an article no longer available (Hafermilch
 * Barista, p-5, which only m-2001 lists) offers replacements, for a customer changing order o-9001 who picks up at
 * m-1001 (the backend answers the market's substitutes for an order being changed).
 */
@RunWith(RobolectricTestRunner::class)
class ShopAlternativeProductsFragmentTest {
    private val backend = ShopBackend.start()

    private var screen: ActivityController<MainActivity>? = null

    // The rows' loading views animate for ever: frames come one vsync apart, so idling ends.
    @Before
    fun frames() = ShadowChoreographer.setPostFrameCallbackDelay(16)

    @After
    fun stop() {
        screen?.pause()?.stop()?.destroy()
        backend.stop()
        settleMainLooper()
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        } while (!done() && System.currentTimeMillis() < deadline)
    }

    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.takeIf { it.isShown }?.text?.toString())

    private fun <T> get(type: Class<*>): T {
        @Suppress("UNCHECKED_CAST")
        return ComponentContext.resolve(KatanaApplication.component().context(), Key.of(type, null)).value as T
    }

    private fun row(fragment: androidx.fragment.app.Fragment, name: String): View {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        return (0 until list.childCount).map { list.getChildAt(it) }.single { name in texts(it) }
    }

    private fun basketQuantities(): Map<Any?, Int> =
        @Suppress("UNCHECKED_CAST")
        (backend.state.table("baskets").first()["items"] as List<Map<String, Any?>>).associate { it["productId"] to (it["quantity"] as Number).toInt() }

    /** Signed in, changing order o-9001, picking up at m-1001, the basket also holding p-5: p-5's row's replacements button. */
    private fun openAlternatives(): ShopAlternativeProductsFragment {
        get<BonusViewModel>(BonusViewModel::class.java).onEvent(AuthState.LoginLaunch.AUTO)
        val shopState = get<UserProfileStore>(UserProfileStore::class.java)
        val pickupAtM1001 = SelectedEComMarketData(DeliveryMode.PICKUP, FulfillmentType.PICKUP, LocationType.UNKNOWN, "50667", "50667", "m-1001", null, null, null, null)
        runBlocking {
            (shopState as CoroutineScope).coroutineContext.job.children.forEach { it.join() }
            // As in the app, the market is chosen before a modify starts: the modify keeps its state apart from the
            // regular one, and without a market there the start's migration (fetchUserData) takes the regular state,
            // with no service, back in place of the modify.
            shopState.updateAddress(pickupAtM1001)
            val found = get<OrdersRepository>(OrdersRepository::class.java).getOrder("o-9001")
            val order = (found as? TransferResult.Success)?.data as? OrderDetails ?: throw AssertionError("order o-9001: $found")
            shopState.updatePreferences(StartModifyData.create(order))
            shopState.updateAddress(pickupAtM1001)
        }
        @Suppress("UNCHECKED_CAST")
        (backend.state.table("baskets").first()["items"] as MutableList<MutableMap<String, Any?>>) +=
            mutableMapOf<String, Any?>("productId" to "p-5", "quantity" to 1)

        val activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        ReorderNavigator(activity.navController).navigateToReorder()
        idleUntil { activity.navController.currentDestination?.id == R.id.reorder }
        val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        idleUntil { host.childFragmentManager.fragments.lastOrNull() is BasketOverviewFragment }
        val basket = host.childFragmentManager.fragments.last() as BasketOverviewFragment
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        idleUntil { runCatching { row(basket, "Hafermilch Barista 1l") }.isSuccess }

        // The row's replacements button opens the replacement articles for p-5.
        row(basket, "Hafermilch Barista 1l").findViewById<View>(R.id.secondary_button)!!.findViewById<View>(R.id.buttonView)!!.performClick()
        idleUntil { activity.navController.currentDestination?.id == R.id.alternative_products_destination }
        assertEquals(R.id.alternative_products_destination, activity.navController.currentDestination?.id)
        idleUntil { host.childFragmentManager.fragments.lastOrNull() is ShopAlternativeProductsFragment }
        return host.childFragmentManager.fragments.last() as ShopAlternativeProductsFragment
    }

    @Test
    fun anUnavailableArticlesButtonListsItsReplacementsAndOneGoesIntoTheBasket() {
        val alternatives = openAlternatives()
        idleUntil { runCatching { row(alternatives, "Fettarme Milch 1,5% 1l") }.isSuccess }

        // The other milks of its category at m-1001, under the header naming the article they replace.
        val list = alternatives.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        val shown = texts(list)
        assertEquals(shown.toString(), true, "Hafermilch Barista 1l" in shown && "Frische Vollmilch 3,5% 1l" in shown)

        // The basket posts a batch at most every 800 ms.
        Thread.sleep(850)
        row(alternatives, "Fettarme Milch 1,5% 1l").findViewById<View>(R.id.addButton)!!.performClick()
        idleUntil { basketQuantities()["p-4"] == 1 }
        assertEquals(mapOf<Any?, Int>("p-1" to 2, "p-3" to 1, "p-5" to 1, "p-4" to 1), basketQuantities())
    }

    @Test
    fun theFavouritesEntryOpensTheFavourites() {
        val alternatives = openAlternatives()
        val activity = alternatives.requireActivity() as MainActivity
        val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        // My products asks for a signed-in customer.
        activity.signInFromTheDrawer(backend.withMember(), mapOf("username" to "kim@example.org", "password" to "secret"))
        idleUntil { get<BonusViewModel>(BonusViewModel::class.java).state.value is AuthState.LoginStep.LoginStepComplete }

        // The toolbar's "Favourites" opens my products' favourites lists (the backend's "Frühstück").
        alternatives.requireView().findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.menu_favorites, 0)
        val favourites = { (host.childFragmentManager.fragments.lastOrNull() as? ShopMyProductsOverviewFragment)?.view?.let(::texts).orEmpty() }
        idleUntil { "Frühstück" in favourites() }
        assertEquals(R.id.favorites, activity.navController.currentDestination?.id)
        assertEquals(favourites().toString(), true, favourites().containsAll(listOf("Frühstück", "3 Produkte")))
    }

    @Test
    fun theFilterEntryOpensTheShopFilter() {
        val alternatives = openAlternatives()
        val activity = alternatives.requireActivity() as MainActivity
        val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()

        // The toolbar's "Filter" opens the shop filter's facets: the shop's products by category.
        alternatives.requireView().findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.menu_filter, 0)
        val filter = { (host.childFragmentManager.fragments.lastOrNull() as? ShopFacetsFragment)?.view?.let(::texts).orEmpty() }
        idleUntil { "Kategorie" in filter() }
        assertEquals(R.id.filter_destination, activity.navController.currentDestination?.id)
        assertEquals(filter().toString(), true, filter().containsAll(listOf("Kategorie", "9 Produkte gefunden")))

        // A facet's row opens its constraints.
        idleUntil {
            if (activity.navController.currentDestination?.id == R.id.filter_destination) host.childFragmentManager.fragments.last().requireView().findViewById<RecyclerView>(ViewIds.facetsRecyclerView)!!
                .let { list -> (0 until list.childCount).map { list.getChildAt(it) }.single { "Kategorie" in texts(it) } }.performClick()
            host.childFragmentManager.fragments.lastOrNull() is ShopFacetConstraintsFragment
        }
        assertEquals(R.id.facet_destination, activity.navController.currentDestination?.id)
    }
}
