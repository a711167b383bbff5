/*
 * Opens BasketOverviewFragment inside a full MainActivity over a ShopBackend and checks what the
 * screen shows and where its buttons lead. A test may first rewrite the backend's basket with
 * basketHolds, then calls openBasket. openBasket sets the customer's market in UserProfileStore,
 * launches the activity, navigates to the reorder destination and brings the network up. Views are
 * read two ways: texts walks the View tree for shown TextViews, while composeTexts and tapAfter
 * walk Compose semantics trees. Prices are compared in cents, through formatted for the checkout
 * button and rowPrice for the summary rows.
 */
package de.mineto.app.basket

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.address.text.Price
import app.loyalty.reorder.ReorderNavigator
import app.mappers.PriceFormatter3
import app.market.DeliveryMode
import app.market.FulfillmentType
import app.market.LocationType
import app.res.KatanaApplication
import app.selectedmarket.SelectedEComMarketData
import backend.ShopBackend
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import de.mineto.app.basket.view.BasketOverviewFragment
import de.mineto.app.basket.view.GroceriesDialogFragment
import de.mineto.app.settleMainLooper
import de.mineto.app.style.view.button.SubtitleButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetwork
import profile.UserProfileStore
import resources.StringResources
import app.customer.CustomerInfo
import app.login2.AuthState
import de.mineto.app.data.address.model.Salutation
import viewmodel.BonusViewModel

/**
 * The basket screen as the app opens it (ReorderNavigator.navigateToReorder, the dock's basket
 * widget and the shop's basket badges), over the backend's basket at pickup market m-1001:
 * 2 × Bananen (1,59) and 1 × Vollmilch (1,19).
 */
@RunWith(RobolectricTestRunner::class)
class BasketOverviewFragmentTest {
    /**
     * A fresh backend for each test instance, stopped in the After step.
     */
    private val backend = ShopBackend.start()

    /**
     * Set by openBasket so teardown can destroy the activity; null if a test fails before
     * launching.
     */
    private var screen: ActivityController<MainActivity>? = null

    // Each basket row holds a loading view whose animation runs for ever: frames come one vsync apart, so idling ends.
    @Before
    fun frames() = ShadowChoreographer.setPostFrameCallbackDelay(16)

    @After
    fun stop() {
        // Destroys the activity, stops the backend, then settles leftover main-looper work so
        // nothing carries into the next test.
        screen?.pause()?.stop()?.destroy()
        backend.stop()
        settleMainLooper()
    }

