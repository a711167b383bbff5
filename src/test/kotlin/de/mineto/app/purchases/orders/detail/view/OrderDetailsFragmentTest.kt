/*
 * Exercises the order details screen and the screens it leads to. Most tests build MainActivity
 * against a fresh ShopBackend, sign in, tap the drawer's contact entry, switch the purchases
 * screen to its orders tab, and tap an order picked by its texts; the test then reads
 * OrderDetailsFragment's views and Compose content. Compose parts are read and clicked through
 * semantics nodes gathered under every ViewRootForTest in the tree, after forcing measure and
 * layout, and lazy lists are scrolled with their semantics actions until the wanted row is
 * composed. Tests may add an open order o-1 to the backend first, and they check outcomes in the
 * backend's tables or in started intents. One test skips the UI and drives
 * OrderDetailSharedViewModel from a component of its own.
 */
package de.mineto.app.purchases.orders.detail.view

import android.content.Context
import android.net.ConnectivityManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.checkout.model.CheckoutState
import app.address.text.PaymentMethodType
import de.mineto.app.settleMainLooper
import payment.PaymentMethod
import checkout4.CheckoutSharedViewModel
import checkout4.ViewState
import de.mineto.app.style.view.button.SubtitleButton
import androidx.navigation.fragment.NavHostFragment
import app.fulfillment.FulfillmentAction
import app.login2.AuthState
import app.market.DeliveryMode
import app.market.FulfillmentType
import app.market.LocationType
import app.navigation6.NavDestinationIds
import app.res.KatanaApplication
import app.selectedmarket.SelectedEComMarketData
import backend.ShopBackend
import de.mineto.app.LaunchApp
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import de.mineto.app.purchases.common.view.PurchasesFragment
import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel
import de.mineto.app.ordermodify.view.dialog.info.OrderModifyInfoFragment
import de.mineto.app.ordermodify.view.OrderModifyNotificationView
import de.mineto.app.ordermodify.view.dialog.CancelOrderModifyDialogFragment
import de.mineto.app.basket.view.BasketOverviewFragment
import de.mineto.app.style.view.listitem.text.regular.ListItemTextView
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import profile.UserProfileStore
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import viewmodel.BonusViewModel
import java.time.Duration
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * An order's details, reached as the user does: the side drawer's contact entry, the purchases screen's orders tab,
 * a tap on the order (OrdersActions → OrdersNavigator.navigateToOrderDetail → OrderDetailsFragment).
 */
@RunWith(RobolectricTestRunner::class)
class OrderDetailsFragmentTest {
    /**
     * A new backend per test, because JUnit 4 creates a new instance for each test method;
     * addOpenOrder writes into its tables.
     */
    private val backend = ShopBackend.start()

    private companion object {
        // The order modify's texts (strings_common's placeholders for its info's start and the cancel dialog's button).
        const val START = "Start order modify button text"
        // Matched with in against flattened Compose text lists, so each must equal a whole text
        // node.
        const val CANCEL = "Cancel order modify cancel button"
    }

    private var screen: ActivityController<MainActivity>? = null

    /**
     * Runs before each test: the shadow choreographer delays posted frame callbacks by 16 ms, so
     * frames run as idleFor advances the looper's clock.
     */
    @Before
    fun frames() = ShadowChoreographer.setPostFrameCallbackDelay(16)

    @After
    fun stop() {
        screen?.pause()?.stop()?.destroy()
        backend.stop()
        settleMainLooper()
    }

    private fun currentFragment(activity: MainActivity): Fragment? =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().childFragmentManager.fragments.lastOrNull()

