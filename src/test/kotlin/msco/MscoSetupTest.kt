package msco

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.location.LocationManager
import android.os.Looper
import android.preference.PreferenceManager
import backend.ShopBackend
import com.mineto.digital.msco.core.MscoSetup
import com.mineto.digital.msco.core.cart.CartItem
import com.mineto.digital.msco.core.cart.CartRepositoryProvider
import com.mineto.digital.msco.core.product.ProductRepositoryProvider
import com.mineto.digital.msco.core.product.ProductViewModel
import com.mineto.digital.msco.core.product.detail.ProductDetail
import com.mineto.digital.msco.util.resource.Resource
import com.mineto.digital.msco.util.resource.ResourceError
import com.mineto.digital.msco.util.resource.ResourceStatus
import com.mineto.digital.msco.util.scanner.ScannedCode
import com.mineto.digital.msco.util.scanner.ScannedCodeType
import com.mineto.digital.msco.core.product.ProductViewModelFactory
import com.mineto.digital.msco.core.site.SiteRepositoryProvider
import com.mineto.digital.msco.core.support.migration.VersionMigrationAction
import com.mineto.digital.msco.core.support.migration.VersionMigrator
import com.mineto.digital.msco.util.util.ContextProvider
import com.mineto.digital.msco.core.db.DBManagerProvider
import com.mineto.digital.msco.core.db.greendao.PersistedCartItem
import com.mineto.digital.msco.core2.RemoteConfig
import com.mineto.digital.msco.core2.cart.persistence.CartPersistence
import com.mineto.digital.msco.core2.network.ApiClient
import environment.EnvironmentSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The scan-and-go SDK set up from the app (MscoSetup) against the backend stand-in, with its own session store. */
@RunWith(RobolectricTestRunner::class)
class MscoSetupTest {

    private val app by lazy { RuntimeEnvironment.getApplication() }
    private lateinit var backend: ShopBackend
    private var customizationsRun = 0

    companion object {
        /**
         * On a device Retrofit hands the SDK's callbacks to the main thread; it tells a device by the VM's name,
         * so this JVM names itself as one (each test class runs in a JVM of its own).
         */
        @JvmStatic
        @BeforeClass
        fun runLikeOnADevice() {
            System.setProperty("java.vm.name", "Dalvik")
        }
    }

    @Before
    fun startBackend() {
        backend = ShopBackend.start()
        // The SDK's setup runs once per process; a later call is ignored.
        runBlocking { MscoSetup.doSetup(app, EnvironmentSettings.backendBaseUrl) { customizationsRun++ } }
        // Each test has a backend of its own, on another port, and an application of its own.
        MscoSetup.setApiBaseUrl(backend.baseUrl)
        ContextProvider.setContext(app)
    }

    /** Runs the main looper until [done] holds (the SDK answers on it after the backend's reply). */
    private fun idleUntil(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < until) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    @After
    fun stopBackend() = backend.stop()

