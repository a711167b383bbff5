/*
 * Tests the checkout address list view model against a local shop backend that each test instance
 * starts and each test stops. Both this view model and the bonus view model used for sign-in come
 * from the app's Katana graph through resolve, and sign-in runs before each test. Each test calls
 * loadAddresses and then polls the main looper through content until the state becomes Content.
 * The assertions therefore see the backend's result and not a loading state.
 */
package checkout.address.actions

import android.os.Looper
import androidx.lifecycle.ViewModel
import app.di.allModules
import app.login2.AuthState
import backend.ShopBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import qualifier.QualifierFactory
import viewmodel.BonusViewModel
import java.time.Duration

/** The checkout's address list view model from the app's graph, over the backend's addresses. */
@RunWith(RobolectricTestRunner::class)
class CheckoutAddressesViewModelTest {
    private val backend = ShopBackend.start()

    @After
    fun stopBackend() = backend.stop()

    /**
     * With key left at its default the lookup has no qualifier. A different key becomes a
     * qualifier, which is how view models are looked up under ViewModel with their own class.
     */
    private fun <T> resolve(type: Class<T>, key: Class<*> = type): T =
        type.cast(ComponentContext.resolve(allModules().context(), Key.of(type, if (type == key) null else QualifierFactory.create(key, null), null, null), false, null).value)

    @Before
    fun logIn() = resolve(BonusViewModel::class.java).onEvent(AuthState.LoginLaunch.BY_USER)

    /**
     * Polls for up to 30 seconds, advancing the main looper 50 ms at a time and sleeping briefly
     * so background threads can post. If the state is still not Content at the deadline, the final
     * cast throws.
     */
    private fun content(viewModel: CheckoutAddressesViewModel, condition: (CheckoutAddressesState.Content) -> Boolean = { true }): CheckoutAddressesState.Content {
        val deadline = System.currentTimeMillis() + 30_000
        while ((viewModel.state.value as? CheckoutAddressesState.Content)?.let(condition) != true && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
        return viewModel.state.value as CheckoutAddressesState.Content
    }

    /**
     * Yields pairs of address id and selected flag in list order, such as addr-d1 to false, then
     * addr-i1 to true.
     */
    private fun CheckoutAddressesState.Content.selection() = availableAddresses.map { it.address.getAddressId() to it.isSelected }

    private fun addresses() = resolve(ViewModel::class.java, CheckoutAddressesViewModel::class.java) as CheckoutAddressesViewModel

    @Test
    fun theCustomersAddressesAreListedAndOneIsSelected() {
        val viewModel = addresses()
        viewModel.loadAddresses("addr-i1", null)
        val listed = content(viewModel)
        assertEquals(listOf("addr-d1" to false, "addr-i1" to true), listed.selection())

        // Selecting the first row moves the selection from addr-i1 to addr-d1, and the other row
        // is cleared.
        viewModel.markItemSelected(listed.availableAddresses.first())
        assertEquals(listOf("addr-d1" to true, "addr-i1" to false), content(viewModel).selection())
        assertEquals(false, viewModel.hasNoDeliveryAddress())
    }

    @Test
    fun aDeletedAddressLeavesTheList() {
        val viewModel = addresses()
        viewModel.loadAddresses("addr-d1", null)
        viewModel.setAddressItemToEdit(content(viewModel).availableAddresses.first())
        viewModel.deleteSelectedAddress()
        // The condition waits for the list to shrink to one entry; without it, content could
        // return the earlier state that still holds two addresses.
        assertEquals(listOf("addr-i1" to false), content(viewModel) { it.availableAddresses.size == 1 }.selection())
        assertTrue(viewModel.hasNoDeliveryAddress())
    }
}
