/*
 * Runs the SDK's CartViewModel under Robolectric against a local shop backend. checkIn starts the
 * backend and sets the SDK up with the environment's URL. Only then does it point the API at the
 * backend, give the SDK the application context, check into market m-1001 on a main-thread
 * coroutine and clear the cart. Tests add a scanned product through the CartRepository singleton,
 * press the view model's buttons, and poll with idleUntil until uiState reaches the expected
 * screen or dialog. The backend is started and stopped per test, not per class.
 */
package msco

import android.os.Looper
import backend.ShopBackend
import com.mineto.digital.msco.core.MscoSetup
import com.mineto.digital.msco.core2.cart.CartViewModel
import com.mineto.digital.msco.core2.cart.repository.CartRepository
import com.mineto.digital.msco.core2.cart.ui.model.CartPaymentFooterEvaluatedState
import com.mineto.digital.msco.core2.cart.ui.model.CartWithItemsScreenState
import com.mineto.digital.msco.core2.cart.ui.model.EmptyCartScreenState
import com.mineto.digital.msco.core2.cart.ui.model.ProductDeleteConfirmationDialogState
import com.mineto.digital.msco.core2.cart.ui.model.ProductNotDeletableDialogState
import com.mineto.digital.msco.core2.cart.ui.model.QuantityButtonState
import com.mineto.digital.msco.core2.network.scanner.ScannedProduct
import com.mineto.digital.msco.core2.valnotra.MarketRepository
import com.mineto.digital.msco.util.util.ContextProvider
import environment.EnvironmentSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The scan-and-go cart (core2): a scanned product in it, its quantity changed, removed (emptied by leaving the store: MscoStartTest). */
@RunWith(RobolectricTestRunner::class)
class MscoCartTest {

    private val app by lazy { RuntimeEnvironment.getApplication() }
    private lateinit var backend: ShopBackend

    companion object {
        /** Retrofit hands the SDK's answers to the main thread when it takes the VM for a device's. */
        @JvmStatic
        @BeforeClass
        fun runLikeOnADevice() {
            // Set once in BeforeClass, so it is in place before checkIn sets the SDK up for the
            // first test.
            System.setProperty("java.vm.name", "Dalvik")
        }
    }

    @Before
    fun checkIn() {
        backend = ShopBackend.start()
        // The SDK is set up with the configured base URL first and only afterwards pointed at this
        // test's backend. The empty lambda ignores the setup's callback.
        runBlocking { MscoSetup.doSetup(app, EnvironmentSettings.backendBaseUrl) {} }
        MscoSetup.setApiBaseUrl(backend.baseUrl)
        ContextProvider.setContext(app)
        var checkedIn = false
        // The launch runs on the main dispatcher, which only advances while idleUntil drives the
        // looper. The flag shows when the market lookup has returned.
        CoroutineScope(Dispatchers.Main).launch {
            MarketRepository.instance.getMarketByWwIdent("m-1001")
            checkedIn = true
        }
        idleUntil { checkedIn }
        // The cart lives in a singleton repository, so clearing it keeps a previous test's
        // products out.
        CartRepository.instance.clearCart()
    }

    @After
    fun stopBackend() = backend.stop()

    private fun idleUntil(done: () -> Boolean) {
        // Unlike a silent wait, this throws "timed out" after 10 seconds, advancing the looper 50
        // ms at a time.
        val until = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < until) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    private fun bananas(deletable: Boolean = true) = ScannedProduct(
        productId = "p-1", productName = "Bananen 1kg", unityDescription = "1 kg", mainImage = null,
        ageRestricted = false, price = 1.99, isDeletable = deletable,
    )

    /**
     * The cast throws unless the cart shows its with-items state, so call it only after waiting
     * for that state.
     */
    private fun CartViewModel.items() = (uiState.value as CartWithItemsScreenState).productCartItemStates

    @Test
    fun aScannedProductIsInTheCartItsQuantityChangesAndItCanBeRemoved() {
        val cart = CartViewModel()
        CartRepository.instance.addNewProductToCart(bananas(), "4000000000017")
        idleUntil { cart.uiState.value is CartWithItemsScreenState }
        assertEquals(listOf("Bananen 1kg"), cart.items().map { it.name })
        // Waits for the footer to be evaluated before pressing quantity buttons, so no later cart
        // update rebuilds the state during the presses.
        idleUntil { (cart.uiState.value as CartWithItemsScreenState).cartPaymentFooterState is CartPaymentFooterEvaluatedState }

        cart.onIncreaseQuantityClicked("p-1")
        // Each change goes through the repository before the screen updates, so the new quantity
        // is awaited rather than read at once.
        idleUntil { (cart.items().single().cartItemButtonState as QuantityButtonState).quantity == 2 }
        cart.onDecreaseQuantityClicked("p-1")
        idleUntil { (cart.items().single().cartItemButtonState as QuantityButtonState).quantity == 1 }

        // At one piece, decreasing asks first; confirmed, the product leaves and the cart is empty.
        cart.onDecreaseQuantityClicked("p-1")
        // A single drain of the looper is enough for the confirmation dialog, which the assertion
        // reads straight away.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ProductDeleteConfirmationDialogState("p-1"), (cart.uiState.value as CartWithItemsScreenState).dialogState)
        cart.onRemoveProductClicked("p-1")
        idleUntil { cart.uiState.value is EmptyCartScreenState }
    }

    @Test
    fun aProductThatMayNotBeRemovedStaysAndTheUserIsTold() {
        val cart = CartViewModel()
        CartRepository.instance.addNewProductToCart(bananas(deletable = false), "4000000000017")
        // Priced first: each cart update rebuilds the screen's state (and drops this dialog).
        idleUntil { (cart.uiState.value as? CartWithItemsScreenState)?.cartPaymentFooterState is CartPaymentFooterEvaluatedState }

        // A late cart update may still drop the dialog: the press is repeated until it shows.
        idleUntil {
            // Pressing inside the condition repeats the press on every poll until the dialog is
            // present.
            cart.onDecreaseQuantityClicked("p-1")
            shadowOf(Looper.getMainLooper()).idle()
            (cart.uiState.value as CartWithItemsScreenState).dialogState == ProductNotDeletableDialogState
        }
        // The refused removal leaves one piece in the repository.
        assertEquals(1, CartRepository.instance.getQuantityOfProductById("p-1"))
    }
}
