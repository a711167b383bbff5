/*
 * Exercises the delivery address form's view model, resolved from the app's full Katana graph,
 * against a local shop backend, with a login through BonusViewModel before each test. form()
 * builds the view model, records every unhandled event and validation error into the test's lists,
 * and initializes it for a new address (null id) or a stored one. Tests submit an address and poll
 * with waitFor until the expected state or event arrives. They then read the backend's saved
 * streets through ClearAll, whose Success data is the customer's address list. The backend starts
 * with one address, addr-d1 on Domstraße.
 */
package deliveryaddress

import address.ShopAddressResult.ShopCustomerAddress
import android.os.Looper
import androidx.lifecycle.ViewModel
import app.address.navigation.AddressNavigation.NavigationFlow
import app.common.event.Event
import app.di.allModules
import app.dispatchers.TransferResult
import app.login2.AuthState
import app.ui.address.AddressSelectionView.Companion.SelectedAddressType
import app.usecase2.ClearAll
import app.validation.address.AddressValidationError
import app.address.text.PhoneNumber
import backend.ShopBackend
import de.mineto.app.data.address.model.Salutation
import de.mineto.app.data.shop.address.model.LegacyCustomerType
import de.mineto.app.data.shop.address.model.ShopCustomerAddressType
import deliveryaddress.DeliveryAddressViewModel.DeliveryAddressEvent
import deliveryaddress.DeliveryAddressViewModel.DeliveryAddressState
import kotlinx.coroutines.runBlocking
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

/** The delivery address form's view model from the app's graph, over the backend's addresses. */
@RunWith(RobolectricTestRunner::class)
class DeliveryAddressViewModelTest {
    private val backend = ShopBackend.start()
    /**
     * Filled by form()'s observers in arrival order. The tests look for events by type and by
     * position.
     */
    private val events = mutableListOf<DeliveryAddressEvent>()
    private val fieldErrors = mutableListOf<AddressValidationError>()

    @After
    fun stopBackend() = backend.stop()

    /**
     * Resolves type from the graph. When key differs from type, the lookup uses a qualifier made
     * from key, as for view models bound as ViewModel and qualified by their class.
     */
    private fun <T> resolve(type: Class<T>, key: Class<*> = type): T =
        type.cast(ComponentContext.resolve(allModules().context(), Key.of(type, if (type == key) null else QualifierFactory.create(key, null), null, null), false, null).value)

    @Before
    fun logIn() = resolve(BonusViewModel::class.java).onEvent(AuthState.LoginLaunch.BY_USER)

    private fun waitFor(condition: () -> Boolean) {
        // Advances the main looper in 50 ms steps for up to 30 seconds, then asserts the
        // condition, so a timeout fails the test right here.
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
        assertTrue(condition())
    }

    /** The form as the address module hands it to DeliveryAddressFragment: built, then given the bundle's values. */
    private fun form(addressId: String?): DeliveryAddressViewModel {
        val viewModel = resolve(ViewModel::class.java, DeliveryAddressViewModel::class.java) as DeliveryAddressViewModel
        // observeForever needs no lifecycle owner. getContentIfNotHandled hands each event's
        // content out once, so the same event is not recorded twice.
        viewModel.event.observeForever { event: Event<DeliveryAddressEvent> -> event.getContentIfNotHandled()?.let { events += it } }
        viewModel.validationErrors.observeForever { event: Event<AddressValidationError> -> event.getContentIfNotHandled()?.let { fieldErrors += it } }
        viewModel.initialize(addressId, false, NavigationFlow.DEFAULT)
        return viewModel
    }

    /**
     * A complete personal delivery address in Köln with no id or version set. The tests vary only
     * the street and the first name.
     */
    private fun address(street: String, firstName: String = "Max") = ShopCustomerAddress(
        id = null, version = null, addressType = ShopCustomerAddressType.DELIVERY_ADDRESS, customerType = LegacyCustomerType.PERSONAL,
        salutation = Salutation.MR, firstName = firstName, lastName = "Muster", street = street, houseNumber = "7",
        zipCode = "50733", city = "Köln", telephoneNumber = PhoneNumber("0221 123456"), additionalInfo = null, companyName = null,
    )

    /**
     * runBlocking because execute suspends. The cast fails the test unless the load ends in
     * Success.
     */
    private fun streets(): List<String> = runBlocking {
        @Suppress("UNCHECKED_CAST")
        ((resolve(ClearAll::class.java).execute() as TransferResult.Success).data as List<ShopCustomerAddress>).map { it.street }
    }

    @Test
    fun aNewAddressIsSavedAtTheBackend() {
        val form = form(null)
        waitFor { form.state.value is DeliveryAddressState.NewAddress }
        form.submitAddress(address("Parkweg"))
        waitFor { events.any { it is DeliveryAddressEvent.AddressSaved } }
        assertEquals(listOf("Domstraße", "Parkweg"), streets())
        // The count includes the address the backend started with, so one save gives 2.
        assertEquals(2, form.addressCount)
    }

    @Test
    fun anEmptyRequiredFieldIsRefusedBeforeAnythingIsSent() {
        val form = form(null)
        waitFor { form.state.value is DeliveryAddressState.NewAddress }
        form.submitAddress(address("Parkweg", firstName = ""))
        // Waits until Reset is the latest event. By then the empty first name must be the only
        // field error, and the backend must still hold only its initial address.
        waitFor { events.lastOrNull() == DeliveryAddressEvent.Reset }
        assertEquals(listOf(AddressValidationError.InvalidFirstName.INSTANCE), fieldErrors)
        assertEquals(listOf("Domstraße"), streets())
    }

    @Test
    fun anEditedAddressTakesTheSuggestedStreetWhenTheCustomerPicksIt() {
        val form = form("addr-d1")
        waitFor { form.state.value is DeliveryAddressState.Content }
        val stored = (form.state.value as DeliveryAddressState.Content).address
        // The stored address with a lowercase, abbreviated street. The backend answers this with a
        // suggestion instead of a plain save.
        form.submitAddress(stored.copy(street = "domstr.", telephoneNumber = PhoneNumber("0221 123456")))
        waitFor { events.any { it is DeliveryAddressEvent.SuggestionFound } }
        // Picking SUGGESTED_ADDRESS saves the backend's corrected street. That is why the street
        // list afterwards reads Domstraße and the reloaded version becomes 2.
        events.filterIsInstance<DeliveryAddressEvent.SuggestionFound>().single().submitAction(SelectedAddressType.SUGGESTED_ADDRESS)
        // The form reloads the saved address.
        waitFor { (form.state.value as? DeliveryAddressState.Content)?.address?.version == "2" }
        assertEquals(listOf("Domstraße"), streets())
    }

    @Test
    fun theSavingIndicatorEndsBeforeTheSuggestionIsOffered() {
        val form = form("addr-d1")
        waitFor { form.state.value is DeliveryAddressState.Content }
        val stored = (form.state.value as DeliveryAddressState.Content).address
        form.submitAddress(stored.copy(street = "domstr.", telephoneNumber = PhoneNumber("0221 123456")))
        waitFor { events.any { it is DeliveryAddressEvent.SuggestionFound } }
        // takeWhile keeps the events before the first SuggestionFound. The last of them must be
        // Reset, so the indicator has ended before the suggestion is emitted.
        assertEquals(DeliveryAddressEvent.Reset, events.takeWhile { it !is DeliveryAddressEvent.SuggestionFound }.last())
    }
}
