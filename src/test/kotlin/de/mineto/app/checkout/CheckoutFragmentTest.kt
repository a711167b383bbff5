package de.mineto.app.checkout

import android.content.Context
import com.google.android.material.textfield.TextInputLayout
import de.mineto.app.address.common.customview.ShopAddressAutoFillTextView
import de.mineto.app.address.delivery.form.view.DeliveryAddressFragment
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import app.address.text.PaymentMethodType
import app.address.text.Price
import app.checkout.model.CheckoutState
import checkout4.CheckoutSharedViewModel
import checkout4.ViewState
import androidx.fragment.app.Fragment
import de.mineto.app.settleMainLooper
import org.robolectric.shadows.ShadowDialog
import androidx.navigation.fragment.NavHostFragment
import de.mineto.app.checkout.payment.view.DepositInfoFragment
import de.mineto.app.checkout.payment.view.PaymentSelectionFragment
import de.mineto.app.timeslot.view.TimeSlotFragment
import de.mineto.app.substitutes.common.view.SubstitutesFragment
import de.mineto.app.telnolix.customviews.ProductAddToCartView
import de.mineto.app.vouchers.bottomsheet.view.view.VouchersBottomSheetFragment
import de.mineto.app.vouchers.input.view.VoucherInputDialogFragment
import payment.PaymentMethod
import resources.StringResources
import app.loyalty.reorder.ReorderNavigator
import app.login2.AuthState
import app.market.DeliveryMode
import analytics.tracking.TrackingEvent2
import app.analytics3.TrackingEventType
import app.shortcut.ShortcutType
import app.shortcut.TrackingPage
import com.batch.android.Batch
import app.market.FulfillmentType
import app.market.LocationType
import app.res.KatanaApplication
import app.selectedmarket.SelectedEComMarketData
import backend.ShopBackend
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import de.mineto.app.authentication.signInFromTheDrawer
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetwork
import profile.UserProfileStore
import viewmodel.BonusViewModel
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The checkout screen as the app opens it: the basket's checkout button (BasketOverviewFragment →
 * CheckoutNavigator.navigateToCheckout) for the signed-in customer who picks up basket-1 at m-1001.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutFragmentTest {
    private val backend = ShopBackend.start().apply {
        state.table("customers") += mutableMapOf<String, Any?>("token" to "t-anna", "id" to "c-1", "customerNumber" to "100001",
            "loginName" to "anna@example.org", "password" to "secret", "firstName" to "Anna", "lastName" to "Berg", "salutation" to "mrs")
    }

    private var screen: ActivityController<MainActivity>? = null

    // The basket rows' loading views animate for ever: frames come one vsync apart, so idling ends.
    @Before
    fun frames() = ShadowChoreographer.setPostFrameCallbackDelay(16)

    @After
    fun stop() {
        screen?.pause()?.stop()?.destroy()
        backend.stop()
        settleMainLooper()
    }

    private fun <T> resolve(type: Class<T>): T = type.cast(ComponentContext.resolve(KatanaApplication.component().context(), Key.of(type, null)).value)

    // Idles once before each check, unlike the shared idleUntil (which checks first): the lists below are read right after.
    // 60 s at most, as the other screen tests wait (the backend answers on other threads, slower under load).
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < deadline)
    }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun nodes(view: View): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            out += node
            node.children.forEach(::walk)
        }
        fun walkViews(v: View) {
            // Robolectric draws nothing once a dialog has been over the screen: measure here, or the list stays as it was.
            if (v is ViewRootForTest) walk(v.also { it.measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walkViews(v.getChildAt(i))
        }
        walkViews(view)
        return out
    }

    private fun MainActivity.texts(): List<String> =
        nodes(window.decorView).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** The customer picks up at m-1001 (or has it delivered), signs in from the drawer and presses the basket's checkout button. */
    private fun openCheckout(delivery: Boolean = false): MainActivity {
        // A delivery checkout needs the backend's basket delivered too: only then does the checkout take the default delivery address.
        if (delivery) backend.state.table("baskets").first()["serviceType"] = "DELIVERY"
        val shopState = resolve(UserProfileStore::class.java)
        runBlocking {
            (shopState as CoroutineScope).coroutineContext.job.children.forEach { it.join() }
            shopState.updateAddress(
                if (delivery) SelectedEComMarketData(DeliveryMode.DELIVERY, FulfillmentType.DELIVERY, LocationType.UNKNOWN, "50667", "50667", "m-1001", null, null, null, null)
                else SelectedEComMarketData(DeliveryMode.PICKUP, FulfillmentType.PICKUP, LocationType.UNKNOWN, "50667", "50667", "m-1001", null, null, null, null)
            )
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        ReorderNavigator(activity.navController).navigateToReorder()
        idleUntil { activity.navController.currentDestination?.id == R.id.reorder }
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        // The button is set up (its listener with the basket's total) once the basket has loaded: until then its
        // subtitle is empty (a TextView's text, never null) and a click has no listener to reach.
        val checkoutButton = { activity.findViewById<SubtitleButton>(R.id.checkoutButtonBottom)?.takeIf { !it.subtitle.isNullOrEmpty() } }
        idleUntil { checkoutButton() != null }
        activity.signInFromTheDrawer(backend, mapOf("username" to "anna@example.org", "password" to "secret"))
        idleUntil { resolve(BonusViewModel::class.java).state.value is AuthState.LoginStep.LoginStepComplete }
        checkoutButton()!!.findViewById<View>(R.id.clickContainer)!!.performClick()
        idleUntil { activity.navController.currentDestination?.id != R.id.reorder }
        assertEquals(R.id.checkout, activity.navController.currentDestination?.id)
        return activity
    }

    private fun MainActivity.button(text: String): SemanticsNode? =
        nodes(window.decorView).firstOrNull { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } && node.config.getOrNull(SemanticsActions.OnClick) != null
        } ?: nodes(window.decorView).firstOrNull { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null && node.children.any { c -> c.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        }

    /** Scrolls the checkout's list item by item until [shown] holds (only the items on screen are composed). */
    private fun MainActivity.scrollUntil(shown: () -> Boolean) {
        val list = { nodes(window.decorView).firstOrNull { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null && it.children.isNotEmpty() } }
        idleUntil { list() != null }
        // The list's row count is not known to its semantics: index after index until it ends.
        for (index in 0 until 15) {
            if (shown()) return
            if (runCatching { list()!!.config[SemanticsActions.ScrollToIndex].action!!.invoke(index) }.isFailure) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    private fun MainActivity.checkoutViewModel() = ViewModelProvider(this)[CheckoutSharedViewModel::class.java]

    /** A price as the summary's rows show it. */
    private fun rowPrice(cents: Int) = RuntimeEnvironment.getApplication().getString(StringResources.priceFormat, Price.fromCents(cents).eur)

    /** The time slot cell opens the slots; a tap on the first one reserves it and brings the checkout back with it. Gives its times. */
    private fun MainActivity.chooseSlotOnItsScreen(): String {
        scrollUntil { button("Undefined pickup title") != null }
        button("Undefined pickup title")!!.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { navController.currentDestination?.id == R.id.timeSlotDestination }
        val slots = { onTop<TimeSlotFragment>()?.view?.let(::nodes).orEmpty() }
        val range = Regex("\\d\\d:\\d\\d – \\d\\d:\\d\\d")
        idleUntil { slots().texts().any(range::matches) }
        val times = slots().texts().first(range::matches)
        slots().click(times)
        idleUntil { navController.currentDestination?.id == R.id.checkout && checkoutViewModel().sections().any { it is CheckoutState.DeliveryTimeState.DefinedTimeSlotState } }
        return times
    }

    /** The reserved slot's day (its id is `market_SERVICE_yyyy-MM-ddTHH`) in [pattern]. */
    private fun reservedDay(pattern: String): String = LocalDate.parse((backend.state.table("timeSlotReservations").single()["slotId"] as String)
        .split('_')[2].substringBefore('T')).format(DateTimeFormatter.ofPattern(pattern, Locale.GERMANY))

    /**
     * The time slot chosen on its screen; the payment at the market handed to the checkout's shared view model as
     * the payment selection would (that screen is not in the build yet).
     */
    private fun MainActivity.chooseSlotAndPaymentAtTheMarket(): String {
        val viewModel = checkoutViewModel()
        val times = chooseSlotOnItsScreen()
        viewModel.submitCheckoutPayment(PaymentMethodType.MARKET_PAYMENT, null, null, null, PaymentMethod.SavePaymentDataMode.NOT_SAVEABLE)
        idleUntil { viewModel.sections().lastOrNull() is CheckoutState.OrderModificationState.EnabledOrderModificationState }
        return times
    }

    private fun CheckoutSharedViewModel.sections() = (stateFlow.value as? ViewState.Data)?.result?.sections.orEmpty()

    /** Every text of the checkout's list, scrolled through to its order button. */
    private fun MainActivity.textsToTheOrderButton(): List<String> {
        val seen = mutableListOf<String>()
        scrollUntil { seen += texts(); button("Order now") != null }
        return seen.distinct()
    }

    @Test
    fun theCheckoutShowsTheBasketAndPlacesTheOrderShownOnItsConfirmation() {
        val activity = openCheckout()
        idleUntil { "Markt Am Hafen" in activity.texts() }
        assertTrue(activity.texts().toString(), activity.texts().containsAll(listOf("Checkout", "Your order", "Markt Am Hafen")))

        val times = activity.chooseSlotAndPaymentAtTheMarket()
        // The basket's 2 × Bananen (1,59) and 1 × Vollmilch (1,19), the pickup slot's fee of 1,00.
        val shown = activity.textsToTheOrderButton()
        assertTrue(shown.toString(), shown.containsAll(listOf("Time slot pickup", "3 products", rowPrice(437), "Pickup fee", rowPrice(100), "Total", rowPrice(537))))

        activity.button("Order now")!!.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { activity.navController.currentDestination?.id == R.id.confirmation }
        assertEquals(R.id.confirmation, activity.navController.currentDestination?.id)
        // The backend placed the order from the basket (now empty); the confirmation shows its number.
        val order = backend.state.table("orders").single()
        assertEquals(listOf("m-1001", "PICKUP", "MARKET_PAYMENT"), listOf(order["marketId"], order["serviceType"], order["paymentMethod"]))
        assertTrue((backend.state.table("baskets").single { it["id"] == "basket-1" }["items"] as List<*>).isEmpty())
        idleUntil { "Order number ${order["orderId"]}" in activity.texts() }
        // ... and the slot: its weekday, day and times.
        assertTrue(activity.texts().toString(), activity.texts().containsAll(listOf("Order number ${order["orderId"]}", "${reservedDay("EEEE, dd.MM.")}, $times")))
    }

    @Test
    fun withoutATimeSlotTheOrderCannotBePlaced() {
        val activity = openCheckout()
        idleUntil { "Markt Am Hafen" in activity.texts() }

        // The slot's cell still asks for one; the order button stays disabled.
        val shown = activity.textsToTheOrderButton()
        assertTrue(shown.toString(), "Undefined pickup title" in shown)
        assertTrue(activity.button("Order now")!!.config.getOrNull(SemanticsProperties.Disabled) != null)
        assertTrue(backend.state.table("orders").isEmpty())
    }

    @Test
    fun aVoucherEnteredAtCheckoutWaivesTheFeeInTheTotal() {
        val activity = openCheckout()
        idleUntil { "Markt Am Hafen" in activity.texts() }
        activity.chooseSlotAndPaymentAtTheMarket()
        activity.scrollUntil { activity.button("Voucher title") != null }

        // The voucher cell opens the basket's voucher sheet; its code entry adds the code to the basket.
        activity.button("Voucher title")!!.config[SemanticsActions.OnClick].action!!.invoke()
        val sheet = { activity.onTop<VouchersBottomSheetFragment>()?.view?.let(::nodes).orEmpty() }
        idleUntil { "Enter voucher code" in sheet().texts() }
        sheet().click("Enter voucher code")
        // The input dialog's screen is a Compose dialog, a window of its own.
        val input = { activity.onTop<VoucherInputDialogFragment>()?.let { ShadowDialog.getLatestDialog()?.window?.decorView?.let(::nodes) }.orEmpty() }
        idleUntil { "Save" in input().texts() && input().any { it.config.getOrNull(SemanticsActions.SetText) != null } }
        input().first { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("LIEFERFREI"))
        shadowOf(Looper.getMainLooper()).idle()
        input().click("Save")
        idleUntil { "Code: LIEFERFREI" in sheet().texts() && activity.onTop<VoucherInputDialogFragment>() == null }
        // Closing the sheet reports the changed vouchers: the checkout reloads, the slot's fee waived.
        activity.onTop<VouchersBottomSheetFragment>()!!.dismiss()
        idleUntil { activity.navController.currentDestination?.id == R.id.checkout && activity.checkoutViewModel().sections().any { it is CheckoutState.CheckoutSummary && it.totalOrderPrice.cents == 437 } }
        val shown = activity.textsToTheOrderButton()
        assertTrue(shown.toString(), shown.containsAll(listOf("Total", rowPrice(437))))
        assertTrue(shown.toString(), rowPrice(537) !in shown)
    }

    @Test
    fun theTimeSlotCellOpensTheSlotsWhereATapReservesOneForTheCheckout() {
        val activity = openCheckout()
        idleUntil { "Markt Am Hafen" in activity.texts() }
        val times = activity.chooseSlotOnItsScreen()

        // The backend's checkout holds the reserved slot, and its cell shows it: its day and times.
        val reserved = backend.state.table("timeSlotReservations").single()["slotId"]
        assertEquals(reserved, backend.state.table("checkouts").single()["timeslotId"])
        activity.scrollUntil { "Time slot pickup" in activity.texts() }
        assertTrue(activity.texts().toString(), activity.texts().containsAll(listOf("Time slot pickup", "${reservedDay("dd.MM.yyyy")}, $times")))
    }

    @Test
    fun aDeliveryCheckoutsAddressCellOpensTheAddressesWhereATapMakesOneTheDeliveryAddress() {
        // A second delivery address beside the seeded default one (addr-d1, which the checkout starts with).
        backend.state.table("customerAddresses").add(mutableMapOf("id" to "addr-d2", "version" to 1, "addressType" to "DeliveryAddress", "customerType" to "PERSONAL", "salutation" to "MR", "firstName" to "Max", "lastName" to "Muster", "countryCode" to "DE", "street" to "Hafenweg", "houseNumber" to "7", "zip" to "50668", "city" to "Köln", "default" to false))
        val activity = openCheckout(delivery = true)
        // Invoice (addr-i1) and delivery address (addr-d1) differ, so the differing-delivery switch starts on
        // (AddressSection: InvoiceAndSelectedDeliveryState) and the delivery address row shows beneath it.
        idleUntil { "Delivery address" in activity.texts() }
        assertTrue(activity.texts().toString(), activity.button("Delivery address") != null)
        activity.button("Delivery address")!!.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { activity.navController.currentDestination?.id == R.id.addressParams }
        // The addresses' screen (CheckoutAddressesFragment, internal to the app) is the page on top.
        val list = { activity.onTop<Fragment>()?.view?.let(::nodes).orEmpty() }
        idleUntil { "Hafenweg 7" in list().texts() }
        assertTrue(list().texts().toString(), "Domstraße 4" in list().texts())

        list().click("Hafenweg 7")
        idleUntil { activity.navController.currentDestination?.id == R.id.checkout }
        assertEquals(R.id.checkout, activity.navController.currentDestination?.id)
        assertEquals("addr-d2", backend.state.table("checkouts").single()["deliveryAddressId"])
        idleUntil { activity.texts().any { "Hafenweg" in it } }
        assertTrue(activity.texts().toString(), activity.texts().any { "Hafenweg" in it })
    }

    @Test
    fun theAddressesTopBarShowsItsCloseIconWhoseTapLeadsBackToTheCheckout() {
        val activity = openCheckout(delivery = true)
        idleUntil { "Delivery address" in activity.texts() }
        activity.button("Delivery address")!!.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { activity.navController.currentDestination?.id == R.id.addressParams }
        val list = { activity.onTop<Fragment>()?.view?.let(::nodes).orEmpty() }
        idleUntil { "Domstraße 4" in list().texts() }

        // The top bar's navigation button draws the close icon, described for screen readers.
        fun described(node: SemanticsNode): Boolean =
            node.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Back to previous page") || node.children.any(::described)
        val close = list().lastOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && described(it) }
        assertTrue(list().texts().toString(), close != null)
        close!!.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { activity.navController.currentDestination?.id == R.id.checkout }
        assertEquals(R.id.checkout, activity.navController.currentDestination?.id)
    }

    @Test
    fun thePaymentCellOpensTheSelectionWhereThePaymentAtTheMarketIsChosenForTheCheckout() {
        val activity = openCheckout()
        idleUntil { "Markt Am Hafen" in activity.texts() }
        activity.chooseSlotOnItsScreen()
        activity.scrollUntil { activity.button("Choose payment") != null }

        // The payment cell opens the selection, which lists the backend's methods for this pickup.
        activity.button("Choose payment")!!.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { activity.navController.currentDestination?.id == R.id.paymentSelection }
        val selection = { activity.onTop<PaymentSelectionFragment>()?.view?.let(::nodes).orEmpty() }
        idleUntil { "Pickup title" in selection().texts() }
        assertTrue(selection().texts().toString(), selection().texts().containsAll(listOf("Pickup title", "Credit card", "Paypal", "Direct debit", "Invoice")))

        // Nothing chosen yet: Confirm stays disabled; the payment at the market chosen, it confirms.
        val confirm = { selection().last { node -> node.config.getOrNull(SemanticsActions.OnClick) != null && node.children.any { "Confirm" in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } } } }
        assertTrue(confirm().config.getOrNull(SemanticsProperties.Disabled) != null)
        selection().click("Pickup title")
        idleUntil { confirm().config.getOrNull(SemanticsProperties.Disabled) == null }
        confirm().config[SemanticsActions.OnClick].action!!.invoke()

        // Back on the checkout, its payment section holds the method the backend now holds, and its cell shows it.
        val viewModel = activity.checkoutViewModel()
        val chosen = {
            viewModel.sections().any { it is CheckoutState.PaymentMethodState.DefinedPaymentState && it.selectedPaymentMethod == PaymentMethodType.MARKET_PAYMENT }
        }
        idleUntil { activity.navController.currentDestination?.id == R.id.checkout && chosen() }
        assertEquals(R.id.checkout, activity.navController.currentDestination?.id)
        assertTrue(viewModel.sections().toString(), chosen())
        assertEquals("MARKET_PAYMENT", backend.state.table("checkouts").single()["paymentMethod"])
        // The cell recomposes with the section a few frames after the checkout is back on top.
        idleUntil { activity.scrollUntil { "Market generic" in activity.texts() }; "Market generic" in activity.texts() }
        assertTrue(activity.texts().toString(), "Market generic" in activity.texts() && activity.button("Choose payment") == null)
    }

    @Test
    fun thePaypalChoicesDepositLinkOpensTheDepositInfoForThePickup() {
        val activity = openCheckout()
        idleUntil { "Markt Am Hafen" in activity.texts() }
        activity.chooseSlotOnItsScreen()
        activity.scrollUntil { activity.button("Choose payment") != null }
        activity.button("Choose payment")!!.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { activity.navController.currentDestination?.id == R.id.paymentSelection }
        val selection = { activity.onTop<PaymentSelectionFragment>()?.view?.let(::nodes).orEmpty() }
        idleUntil { "Paypal" in selection().texts() }

        // PayPal chosen for a pickup: its deposit box links to the deposit info, which names the pickup's deposit.
        selection().click("Paypal")
        idleUntil { "Deposit info link" in selection().texts() }
        selection().click("Deposit info link")
        idleUntil { activity.navController.currentDestination?.id == R.id.transportBox }
        val info = { activity.onTop<DepositInfoFragment>()?.view?.let(::nodes).orEmpty() }
        idleUntil { "Deposit info headline" in info().texts() }
        assertTrue(info().texts().toString(), info().texts().any { it.startsWith("Pickup text intro") })
    }

    /** The delivery checkout's address row opens the addresses; their add button opens the delivery address form. */
    private fun MainActivity.openTheNewDeliveryAddressForm(): DeliveryAddressFragment {
        idleUntil { "Delivery address" in texts() }
        button("Delivery address")!!.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { navController.currentDestination?.id == R.id.addressParams }
        val list = { onTop<Fragment>()?.view?.let(::nodes).orEmpty() }
        idleUntil { "Domstraße 4" in list().texts() }
        // The add button (a floating action button) is the one clickable node with neither text nor description.
        fun bare(node: SemanticsNode): Boolean = node.config.getOrNull(SemanticsProperties.Text) == null &&
            node.config.getOrNull(SemanticsProperties.ContentDescription) == null && node.children.all(::bare)
        list().last { it.config.getOrNull(SemanticsActions.OnClick) != null && bare(it) }.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { navController.currentDestination?.id == R.id.deliveryAddress }
        assertEquals(R.id.deliveryAddress, navController.currentDestination?.id)
        val form = { onTop<DeliveryAddressFragment>()?.view }
        idleUntil { form()?.findViewById<View>(R.id.scrollView)?.visibility == View.VISIBLE }
        return onTop<DeliveryAddressFragment>()!!
    }

    private fun View.field(id: Int) = findViewById<ShopAddressAutoFillTextView>(id)!!

    /** Fills the form's address fields (salutation, street, number, zip, city) and, if given, its phone number. */
    private fun View.fillAddress(phone: String?) {
        field(R.id.firstName).textData = "Anna"
        field(R.id.lastName).textData = "Berg"
        field(R.id.salutation).textData = RuntimeEnvironment.getApplication().getString(StringResources.salutationMrs)
        field(R.id.street).textData = "Parkweg"
        field(R.id.houseNumber).textData = "3"
        field(R.id.zipCode).textData = "50733"
        field(R.id.city).textData = "Köln"
        if (phone != null) field(R.id.phoneNumber).textData = phone
    }

    private fun View.save() {
        findViewById<SubtitleButton>(R.id.saveButton)!!.findViewById<View>(R.id.clickContainer)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theAddressesAddButtonOpensTheFormWhoseSavedAddressTheListThenShows() {
        val activity = openCheckout(delivery = true)
        val form = activity.openTheNewDeliveryAddressForm().requireView()
        form.fillAddress(phone = "0221 123456")
        form.save()

        // The backend's street directory suggests Parkweg 3, 50733 Köln, as entered: FindMatch takes a suggestion
        // equal in street, number, city and zip code as a match, so the address is saved without a suggestion
        // dialog and the form closes onto the addresses, which show it.
        idleUntil { activity.navController.currentDestination?.id == R.id.addressParams }
        assertEquals(R.id.addressParams, activity.navController.currentDestination?.id)
        val saved = backend.state.table("customerAddresses").single { it["street"] == "Parkweg" }
        assertEquals(listOf("DeliveryAddress", "Anna", "3", "50733", "0221 123456"), listOf(saved["addressType"], saved["firstName"], saved["houseNumber"], saved["zip"], saved["phone"]))
        val list = { activity.onTop<Fragment>()?.view?.let(::nodes).orEmpty() }
        // The reloaded list holds it below the others: scrolled item by item until it shows.
        var index = 0
        idleUntil {
            list().firstOrNull { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }?.let { runCatching { it.config[SemanticsActions.ScrollToIndex].action!!.invoke(index++ % 4) } }
            "Parkweg 3" in list().texts()
        }
        assertTrue(list().texts().toString(), "Parkweg 3" in list().texts())
    }

    @Test
    fun theDeliveryAddressFormReportsItsPageWhenItOpens() {
        val activity = openCheckout(delivery = true)
        val page = TrackingEvent2.buildEventName(ShortcutType.SHOP, TrackingPage.CHECKOUT_SHIPPING_ADDRESS)
        val before = Batch.User.data().events.size
        activity.openTheNewDeliveryAddressForm()
        // Its page visit, with the basket, before anything is saved.
        val visited = { Batch.User.data().events.drop(before).any { it.first == TrackingEventType.VISITED_PAGE.id && it.second == page } }
        idleUntil(visited)
        assertTrue(Batch.User.data().events.drop(before).toString(), visited())
    }

    @Test
    fun theDeliveryAddressFormRefusesAnEmptyRequiredField() {
        val activity = openCheckout(delivery = true)
        val form = activity.openTheNewDeliveryAddressForm().requireView()
        val before = backend.state.table("customerAddresses").size
        // The phone number is required (AddressValidation: ContactValidator refuses none); left empty, the form
        // marks the field and saves nothing.
        form.fillAddress(phone = null)
        form.save()
        idleUntil { form.field(R.id.phoneNumber).findViewById<TextInputLayout>(R.id.textInputLayout)!!.error != null }
        assertEquals("Field required", form.field(R.id.phoneNumber).findViewById<TextInputLayout>(R.id.textInputLayout)!!.error?.toString())
        assertEquals(R.id.deliveryAddress, activity.navController.currentDestination?.id)
        assertEquals(before, backend.state.table("customerAddresses").size)
    }

    @Test
    fun theAddressSheetsEditOpensTheFormWithTheAddressLoadedWhoseSavedChangeTheListShows() {
        val activity = openCheckout(delivery = true)
        idleUntil { "Delivery address" in activity.texts() }
        activity.button("Delivery address")!!.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { activity.navController.currentDestination?.id == R.id.addressParams }
        val list = { activity.onTop<Fragment>()?.view?.let(::nodes).orEmpty() }
        idleUntil { "Domstraße 4" in list().texts() }
        // The delivery address's card holds its edit button (an icon without text or description); it opens the sheet.
        fun texts(node: SemanticsNode): List<String> = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
        fun bare(node: SemanticsNode): Boolean = node.config.getOrNull(SemanticsProperties.Text) == null &&
            node.config.getOrNull(SemanticsProperties.ContentDescription) == null && node.children.all(::bare)
        fun below(node: SemanticsNode): List<SemanticsNode> = node.children.flatMap { listOf(it) + below(it) }
        val edit = { node: SemanticsNode -> below(node).firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && bare(it) } }
        val card = list().first { it.config.getOrNull(SemanticsActions.OnClick) != null && "Domstraße 4" in texts(it) && edit(it) != null }
        edit(card)!!.config[SemanticsActions.OnClick].action!!.invoke()
        // The sheet is a window of its own.
        val sheet = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let(::nodes).orEmpty() }
        idleUntil { "Edit" in sheet().texts() }
        sheet().click("Edit")

        // The form opens with the address loaded.
        idleUntil { activity.onTop<DeliveryAddressFragment>()?.view?.findViewById<View>(R.id.scrollView)?.visibility == View.VISIBLE }
        val form = activity.onTop<DeliveryAddressFragment>()!!.requireView()
        assertEquals(listOf("Erika", "Domstraße", "4", "50667", "Köln"), listOf(R.id.firstName, R.id.street, R.id.houseNumber, R.id.zipCode, R.id.city).map { form.field(it).textData })

        // Another house number and the phone it lacked: saved, the form closes onto the list, which shows the change.
        form.field(R.id.houseNumber).textData = "5"
        form.field(R.id.phoneNumber).textData = "0221 654321"
        form.save()
        idleUntil { activity.navController.currentDestination?.id == R.id.addressParams }
        assertEquals(R.id.addressParams, activity.navController.currentDestination?.id)
        val saved = backend.state.table("customerAddresses").single { it["id"] == "addr-d1" }
        assertEquals(listOf("5", "0221 654321", 2), listOf(saved["houseNumber"], saved["phone"], saved["version"]))
        idleUntil { "Domstraße 5" in list().texts() }
        assertTrue(list().texts().toString(), "Domstraße 5" in list().texts())
    }

    /**
     * basket-1 also holds Hafermilch Barista (p-5), which m-1001 no longer lists: once a slot is chosen the checkout
     * asks for its substitutes (its dialog); the dialog's link opens them, a suggestion taken and the substitution
     * finished put it into the basket, and the checkout comes back without asking again.
     */
    @Test
    fun anArticleNoLongerAtTheMarketAsksForASubstituteWhichGoesIntoTheBasket() {
        @Suppress("UNCHECKED_CAST")
        val items = backend.state.table("baskets").first()["items"] as MutableList<MutableMap<String, Any?>>
        items += mutableMapOf<String, Any?>("productId" to "p-5", "quantity" to 1)
        val activity = openCheckout()
        idleUntil { "Markt Am Hafen" in activity.texts() }
        activity.chooseSlotOnItsScreen()

        // With the slot the checkout holds the basket's substitutes: p-5's line item.
        val substitutes = { (activity.checkoutViewModel().stateFlow.value as? ViewState.Data)?.result?.substitutes }
        idleUntil { substitutes() != null }
        assertEquals(activity.checkoutViewModel().stateFlow.value.toString(), listOf("p-5"), substitutes()?.lineItems?.map { it.productId })
        // The dialog is a Compose dialog, a window of its own.
        val dialog = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let(::nodes).orEmpty() }
        idleUntil { "Substitutes dialog button" in dialog().texts() }
        assertTrue(dialog().texts().toString(), "Substitutes dialog button" in dialog().texts())
        dialog().click("Substitutes dialog button")
        idleUntil { activity.navController.currentDestination?.id == R.id.substitutes }
        assertEquals(R.id.substitutes, activity.navController.currentDestination?.id)

        // The article's page: its suggestions (the market's other milk) with their add buttons.
        val page = { activity.onTop<SubstitutesFragment>()?.view }
        fun addButtons(v: View?): List<ProductAddToCartView> = when (v) {
            is ProductAddToCartView -> listOf(v)
            is ViewGroup -> (0 until v.childCount).flatMap { addButtons(v.getChildAt(it)) }
            else -> emptyList()
        }
        idleUntil { "Hafermilch Barista 1l" in page()?.let(::nodes).orEmpty().texts() && addButtons(page()).isNotEmpty() }
        assertTrue(page()?.let(::nodes).orEmpty().texts().toString(), addButtons(page()).isNotEmpty())
        addButtons(page()).first().findViewById<View>(R.id.addButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // On to the overview, where the substitution is finished.
        page()!!.let(::nodes).click("Finish")
        idleUntil { page()?.let(::nodes).orEmpty().any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Finish substitution" } } }
        page()!!.let(::nodes).click("Finish substitution")

        idleUntil { activity.navController.currentDestination?.id == R.id.checkout }
        assertEquals(R.id.checkout, activity.navController.currentDestination?.id)
        @Suppress("UNCHECKED_CAST")
        val quantities = (backend.state.table("baskets").first()["items"] as List<Map<String, Any?>>).associate { it["productId"] to (it["quantity"] as Number).toInt() }
        // The first suggestion is the market's Vollmilch (p-3), already once in the basket: its count adds up to 2.
        assertEquals(quantities.toString(), 2, quantities["p-3"])
        assertEquals(true, backend.state.table("checkouts").single()["substitutionConfirmed"])
    }

    private inline fun <reified T : Fragment> MainActivity.onTop(): T? =
        supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().childFragmentManager.fragments.filterIsInstance<T>().lastOrNull()

    private fun List<SemanticsNode>.texts(): List<String> = flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun List<SemanticsNode>.click(text: String) {
        fun texts(node: SemanticsNode): List<String> = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
        last { it.config.getOrNull(SemanticsActions.OnClick) != null && text in texts(it) }.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
