/*
 * Exercises the address use cases of the app's component against the backend's seeded addresses,
 * with a login event sent before each test. It covers listing, adding and editing delivery
 * addresses, replacing the invoice address, street suggestions and refusals. Results are unwrapped
 * by casting their Success data, and every resolve builds a fresh component.
 */
package app.usecase2

import address.AddressId
import address.EmptyAddress
import address.ShopAddressResult.ShopCustomerAddress
import address.ShopAddressSuggestion
import app.di.allModules
import app.dispatchers.ErrorType
import app.dispatchers.TransferResult
import app.login2.AuthState
import backend.ShopBackend
import de.mineto.app.data.address.model.Salutation
import de.mineto.app.data.shop.address.model.LegacyCustomerType
import de.mineto.app.data.shop.address.model.ShopCustomerAddressType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.RobolectricTestRunner
import viewmodel.BonusViewModel

/** The customer's addresses through the address use cases of the app's component, at the backend. */
@RunWith(RobolectricTestRunner::class)
class AddressUseCasesTest {
    private val backend = ShopBackend.start()

    @After
    fun stopBackend() = backend.stop()

    private fun <T> resolve(type: Class<T>): T = type.cast(ComponentContext.resolve(allModules().context(), Key.of(type, null, null, null), false, null).value)

    @Before
    fun logIn() = resolve(BonusViewModel::class.java).onEvent(AuthState.LoginLaunch.BY_USER)

    /**
     * id and version stay null, so saving leaves them to the backend, as the first test reads back
     * the assigned id.
     */
    private fun address(street: String, houseNumber: String, zipCode: String, firstName: String = "Max") = ShopCustomerAddress(
        id = null, version = null, addressType = ShopCustomerAddressType.DELIVERY_ADDRESS, customerType = LegacyCustomerType.PERSONAL,
        salutation = Salutation.MR, firstName = firstName, lastName = "Muster", street = street, houseNumber = houseNumber,
        zipCode = zipCode, city = "Köln", telephoneNumber = null, additionalInfo = null, companyName = null,
    )

    /**
     * Unchecked cast of the Success data; a Failure result throws a ClassCastException instead.
     */
    private fun <T> data(result: TransferResult): T {
        @Suppress("UNCHECKED_CAST")
        return (result as TransferResult.Success).data as T
    }

    @Test
    fun deliveryAddressesAreListedAddedAndEdited() = runBlocking {
        val list = resolve(ClearAll::class.java)
        // The seeded account starts with a single delivery address, Domstraße, marked as default.
        assertEquals(listOf("Domstraße" to true), data<List<ShopCustomerAddress>>(list.execute()).map { it.street to it.isDefault })

        val added = data<ShopCustomerAddress>(resolve(SaveItem::class.java).execute(address("Parkweg", "7", "50733")))
        val id = added.id!!.value
        assertEquals(false, added.isDefault)

        // Saving under the same id replaces that entry. The house number becomes 9, the version
        // reads 2, and the list keeps both streets in their order.
        resolve(SaveAddressUseCase::class.java).saveAddress(id, added.copy(houseNumber = "9"))
        val edited = data<ShopCustomerAddress>(resolve(ExistsByName::class.java).execute(id))
        assertEquals(listOf("9", "2"), listOf(edited.houseNumber, edited.version))
        assertEquals(listOf("Domstraße", "Parkweg"), data<List<ShopCustomerAddress>>(list.execute()).map { it.street })
        // LoadAddressesUseCase answers a list holding a single EmptyAddress.
        assertEquals(listOf(EmptyAddress()), data<List<EmptyAddress>>(resolve(LoadAddressesUseCase::class.java).loadAddresses()))
    }

    @Test
    fun anAddedInvoiceAddressReplacesTheOldOne() = runBlocking {
        val invoiceAddress = resolve(CountAll::class.java)
        assertEquals("addr-i1", data<ShopCustomerAddress>(invoiceAddress.execute()).id?.value)

        val invoice = address("Parkweg", "7", "50733").copy(addressType = ShopCustomerAddressType.INVOICE_ADDRESS)
        val added = data<ShopCustomerAddress>(resolve(SaveItem::class.java).execute(invoice))
        // Once the new invoice address is saved, the invoice lookup returns it instead of addr-i1,
        // while ListAll still answers addr-d1.
        assertEquals(listOf(added.id, "Parkweg"), data<ShopCustomerAddress>(invoiceAddress.execute()).let { listOf(it.id, it.street) })
        assertEquals("addr-d1", data<ShopCustomerAddress?>(resolve(ListAll::class.java).execute())?.id?.value)
    }

    @Test
    fun aSuggestionIsOfferedOnlyWhenTheStreetDiffers() = runBlocking {
        val findMatch = resolve(FindMatch::class.java)
        // The abbreviated, lower-case street gets a suggestion with the full street name, keeping
        // the house number and zip. An exact street or an unknown address gets null.
        val suggestion = data<ShopAddressSuggestion?>(findMatch.findMatch(address("domstr.", "4", "50667")))
        assertEquals(listOf("Domstraße", "4", "50667"), listOf(suggestion?.street, suggestion?.houseNumber, suggestion?.zipCode))
        assertNull(data<ShopAddressSuggestion?>(findMatch.findMatch(address("Domstraße", "4", "50667"))))
        assertNull(data<ShopAddressSuggestion?>(findMatch.findMatch(address("Irgendwo", "1", "99999"))))
    }

    @Test
    fun anAddressWithAnEmptyRequiredFieldOrAnUnknownIdIsRefused() = runBlocking {
        // An empty first name is refused as USER_ERROR; an id the backend does not hold answers
        // NOT_FOUND.
        val refused = resolve(SaveItem::class.java).execute(address("Parkweg", "7", "50733", firstName = ""))
        assertEquals(ErrorType.USER_ERROR, (refused as TransferResult.Failure).status)
        val unknown = resolve(ExistsByName::class.java).execute(AddressId("addr-x").value)
        assertEquals(ErrorType.NOT_FOUND, (unknown as TransferResult.Failure).status)
    }
}