    /**
     * Checks done before each idle, so a condition that already holds returns at once; on timeout
     * it returns without failing.
     */
    private fun idleUntil(deadlineMillis: Long = 60_000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + deadlineMillis
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // A real sleep lets the backend's threads answer between idles.
            Thread.sleep(10)
        }
    }

    /**
     * Measures and lays out every Compose root anywhere in the subtree, not only a first child, so
     * nested Compose hosts and dialog windows compose their lazy items before texts are read.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun composeTexts(view: View): List<String> {
        fun measure(v: View) {
            if (v is RootForTest) v.measureAndLayoutForTest()
            if (v is ViewGroup) for (i in 0 until v.childCount) measure(v.getChildAt(i))
        }
        measure(view)
        return LaunchApp.composeTexts(view)
    }

    /**
     * One semantics root per ViewRootForTest in the view tree, in pre-order; a tree with several
     * Compose hosts yields several roots.
     */
    private fun semanticsRoots(v: View): List<SemanticsNode> =
        (if (v is ViewRootForTest) listOf(v.semanticsOwner.unmergedRootSemanticsNode) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { semanticsRoots(v.getChildAt(it)) } else emptyList())

    /**
     * Every node in the subtree with a click action, in pre-order, so a clickable container comes
     * before the clickables inside it.
     */
    private fun clickables(node: SemanticsNode): List<SemanticsNode> =
        (if (node.config.getOrNull(SemanticsActions.OnClick) != null) listOf(node) else emptyList()) +
            node.children.flatMap { clickables(it) }

    /**
     * All Text values of the node and its descendants, flattened in pre-order.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    private fun click(view: View, which: (List<String>) -> Boolean) {
        // Takes the first match in pre-order across all roots, so an outer clickable that contains
        // the text wins over an inner one; first throws if nothing matches.
        semanticsRoots(view).flatMap { clickables(it) }.first { which(texts(it)) }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** The drawer's contact entry, the orders tab, then the order whose item's texts [item] picks. */
    private fun openOrder(item: (List<String>) -> Boolean): Pair<MainActivity, View> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val component = KatanaApplication.component()
        (ComponentContext.resolve(component.context(), Key.of(BonusViewModel::class.java, null)).value as BonusViewModel).onEvent(AuthState.LoginLaunch.AUTO)
        // The drawer's menu is filled in after setup, so the contact item is waited for before it
        // is tapped.
        idleUntil { activity.navigationView.menu.findItem(NavDestinationIds.contactItem) != null }
        assertTrue(activity.navigationView.menu.performIdentifierAction(NavDestinationIds.contactItem, 0))
        idleUntil { (currentFragment(activity) as? PurchasesFragment)?.view != null }
        tapOrder(currentFragment(activity)!!.requireView(), item)
        // Waits for the order number text, not just the fragment, since note_text is filled only
        // once the order has loaded.
        idleUntil { (currentFragment(activity) as? OrderDetailsFragment)?.view?.findViewById<TextView>(R.id.note_text)?.text?.isNotEmpty() == true }
        val details = currentFragment(activity)
        assertTrue(activity.navController.currentDestination.toString(), details is OrderDetailsFragment)
        return activity to details!!.requireView()
    }

    /** On the purchases screen: the orders tab, then the order whose item's texts [item] picks. */
    private fun tapOrder(purchases: View, item: (List<String>) -> Boolean) {
        // Waits for the tab label, then invokes the first clickable whose texts contain it.
        idleUntil { "Orders" in composeTexts(purchases) }
        click(purchases) { "Orders" in it }
        // The list composes only what its viewport shows: scrolled down until the order is there.
        idleUntil {
            composeTexts(purchases)
            semanticsRoots(purchases).flatMap { clickables(it) }.any { item(texts(it)) }.also { if (!it) scrollDown(purchases) }
        }
        // The message shows the composed texts if the row never appeared.
        assertTrue(composeTexts(purchases).toString(), semanticsRoots(purchases).flatMap { clickables(it) }.any { item(texts(it)) })
        click(purchases, item)
    }

    private fun scrollDown(view: View) {
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
        // Vertical lists only: scrolling the tabs' pager would stop its move to the orders tab.
        semanticsRoots(view).flatMap { nodes(it) }.filter { it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null }
            .mapNotNull { it.config.getOrNull(SemanticsActions.ScrollBy) }
            .forEach { it.action!!.invoke(0f, 200f) }
    }

    /**
     * Appends open pickup order o-1 at m-1001, placed an hour ago in UTC with nanos zeroed so
     * ISO_INSTANT prints whole seconds, holding three of p-2 and no invoices; it must be called
     * before openOrder for the list to load it.
     */
    private fun addOpenOrder() {
        backend.state.table("orders") += mutableMapOf<String, Any?>(
            "orderId" to "o-1",
            "orderDate" to ZonedDateTime.now(ZoneOffset.UTC).minusHours(1).withNano(0).format(DateTimeFormatter.ISO_INSTANT),
            "serviceType" to "PICKUP", "marketId" to "m-1001", "status" to "open",
            "timeSlot" to mapOf("firstSlotDays" to 1, "fromHour" to 10, "toHour" to 12),
            "paymentMethod" to "PAYPAL", "paymentMethodTitle" to "PayPal",
            "lineItems" to listOf(mapOf("productId" to "p-2", "quantity" to 3)),
            "invoices" to emptyList<String>(),
        )
    }

    /**
     * Blocks until the store's running child jobs have finished, then sets pickup at m-1001 and
     * applies the pickup fulfillment.
     */
    private fun choosePickupAtM1001() {
        val shopState = ComponentContext.resolve(KatanaApplication.component().context(), Key.of(UserProfileStore::class.java, null)).value as UserProfileStore
        runBlocking {
            (shopState as CoroutineScope).coroutineContext.job.children.forEach { it.join() }
            shopState.updateAddress(SelectedEComMarketData(DeliveryMode.PICKUP, FulfillmentType.PICKUP, LocationType.UNKNOWN, "50667", "50667", "m-1001", null, null, null, null))
            (ComponentContext.resolve(KatanaApplication.component().context(), Key.of(FulfillmentAction::class.java, null)).value as FulfillmentAction)(FulfillmentType.PICKUP)
        }
    }

    /**
     * The !! throws when the id is missing from this view.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun aPastOrdersDetailsShowItsArticlesTimeSlotAddressesAndTotal() {
        // Picks the seeded delivered order by its status line.
        val (_, view) = openOrder { texts -> texts.any { it.startsWith("Delivered on ") } }

        assertEquals("Order number o-9001", view.text(R.id.note_text))
        assertTrue(view.text(R.id.status_text), view.text(R.id.status_text).startsWith("Ordered on "))
        // The time slot: delivery, its day and hours (the seed's 16:00 to 18:00 UTC, shown in Berlin time).
        val slot = view.findViewById<ListItemTextView>(R.id.fourth_list_item)!!
        assertEquals(View.VISIBLE, slot.visibility)
        // A date, then the start and end hours joined by a dash, for example 04.03.2025, 17:00 –
        // 19:00.
        val hours = Regex("\\d\\d\\.\\d\\d\\.\\d{4}, \\d\\d:\\d\\d – \\d\\d:\\d\\d")
        assertTrue(slot.text(R.id.listItemTextSubtitleTextView), hours.matches(slot.text(R.id.listItemTextSubtitleTextView)))
        // The delivery address and the invoice address, each a row of its own.
        val delivery = view.findViewById<View>(R.id.delivery_address)!!
        assertEquals(View.VISIBLE, delivery.visibility)
        assertEquals("Delivery address", delivery.findViewById<TextView>(R.id.hintText)!!.text.toString())
        assertEquals("Domstraße 5", delivery.findViewById<TextView>(R.id.rowLabelText)!!.text.toString())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.billing_address)!!.visibility)
        // The pickup address row stays hidden for this delivery order.
        assertEquals(View.GONE, view.findViewById<View>(R.id.pickup_address)!!.visibility)
        // Its three articles, its invoice, and its total; a past order can be reordered, not cancelled or changed.
        idleUntil { composeTexts(view).let { texts -> "3 articles" in texts && "Invoice" in texts } }
        // The articles button and the invoice are Compose texts, read after measuring.
        val texts = composeTexts(view)
        assertTrue(texts.toString(), "3 articles" in texts && "Invoice" in texts)
        // The action rows' groups: reorder shown, cancel and modify hidden.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.footer_group)!!.visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.loading_group)!!.visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.content_group)!!.visibility)
    }

    @Test
    fun aPastOrdersArticlesButtonListsItsArticles() {
        val (activity, view) = openOrder { texts -> texts.any { it.startsWith("Delivered on ") } }
        idleUntil { "3 articles" in composeTexts(view) }

        click(view) { "3 articles" in it }
        // Waits until the articles fragment has composed a known product name.
        idleUntil { (currentFragment(activity) as? OrderDetailArticlesFragment)?.view?.let { "Bananen 1kg" in composeTexts(it) } == true }

        assertEquals(NavDestinationIds.orderDetailArticles, activity.navController.currentDestination?.id)
        // o-9001: two of p-1, one of p-2, each with its price and total.
        val texts = composeTexts(currentFragment(activity)!!.requireView())
        assertTrue(texts.toString(), listOf("3 articles", "Bananen 1kg", "2x", "Äpfel Elstar 1kg", "1x").all { it in texts })
    }

    @Test
    fun anOpenOrderIsCancelledAfterTheConfirmation() {
        addOpenOrder()
        // Picked by its pickup service text, which the added order carries.
        val (_, view) = openOrder { "Pickup service" in it }
        // Right after opening, loading_group is visible for this open order.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.loading_group)!!.visibility)

        // title_text starts the cancellation, which first asks for confirmation.
        view.findViewById<View>(R.id.title_text)!!.performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // DeleteConfirmationDialog's positive action (ConfirmationDialogView).
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.layout_first_subtitle)!!.performClick()
        // Waits for both the backend's status and the compose_one view to show.
        idleUntil { backend.state.table("orders").single()["status"] == "cancelled" && view.findViewById<View>(R.id.compose_one)!!.visibility == View.VISIBLE }

        assertEquals("cancelled", backend.state.table("orders").single()["status"])
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.compose_one)!!.visibility)
        // Reloaded: cancelled, it can no longer be cancelled.
        idleUntil { view.findViewById<View>(R.id.loading_group)!!.visibility == View.GONE }
        assertEquals(View.GONE, view.findViewById<View>(R.id.loading_group)!!.visibility)
    }

    /** o-1's modify from its details: the info first (shown until it is switched off), then its start button; the basket opens. */
    private fun startModifyOfO1(): Pair<MainActivity, BasketOverviewFragment> {
        addOpenOrder()
        val (activity, view) = openOrder { "Pickup service" in it }
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.content_group)!!.visibility)
        // subtitle_text opens the modify info screen.
        view.findViewById<View>(R.id.subtitle_text)!!.performClick()
        idleUntil { (currentFragment(activity) as? OrderModifyInfoFragment)?.view?.let { START in composeTexts(it) } == true }
        assertEquals(NavDestinationIds.orderModifyDestination, activity.navController.currentDestination?.id)
        // No checkout row refers to o-1 before the modify starts.
        assertTrue(backend.state.table("checkouts").none { it["orderId"] == "o-1" })
        click(currentFragment(activity)!!.requireView()) { START in it }
        idleUntil { activity.navController.currentDestination?.id == NavDestinationIds.reorder }
        assertEquals(NavDestinationIds.reorder, activity.navController.currentDestination?.id)
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Every connectivity callback registered with the shadow ConnectivityManager is told a
        // network is available.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        // The cast throws if the top fragment is not the basket overview.
        return activity to currentFragment(activity) as BasketOverviewFragment
    }

    @Test
    fun anOpenOrdersModifyStartsFromItsInfoAndIsCancelledThroughTheBasketsModifyBar() {
        val (activity, basket) = startModifyOfO1()
        // The modify bar in the basket's view; its visibility tracks the modify state.
        val bar = basket.requireView().findViewById<OrderModifyNotificationView>(R.id.orderNotification)!!
        // The basket in modify mode: the backend's checkout changes o-1, the bar shows.
        idleUntil { bar.visibility == View.VISIBLE }
        // Starting the modify bound the backend's single checkout to o-1.
        assertEquals("o-1", backend.state.table("checkouts").single()["orderId"])
        assertEquals(View.VISIBLE, bar.visibility)

        // The bar opens the cancel dialog, whose cancel ends the modify (the backend's checkout no longer changes o-1).
        bar.performClick()
        // Its buttons sit in a Compose dialog, a window of its own.
        val dialog = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView }
        // Waits for both the dialog fragment on top and its window's Compose texts, since the
        // dialog's buttons compose after the fragment is added.
        idleUntil { currentFragment(activity) is CancelOrderModifyDialogFragment && dialog()?.let { CANCEL in composeTexts(it) } == true }
        // Clicks inside the dialog's own window, not the activity's view.
        click(dialog()!!) { CANCEL in it }
        idleUntil { activity.navController.currentDestination?.id == NavDestinationIds.reorder && bar.visibility == View.GONE }

        assertEquals(NavDestinationIds.reorder, activity.navController.currentDestination?.id)
        // The checkout row remains, but its orderId is cleared.
        assertEquals(null, backend.state.table("checkouts").single()["orderId"])
        assertEquals(View.GONE, bar.visibility)
    }

    /** Clicks the checkout's row showing [text], scrolling its list row by row until it is composed. */
    private fun MainActivity.clickInCheckout(text: String) {
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
        // The last match in pre-order, so an inner clickable is taken over an outer one containing
        // the same text.
        val row = { semanticsRoots(window.decorView).flatMap { clickables(it) }.lastOrNull { text in texts(it) } }
        // At most 15 tries; try i scrolls the first list exposing ScrollToIndex to item i, one row
        // further each time, until the row is composed.
        for (index in 0 until 15) {
            composeTexts(window.decorView)
            if (row() != null) break
            semanticsRoots(window.decorView).flatMap { nodes(it) }.firstOrNull { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null && it.children.isNotEmpty() }
                ?.let { list -> runCatching { list.config[SemanticsActions.ScrollToIndex].action!!.invoke(index) } }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        // Throws if the row never appeared within the 15 tries.
        row()!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun anOpenOrdersModifyTakesItsChangedBasketThroughTheCheckoutWhereItReplacesTheOrder() {
        val (activity, basket) = startModifyOfO1()
        // The basket's 2 × Bananen and 1 × Vollmilch: one more milk through its row's stepper.
        val list = basket.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        // Finds the visible row whose subtree has a TextView with exactly that title.
        val milk = { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { row -> row.hasText("Frische Vollmilch 3,5% 1l") } }
        idleUntil { milk() != null }
        milk()!!.findViewById<View>(R.id.plus_button)!!.performClick()
        // Counts as ready only when the button is enabled and shows a subtitle.
        val checkoutButton = { basket.requireView().findViewById<SubtitleButton>(R.id.checkoutButtonBottom)?.takeIf { it.isEnabled && it.subtitle != null } }
        // The backend's basket must hold two of p-3 after the plus.
        idleUntil { basketItems().contains("p-3" to 2) && checkoutButton() != null }
        assertTrue(basketItems().toString(), basketItems().contains("p-3" to 2))
        checkoutButton()!!.findViewById<View>(R.id.clickContainer)!!.performClick()
        idleUntil { activity.navController.currentDestination?.id == R.id.checkout }
        assertEquals(R.id.checkout, activity.navController.currentDestination?.id)

        // The time slot from its screen.
        val checkout = ViewModelProvider(activity)[CheckoutSharedViewModel::class.java]
        // Sections of the current Data state; empty while the state is anything else.
        val sections = { (checkout.stateFlow.value as? ViewState.Data)?.result?.sections.orEmpty() }
        idleUntil { sections().isNotEmpty() }
        // The pickup row's title opens the time slot screen.
        activity.clickInCheckout("Undefined pickup title")
        idleUntil { activity.navController.currentDestination?.id == R.id.timeSlotDestination }
        val range = Regex("\\d\\d:\\d\\d – \\d\\d:\\d\\d")
        idleUntil { composeTexts(currentFragment(activity)!!.requireView()).any(range::matches) }
        // Invokes the first clickable whose texts include a time range.
        click(currentFragment(activity)!!.requireView()) { it.any(range::matches) }
        // Back on the checkout with a defined time slot section.
        idleUntil { activity.navController.currentDestination?.id == R.id.checkout && sections().any { it is CheckoutState.DeliveryTimeState.DefinedTimeSlotState } }
        assertTrue(sections().toString(), sections().any { it is CheckoutState.DeliveryTimeState.DefinedTimeSlotState })

        // The payment at the market handed to the checkout as the payment selection does: the order button enables;
        // the changed order replaces o-1 at the backend and the modify ends.
        checkout.submitCheckoutPayment(PaymentMethodType.MARKET_PAYMENT, null, null, null, PaymentMethod.SavePaymentDataMode.NOT_SAVEABLE)
        // Waits until the last section is the enabled order-modification state, which the order
        // button needs.
        idleUntil { sections().lastOrNull() is CheckoutState.OrderModificationState.EnabledOrderModificationState }
        assertTrue(sections().toString(), sections().any { it is CheckoutState.PaymentMethodState.DefinedPaymentState })
        activity.clickInCheckout("Order now")
        val o1 = { backend.state.table("orders").singleOrNull { it["orderId"] == "o-1" } }
        val shopState = ComponentContext.resolve(KatanaApplication.component().context(), Key.of(UserProfileStore::class.java, null)).value as UserProfileStore
        // Waits for the confirmation screen, o-1 rewritten with the market payment, and
        // isPremiumUser being false.
        idleUntil { activity.navController.currentDestination?.id == R.id.confirmation && o1()?.get("paymentMethod") == "MARKET_PAYMENT" && !shopState.isPremiumUser }
        assertEquals(R.id.confirmation, activity.navController.currentDestination?.id)
        assertEquals(false, shopState.isPremiumUser)
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf("p-3" to 2), (o1()!!["lineItems"] as List<Map<String, Any?>>).map { it["productId"] to (it["quantity"] as Number).toInt() }.filter { it.first == "p-3" })
        assertEquals("MARKET_PAYMENT", o1()!!["paymentMethod"])
    }

    /**
     * The first basket's items as (productId, quantity) pairs; throws if the backend holds no
     * basket.
     */
    private fun basketItems() = (backend.state.table("baskets").first()["items"] as List<*>).map { (it as Map<*, *>)["productId"] to (it["quantity"] as Number).toInt() }

    /**
     * True if any TextView in the subtree shows exactly this text.
     */
    private fun View.hasText(text: String): Boolean =
        (this is TextView && this.text.toString() == text) || (this is ViewGroup && (0 until childCount).any { getChildAt(it).hasText(text) })

    @Test
    fun aPastOrdersInvoiceAndItsCorrectionAreSavedAndOpened() {
        val (activity, view) = openOrder { texts -> texts.any { it.startsWith("Delivered on ") } }
        idleUntil { "Invoice" in composeTexts(view) }
        // The activities the app's start asked for (the notification permission) are not the invoice's.
        while (shadowOf(activity).nextStartedActivity != null) Unit

        // o-9001's documents: its invoice, then its correction invoice (each fetched from its own endpoint).
        for (document in listOf("Invoice", "Invoice correction")) {
            // Its button enabled: no document load running.
            idleUntil {
                // Composes first, then looks for the document's clickable without a Disabled
                // property, which means it is enabled.
                composeTexts(view)
                semanticsRoots(view).flatMap { clickables(it) }
                    .any { document in texts(it) && it.config.getOrNull(SemanticsProperties.Disabled) == null }
            }
            click(view) { document in it }
            var started: Intent? = null
            // nextStartedActivity removes the intent it returns, so it is saved in started when
            // found.
            idleUntil { shadowOf(activity).nextStartedActivity?.also { started = it } != null }

            // On failure, the message includes a dump of the window's view tree.
            assertEquals(document + LaunchApp.dump(activity.window.decorView), Intent.ACTION_VIEW, started?.action)
            assertEquals("application/pdf", started?.type)
        }
    }

    @Test
    fun aPastOrdersReorderPutsItsArticlesIntoTheBasket() {
        // o-9001: two of p-1, one of p-2 (the basket holds no p-2); pickup at m-1001 chosen.
        val (activity, view) = openOrder { texts -> texts.any { it.startsWith("Delivered on ") } }
        // Chosen after the order is open, so the reorder finds a service already chosen.
        choosePickupAtM1001()

        // price_text starts the reorder.
        view.findViewById<View>(R.id.price_text)!!.performClick()
        idleUntil { activity.navController.currentDestination?.id == NavDestinationIds.reorder }

        assertEquals(NavDestinationIds.reorder, activity.navController.currentDestination?.id)
        @Suppress("UNCHECKED_CAST")
        val items = backend.state.table("baskets").first()["items"] as List<Map<String, Any?>>
        // The basket held no p-2 before, so its quantity of one comes from the reorder.
        assertEquals(1, (items.single { it["productId"] == "p-2" }["quantity"] as Number).toInt())
    }

    @Test
    fun withoutAChosenServiceTheReorderOpensTheServiceSelection() {
        val (activity, view) = openOrder { texts -> texts.any { it.startsWith("Delivered on ") } }

        // No service was chosen, so the reorder opens the service selection instead of the basket.
        view.findViewById<View>(R.id.price_text)!!.performClick()
        idleUntil { activity.navController.currentDestination?.id == R.id.service_selection_destination }

        assertEquals(R.id.service_selection_destination, activity.navController.currentDestination?.id)
        // No basket gained p-2.
        assertTrue(backend.state.table("baskets").none { (it["items"] as List<*>).any { item -> (item as Map<*, *>)["productId"] == "p-2" } })
    }

    @Test
    fun cancellingAPastOrderIsRefusedAndReportedAsTheGeneralCancellationError() {
        // The activity starts the app and its component; the sign-in that follows is needed for
        // the order requests.
        Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup()
        shadowOf(Looper.getMainLooper()).idle()
        val appComponent = KatanaApplication.component()
        (ComponentContext.resolve(appComponent.context(), Key.of(BonusViewModel::class.java, null)).value as BonusViewModel).onEvent(AuthState.LoginLaunch.AUTO)
        // A component made just for order details, outside navigation.
        val component = injection.createOrderDetailsComponent()
        // The view model is bound under ViewModel with a name qualifier built from its class.
        val viewModel = ComponentContext.resolve(
            component.context(),
            Key.of(androidx.lifecycle.ViewModel::class.java, qualifier.QualifierKeys.viewModelName(OrderDetailSharedViewModel::class.java, null))
        ).value as OrderDetailSharedViewModel
        val events = mutableListOf<OrderDetailSharedViewModel.Event>()
        // observeForever needs no lifecycle owner; getContentIfNotHandled hands over each event at
        // most once.
        viewModel.events.observeForever { event -> event.getContentIfNotHandled()?.let { events += it } }

        viewModel.loadOrder(app.address.text.OrderId("o-9001"))
        // The order must have loaded before cancelOrder is called.
        idleUntil { viewModel.state.value is OrderDetailSharedViewModel.State.Content }
        viewModel.cancelOrder()
        idleUntil { OrderDetailSharedViewModel.Event.OrderCancellationGeneralError in events }

        assertTrue(events.toString(), OrderDetailSharedViewModel.Event.OrderCancellationGeneralError in events)
        // The backend's seed still lists the single order as delivered.
        assertEquals("delivered", (backend.state.seed["orders"] as List<*>).filterIsInstance<Map<*, *>>().single()["status"])
    }
}