    /**
     * Unlike the shared idleUntil, this one idles 50 ms before the first check, so at least one
     * looper pass always runs, and it sleeps 50 ms between passes. After a minute it returns
     * without error, and the assertion that follows reports the failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(50)
        }
    }

    /**
     * Depth-first list of text from TextViews that are shown, meaning they and every ancestor are
     * visible and attached; ViewGroups contribute only their children's text. Compose text is not
     * seen here.
     */
    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.takeIf { it.isShown }?.text?.toString())

    /**
     * Gathers every Text value, in tree order, from the unmerged semantics of each Compose root
     * under view, with no visibility check.
     */
    private fun composeTexts(view: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            node.children.forEach(::walk)
        }
        fun walkViews(v: View) {
            if (v is ViewRootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walkViews(v.getChildAt(i))
        }
        walkViews(view)
        return out
    }

    /** Opens the basket for a customer who picks up at (or has delivered from) m-1001; the device's network comes up as the screen starts. */
    private fun openBasket(delivery: Boolean = false): BasketOverviewFragment {
        // Resolves the app's UserProfileStore from the Katana component by class key with no name;
        // the cast fails if the bound value has another type.
        val shopState = ComponentContext.resolve(KatanaApplication.component().context(), Key.of(UserProfileStore::class.java, null)).value as UserProfileStore
        // Joins every child job the store's scope has started, so updateAddress runs after that
        // pending work rather than alongside it.
        runBlocking {
            (shopState as CoroutineScope).coroutineContext.job.children.forEach { it.join() }
            // The two market records differ only in DeliveryMode and FulfillmentType; both name
            // m-1001 with the same postcode fields.
            shopState.updateAddress(
                if (delivery) SelectedEComMarketData(DeliveryMode.DELIVERY, FulfillmentType.DELIVERY, LocationType.UNKNOWN, "50667", "50667", "m-1001", null, null, null, null)
                else SelectedEComMarketData(DeliveryMode.PICKUP, FulfillmentType.PICKUP, LocationType.UNKNOWN, "50667", "50667", "m-1001", null, null, null, null)
            )
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The basket is reached the way the reorder navigation reaches it, and the wait is on the
        // nav controller's destination rather than the fragment.
        ReorderNavigator(activity.navController).navigateToReorder()
        idleUntil { activity.navController.currentDestination?.id == R.id.reorder }
        // Takes the host's top fragment; the cast fails if anything else sits above the basket at
        // that moment.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
            .childFragmentManager.fragments.last() as BasketOverviewFragment
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Fires onAvailable on each network callback registered by now, that is by the started
        // screen; a callback registered later would not receive it.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        return fragment
    }

    /**
     * The checkout button's subtitle holds the total. It is null when no subtitle is set, and null
     * equals no formatted price.
     */
    private fun BasketOverviewFragment.checkoutSubtitle() =
        requireView().findViewById<SubtitleButton>(R.id.checkoutButtonBottom)!!.subtitle?.toString()

    /**
     * The single laid-out row whose shown texts include name. It throws when no row or several
     * match, so callers wrap it in runCatching while waiting. Only rows the RecyclerView has
     * created as children are searched.
     */
    private fun BasketOverviewFragment.row(name: String): View {
        val list = requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        return (0 until list.childCount).map { list.getChildAt(it) }.single { name in texts(it) }
    }

    /**
     * The checkout total's format: formatted(437) is the default basket of 2 × 159 + 1 × 119
     * cents.
     */
    private fun formatted(cents: Int) = PriceFormatter3.formatPrice(Price.fromCents(cents))

    /** A price as the summary's rows show it. */
    private fun rowPrice(cents: Int) = RuntimeEnvironment.getApplication().getString(StringResources.priceFormat, Price.fromCents(cents).eur)

    /** The backend's basket holds these items (product id to quantity). */
    private fun basketHolds(vararg items: Pair<String, Int>, serviceType: String = "PICKUP") {
        // Rewrites the first basket in place; it must run before openBasket so the screen loads
        // the new content, and first() throws if the backend has no basket.
        val basket = backend.state.table("baskets").first()
        basket["serviceType"] = serviceType
        // Each pair becomes a mutable item map: "p-4" to 3 gives productId p-4 with quantity 3.
        basket["items"] = items.map { (id, quantity) -> mutableMapOf<String, Any?>("productId" to id, "quantity" to quantity) }.toMutableList()
    }

    /**
     * Reads every shown TextView in the whole window, which includes a snackbar's message.
     */
    private fun snackbarTexts(fragment: BasketOverviewFragment) = texts(fragment.requireActivity().window.decorView)

    @Test
    fun theBasketShowsItsItemsAndTotalsAndAChangedQuantity() {
        val fragment = openBasket()
        // The total may be set before the rows are laid out: wait for both.
        idleUntil { fragment.checkoutSubtitle() == formatted(2 * 159 + 119) && texts(fragment.requireView()).containsAll(listOf("Bananen 1kg", "Frische Vollmilch 3,5% 1l")) }

        val shown = texts(fragment.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("Bananen 1kg", "Frische Vollmilch 3,5% 1l")))
        // The product count is Compose text, separate from the View rows: 2 + 1 items give "3
        // products".
        idleUntil { "3 products" in composeTexts(fragment.requireView()) }
        assertTrue(composeTexts(fragment.requireView()).toString(), "3 products" in composeTexts(fragment.requireView()))
        assertEquals(formatted(2 * 159 + 119), fragment.checkoutSubtitle())

        // One more milk through the row's stepper: the backend's basket and the totals follow.
        fragment.row("Frische Vollmilch 3,5% 1l").findViewById<View>(R.id.plus_button)!!.performClick()
        // One more milk gives 2 × 159 + 2 × 119 = 556 cents, and the count becomes 4.
        idleUntil { fragment.checkoutSubtitle() == formatted(2 * 159 + 2 * 119) }
        assertEquals(formatted(2 * 159 + 2 * 119), fragment.checkoutSubtitle())
        idleUntil { "4 products" in composeTexts(fragment.requireView()) }
        assertTrue(composeTexts(fragment.requireView()).toString(), "4 products" in composeTexts(fragment.requireView()))
    }

    @Test
    fun removingEveryItemLeavesTheEmptyState() {
        val fragment = openBasket()
        // Also waits for the milk row, because row throws until that row is laid out.
        idleUntil { fragment.checkoutSubtitle() == formatted(2 * 159 + 119) && runCatching { fragment.row("Frische Vollmilch 3,5% 1l") }.isSuccess }

        fragment.row("Frische Vollmilch 3,5% 1l").findViewById<View>(R.id.remove_side_button)!!.performClick()
        // With the milk removed, 2 × 159 = 318 cents remain.
        idleUntil { fragment.checkoutSubtitle() == formatted(2 * 159) }
        assertEquals(formatted(2 * 159), fragment.checkoutSubtitle())

        fragment.row("Bananen 1kg").findViewById<View>(R.id.remove_side_button)!!.performClick()
        // Removing the bananas leaves no items, and the empty-state view is shown.
        idleUntil { fragment.requireView().findViewById<View>(R.id.emptyStateView)!!.isShown }
        assertTrue(fragment.requireView().findViewById<View>(R.id.emptyStateView)!!.isShown)
    }

    @Test
    fun goingToCheckoutAsksASignedOutCustomerToLogInFirst() {
        val fragment = openBasket()
        idleUntil { fragment.checkoutSubtitle() == formatted(2 * 159 + 119) }
        val activity = fragment.requireActivity() as MainActivity
        (ComponentContext.resolve(KatanaApplication.component().context(), Key.of(BonusViewModel::class.java, null)).value as BonusViewModel).reset()

        // The tap goes to the SubtitleButton's clickContainer child rather than to the button
        // itself.
        fragment.requireView().findViewById<SubtitleButton>(R.id.checkoutButtonBottom)!!.findViewById<View>(R.id.clickContainer)!!.performClick()
        // Waits for any change of destination, then checks where it went.
        idleUntil { activity.navController.currentDestination?.id != R.id.reorder }

        // The login page, which goes on to the checkout once signed in.
        assertEquals(R.id.destination, activity.navController.currentDestination?.id)
        // The login destination carries the checkout as its navDestination argument.
        assertEquals(R.id.checkout, activity.navController.currentBackStackEntry?.arguments?.getInt("navDestination"))
    }

    @Test
    fun aDeliveryBasketAddsDepositAndTheReservedSlotsServiceFeeToTheTotal() {
        // 2 × Bananen (1,59) and 3 × Fettarme Milch (1,09, deposit 0,15) delivered from m-1001, a delivery slot reserved (fee 3,90).
        basketHolds("p-1" to 2, "p-4" to 3, serviceType = "DELIVERY")
        // The slot date is tomorrow in Berlin time, so the reserved slot lies ahead whatever day
        // the test runs; the slot id ends in T10.
        val slot = java.time.LocalDate.now(java.time.ZoneId.of("Europe/Berlin")).plusDays(1)
        backend.state.table("timeSlotReservations") += mutableMapOf<String, Any?>(
            "owner" to "anonymous", "slotId" to "m-1001_DELIVERY_${slot}T10", "marketId" to "m-1001", "serviceType" to "DELIVERY")
        val fragment = openBasket(delivery = true)
        // Goods 2 × 159 + 3 × 109 = 645, deposit 3 × 15 = 45, fee 390: a total of 1080 cents.
        val total = 2 * 159 + 3 * 109 + 3 * 15 + 390
        idleUntil { fragment.checkoutSubtitle() == formatted(total) }
        assertEquals(formatted(total), fragment.checkoutSubtitle())

        idleUntil { "Deposit" in composeTexts(fragment.requireView()) }
        val summary = composeTexts(fragment.requireView())
        // The summary shows 2 + 3 = "5 products", goods rowPrice(645), deposit rowPrice(45) and
        // fee rowPrice(390), each in the row format rather than the button's.
        assertTrue(summary.toString(), summary.containsAll(listOf("5 products", rowPrice(2 * 159 + 3 * 109), "Deposit", rowPrice(3 * 15), "Delivery fee", rowPrice(390))))
    }

    @Test
    fun anArticleNoLongerAvailableIsShownButNotChargedAndAloneCannotBeCheckedOut() {
        // Hafermilch Barista is listed only at m-2001.
        basketHolds("p-5" to 1)
        val fragment = openBasket()
        idleUntil { runCatching { fragment.row("Hafermilch Barista 1l") }.isSuccess }
        // An item that m-1001 does not list is not charged, so the total is formatted(0).
        assertEquals(formatted(0), fragment.checkoutSubtitle())
        // The row offers replacement articles instead of an amount stepper.
        assertTrue(fragment.row("Hafermilch Barista 1l").findViewById<View>(R.id.secondary_button)!!.isShown)

        // Checking out with only that item shows the empty-checkout hint in a snackbar, and the
        // screen stays on the reorder destination.
        fragment.requireView().findViewById<SubtitleButton>(R.id.checkoutButtonBottom)!!.findViewById<View>(R.id.clickContainer)!!.performClick()
        val hint = fragment.getString(R.string.basket_empty_checkout_hint)
        idleUntil { hint in snackbarTexts(fragment) }
        assertTrue(snackbarTexts(fragment).toString(), hint in snackbarTexts(fragment))
        assertEquals(R.id.reorder, (fragment.requireActivity() as MainActivity).navController.currentDestination?.id)
    }

    @Test
    fun goingToCheckoutWhenSignedInOpensTheCheckout() {
        val fragment = openBasket()
        idleUntil { fragment.checkoutSubtitle() == formatted(2 * 159 + 119) }
        val activity = fragment.requireActivity() as MainActivity
        (ComponentContext.resolve(KatanaApplication.component().context(), Key.of(BonusViewModel::class.java, null)).value as BonusViewModel)
            .onNavigate(AuthState.LoginStep.LoginStepComplete(CustomerInfo("c-1", "100001", "anna@example.org", "Anna", "Berg", "PRIVATE", Salutation.MRS)))

        // A LoginStepComplete passed to BonusViewModel.onNavigate before the tap sends checkout
        // straight to its destination instead of the login page.
        fragment.requireView().findViewById<SubtitleButton>(R.id.checkoutButtonBottom)!!.findViewById<View>(R.id.clickContainer)!!.performClick()
        idleUntil { activity.navController.currentDestination?.id != R.id.reorder }
        assertEquals(R.id.checkout, activity.navController.currentDestination?.id)
    }

    @Test
    fun thePickupBasketsInfoButtonOpensTheGroceriesInfoWhoseBackArrowReturnsToTheBasket() {
        val fragment = openBasket()
        val activity = fragment.requireActivity() as MainActivity
        val button = fragment.requireView().findViewById<View>(R.id.groceriesInfoButton)!!
        // Waits until the button and every ancestor are shown on this pickup basket.
        idleUntil { button.isShown }

        button.performClick()
        // The info opens as a dialog destination of the same nav controller.
        idleUntil { activity.navController.currentDestination?.id == R.id.groceriesInfoDialog }
        assertEquals(R.id.groceriesInfoDialog, activity.navController.currentDestination?.id)

        // The dialog fragment lives in the host's child fragment manager alongside the basket.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<GroceriesDialogFragment>().single()
        // The toolbar's only ImageButton child is clicked as its back arrow; single throws if
        // there are none or several.
        val toolbar = dialog.requireView().findViewById<Toolbar>(R.id.toolbar)!!
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ImageButton>().single().performClick()
        idleUntil { activity.navController.currentDestination?.id == R.id.reorder }
        assertEquals(R.id.reorder, activity.navController.currentDestination?.id)
    }

    /** Taps the first clickable Compose node after the text [label] under [view] (a summary row's info button, an error view's retry). */
    private fun tapAfter(view: View, label: String) {
        // Nodes are searched depth first across all Compose roots under view. The tapped node is
        // the first clickable one at or after the label's node, which may be the label itself or a
        // later node, not an ancestor. If the label is missing, indexOfFirst gives -1 and drop(-1)
        // throws; if nothing clickable follows, first throws.
        val nodes = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) { nodes += node; node.children.forEach(::walk) }
        fun walkViews(v: View) {
            if (v is ViewRootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walkViews(v.getChildAt(i))
        }
        walkViews(view)
        val at = nodes.indexOfFirst { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true }
        nodes.drop(at).first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!()
    }

    /** The bulky-goods info as m-1001's delivery surcharge (seed) makes it: the market's texts and the hint. */
    private val bulkyGoodsTexts = listOf(
        "Ab 6 Getränkekisten fällt ein Aufschlag an.\n\nMehr als 12 Kisten können nicht geliefert werden.",
        "Für Getränkekisten kann bei Lieferung ein Zuschlag anfallen.",
    )

    @Test
    fun theDepositsInfoButtonOpensTheBulkyGoodsInfoWithTheMarketsSurcharge() {
        // 3 × Fettarme Milch, a bulky good with deposit, delivered from m-1001.
        basketHolds("p-4" to 3, serviceType = "DELIVERY")
        val fragment = openBasket(delivery = true)
        val activity = fragment.requireActivity() as MainActivity
        // The Deposit row appears only once the delivery summary has loaded.
        idleUntil { "Deposit" in composeTexts(fragment.requireView()) }

        tapAfter(fragment.requireView(), "Deposit")
        idleUntil { composeTexts(activity.window.decorView).containsAll(bulkyGoodsTexts) }
        // The info is its own destination, and both expected texts come from m-1001's seeded
        // surcharge.
        assertEquals(R.id.obneRixInfo, activity.navController.currentDestination?.id)
        assertTrue(composeTexts(activity.window.decorView).toString(), composeTexts(activity.window.decorView).containsAll(bulkyGoodsTexts))
    }

    @Test
    fun offlineTheBulkyGoodsInfoShowsTheNetworkErrorWhoseRetryLoadsItOnceOnline() {
        basketHolds("p-4" to 3, serviceType = "DELIVERY")
        val fragment = openBasket(delivery = true)
        val activity = fragment.requireActivity() as MainActivity
        idleUntil { "Deposit" in composeTexts(fragment.requireView()) }
        val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Keeps the current network info for restoring; setting null makes the device report no
        // active network.
        val network = manager.activeNetworkInfo
        val connectivity = shadowOf(manager)
        connectivity.setActiveNetworkInfo(null)

        tapAfter(fragment.requireView(), "Deposit")
        val offline = activity.getString(R.string.network_error_state_title)
        // Without a network, the info shows the network error state instead of its content.
        idleUntil { offline in composeTexts(activity.window.decorView) }
        assertTrue(composeTexts(activity.window.decorView).toString(), offline in composeTexts(activity.window.decorView))

        // The network is restored before the retry, which is the first clickable node at or after
        // the error title anywhere in the window.
        connectivity.setActiveNetworkInfo(network)
        tapAfter(activity.window.decorView, offline)
        idleUntil { composeTexts(activity.window.decorView).containsAll(bulkyGoodsTexts) }
        assertTrue(composeTexts(activity.window.decorView).toString(), composeTexts(activity.window.decorView).containsAll(bulkyGoodsTexts))
    }
}
