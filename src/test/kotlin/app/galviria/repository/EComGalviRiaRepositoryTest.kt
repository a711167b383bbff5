/*
 * Builds EComGalviRiaRepository from the app component's remote source, mapper and cache plus a
 * proxy profile that answers only isPremiumUser. It then calls selectMarket for postal code 50667
 * against a local backend. A pickup selection of m-1001 must come back as fully mapped market
 * data, and a delivery selection of m-1002 must fail as the customer's error.
 */
package app.galviria.repository

import app.dispatchers.ErrorType
import app.dispatchers.TransferResult
import app.market.DeliveryMode
import app.market.FulfillmentType
import app.market.LocationType
import app.res.KatanaApplication
import app.selectedmarket.SelectedEComMarketData
import app.selectedmarket.ServiceSelection
import app.galviria.remote.GalviRiaRemoteSource
import app.market.selection.EComGalviRiaMapper
import backend.ShopBackend
import cache.CacheProvider
import galviria.BelreRaService
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.RobolectricTestRunner
import profile.UserProfileStore

/** The customer's e-commerce market selection, as the app's component builds it, at the backend. */
@RunWith(RobolectricTestRunner::class)
class EComGalviRiaRepositoryTest {
    /**
     * One backend per test instance, stopped after each test.
     */
    private val backend = ShopBackend.start()

    @After
    fun stopBackend() = backend.stop()

    /** The shop state (bound by another part): not a premium user. */
    private val profile = Proxy.newProxyInstance(UserProfileStore::class.java.classLoader, arrayOf(UserProfileStore::class.java)) { _, method, _ ->
        if (method.name == "isPremiumUser") false else throw UnsupportedOperationException(method.name)
    } as UserProfileStore

    /**
     * Returns whatever selectMarket returns, blocking the test thread until it completes.
     */
    private fun select(wwIdent: String, serviceType: DeliveryMode): TransferResult = runBlocking {
        val app = KatanaApplication.component()
        // Local helper bound to the component captured in app; it casts the unqualified binding
        // for the given class.
        fun <T> get(type: Class<T>): T = type.cast(ComponentContext.resolve(app.context(), Key.of(type, null)).value)
        // As DataModule binds BelreRaService, over the shop state above.
        val service: BelreRaService = EComGalviRiaRepository(get(GalviRiaRemoteSource::class.java), get(EComGalviRiaMapper::class.java), get(CacheProvider::class.java), profile)
        // The postal code is fixed at 50667; only the market identifier and the delivery mode vary
        // between tests.
        service.selectMarket(ServiceSelection("50667", wwIdent, serviceType))
    }

    /**
     * The whole value is compared, so both postal-code fields must hold 50667, both name fields
     * the market's name, and street and city must match the backend's record for m-1001.
     */
    @Test
    fun theSelectedMarketComesBackAsTheAnonymousSelection() = assertEquals(
        SelectedEComMarketData(DeliveryMode.PICKUP, FulfillmentType.PICKUP, LocationType.PICKUP_SERVICE, "50667", "50667", "m-1001", "Markt Am Hafen", "Markt Am Hafen", "Hafenstraße 12", "Köln"),
        (select("m-1001", DeliveryMode.PICKUP) as TransferResult.Success).data,
    )

    /**
     * The cast throws if the selection unexpectedly succeeds; only the failure's status is
     * compared.
     */
    @Test
    fun aServiceTheMarketDoesNotOfferIsTheCustomersError() =
        assertEquals(ErrorType.USER_ERROR, (select("m-1002", DeliveryMode.DELIVERY) as TransferResult.Failure).status)
}