    /** In the market: location and Bluetooth granted and on, the site found by the market's id. */
    private fun enterMarket() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        SiteRepositoryProvider.repository.doSiteDetectionByExternalId("m-1001")
        idleUntil { SiteRepositoryProvider.repository.detectedSiteId == "41c5c4b3-a60b-587b-9c2b-610fe2a2ed57" }
    }

    @Test
    fun setUpFromTheAppItIsReadyAndKeepsItsShoppingSession() {
        var ready = false
        MscoSetup.whenReady { ready = true }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ready)
        // The backend allows this build, so no update is forced.
        assertFalse(RemoteConfig.instance.needsForceUpdate)
        assertEquals(backend.port, ApiClient.port)

        // Its store of the shopping session: the cart of a market with its session id ...
        CartPersistence.instance.addCartProductsAndVouchersToPersistedCart(
            emptyList(), emptyList(), "m-1001", System.currentTimeMillis(), "session-1",
        )
        assertEquals("session-1", CartPersistence.instance.loadCartSessionByWwIdent("m-1001"))
        // ... and the cart items in the SDK's own database, found again by product.
        DBManagerProvider.instance.clearPersistedCart()
        DBManagerProvider.instance.savePersistedCartItem(PersistedCartItem(
            "p-1", "Bananen 1kg", "1000001", "1 kg", false, "NONE", "4000000000017", "EAN_13",
            "SCAN", 2, 99, true, true, null, null, null,
        ))
        assertEquals(listOf("p-1" to 2), DBManagerProvider.instance.getPersistedCartItems().map { it.id to it.quantity })
    }

    @Test
    fun aSecondSetupIsIgnored() {
        val before = customizationsRun
        runBlocking { MscoSetup.doSetup(app, EnvironmentSettings.backendBaseUrl) { customizationsRun++ } }
        assertEquals(before, customizationsRun)
    }

    @Test
    fun aBuildOlderThanTheBackendAllowsForcesAnUpdate() {
        val strict = ShopBackend.start(ShopBackend.loadSeed() + ("msco" to mapOf("minimumVersionCode" to mapOf("android" to 1000.0))))
        try {
            MscoSetup.setApiBaseUrl(strict.baseUrl)
            runBlocking { RemoteConfig.init(app) }
            assertTrue(RemoteConfig.instance.needsForceUpdate)
        } finally {
            strict.stop()
            MscoSetup.setApiBaseUrl(backend.baseUrl)
        }
        runBlocking { RemoteConfig.init(app) }
        assertFalse(RemoteConfig.instance.needsForceUpdate)
    }

    @Test
    fun productViewAfterAScanShowsTheProductAndAddsItToTheCartWithItsPrice() {
        enterMarket()
        CartRepositoryProvider.repository.clearCart()

        // The scanner resolves the barcode to the product ...
        val code = ScannedCode("4000000000017", ScannedCodeType.EAN_13)
        val scanned = ProductRepositoryProvider.repository.getProductByEan(code)
        idleUntil { scanned.value.status == ResourceStatus.SUCCESS }
        assertEquals(listOf("p-1"), scanned.value.value!!.map { it.productId })

        // ... and the product view shows it.
        val viewModel = ProductViewModelFactory("p-1", CartItem.Source.SCAN, code).create(ProductViewModel::class.java)
        idleUntil { viewModel.productDetail.value?.name == "Bananen 1kg" }
        assertEquals(0, viewModel.productDetail.value!!.quantityInCart)

        // Added to the cart: the cart is priced by the backend (offer 1.59 instead of 1.99).
        viewModel.onIncreaseClick()
        idleUntil { viewModel.productDetail.value?.discountedTotalPrice == 1.59 }
        assertEquals(1.99, viewModel.productDetail.value!!.baseTotalPrice!!, 0.001)
        assertEquals(1, viewModel.productDetail.value!!.quantityInCart)

        viewModel.onIncreaseClick()
        idleUntil { viewModel.productDetail.value?.discountedTotalPrice == 3.18 }
        assertEquals(2, viewModel.productDetail.value!!.quantityInCart)
    }

    @Test
    fun aProductRemovedFromTheCartKeepsNoTotalOnItsView() {
        enterMarket()
        CartRepositoryProvider.repository.clearCart()
        val code = ScannedCode("4000000000017", ScannedCodeType.EAN_13)
        val viewModel = ProductViewModelFactory("p-1", CartItem.Source.SCAN, code).create(ProductViewModel::class.java)
        idleUntil { viewModel.productDetail.value?.name == "Bananen 1kg" }
        viewModel.onIncreaseClick()
        idleUntil { viewModel.productDetail.value?.discountedTotalPrice == 1.59 }

        // Removed again: the old base total (1.99) is not shown any more.
        viewModel.onRemoveClick()
        idleUntil { viewModel.productDetail.value?.quantityInCart == 0 }
        assertEquals(0.0, viewModel.productDetail.value!!.baseTotalPrice ?: 0.0, 0.001)
    }

    @Test
    fun aProductTheBackendDoesNotKnowEndsInNotFound() {
        enterMarket()

        var last: Resource<ProductDetail>? = null
        val collecting = CoroutineScope(Dispatchers.Main).launch {
            ProductRepositoryProvider.repository.getProductById("p-404", null, true).collect { last = it }
        }
        idleUntil { last?.status == ResourceStatus.ERROR }
        collecting.cancel()
        assertEquals(ResourceError.Type.PRODUCT_NOT_FOUND, last!!.error!!.type)
    }

    /** An earlier launch ran the migrations for the installed version, so this launch's migrator is told that version, not the first one. */
    @Test
    fun theVersionTheMigrationsRanForOutlivesTheLaunch() {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "2.1.0"
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("prefs_installed_app_version_number_key", "2.1.0").commit()
        var oldVersion: String? = null
        object : VersionMigrator() {
            override fun getActions() = listOf(VersionMigrationAction { _, old, _ -> oldVersion = old })
        }.runMigrations(app)
        assertEquals("2.1.0", oldVersion)
    }
}
