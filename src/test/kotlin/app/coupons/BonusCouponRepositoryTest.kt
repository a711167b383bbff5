/*
 * Tests the bonus coupon repository against a local shop backend that is started for each test
 * instance and stopped after each test. The repository is assembled by hand from a Retrofit
 * service whose HTTP client adds a fixed bearer token, plus a mapper, connectivity provider and
 * view model resolved from the app's component. The test fetches the coupons and checks their ids,
 * validity and activation flags, then calls read on one coupon and fetches again to see that
 * coupon come back activated.
 */
package app.coupons

import app.coupon.BonusCoupon
import app.coupons.bonus.BonusCouponApi
import app.coupons.bonus.CouponRepository
import app.dispatchers.TransferResult
import app.login2.AuthState
import app.network.EnvironmentServiceFactory
import app.network.moshi.MoshiConverterFactory
import app.res.KatanaApplication
import backend.ShopBackend
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import connectivity.ConnectivityProvider
import endpoints.EndpointConfig
import jaldeto.RemoteBonusCouponMapper
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import viewmodel.BonusViewModel

/** The coupons tile's data: the customer's bonus coupons from the gateway, and activating one. */
@RunWith(RobolectricTestRunner::class)
class BonusCouponRepositoryTest {
    private val backend = ShopBackend.start()

    @After
    fun stopBackend() = backend.stop()

    /**
     * Looks up the unqualified binding for the given class in the app component and casts its
     * value; a value of another type fails the cast with ClassCastException.
     */
    private fun <T> get(type: Class<T>): T = type.cast(ComponentContext.resolve(KatanaApplication.component().context(), Key.of(type, null)).value)

    /** As the coupons module binds it, with the customer's token on each request (the sign-on stand-in gives none). */
    private fun repository(): BonusCouponRepository {
        get(BonusViewModel::class.java).onEvent(AuthState.LoginLaunch.AUTO)
        // Every request the repository makes is rebuilt with the header "Authorization: Bearer
        // t-1", so the backend receives the same token on each call.
        val client = OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer t-1").build()) }.build()
        // The builder is left unbuilt and handed to EnvironmentServiceFactory with an
        // EndpointConfig, which creates the BonusCouponApi from it; KotlinJsonAdapterFactory lets
        // Moshi map Kotlin classes by reflection.
        val retrofit = Retrofit.Builder().client(client).addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
        val api = EnvironmentServiceFactory(retrofit, EndpointConfig()).create(BonusCouponApi::class.java)
        return BonusCouponRepository(CouponRepository(api), get(RemoteBonusCouponMapper::class.java), get(ConnectivityProvider::class.java), get(BonusViewModel::class.java))
    }

    /**
     * The cast to Success throws if fetch fails, which fails the test; the list's element type
     * cannot be checked at runtime, hence the suppressed warning.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun BonusCouponRepository.coupons() = (fetch() as TransferResult.Success).data as List<BonusCoupon>

    @Test
    fun theCouponsAreListedAndAnActivationIsKept() = runBlocking {
        val repository = repository()
        val coupons = repository.coupons()
        assertEquals(listOf("bc-2001", "bc-2002"), coupons.map { it.id })
        // List equality is order-sensitive, so the first coupon must list STATIONARY before
        // PICKUP.
        assertEquals(listOf(BonusCoupon.RedemptionService.STATIONARY, BonusCoupon.RedemptionService.PICKUP), coupons[0].validity)
        assertEquals(listOf(false, false), coupons.map { it.isActivated })
        // The cast is the only check on read: a Failure result throws here, and the success value
        // is not used.
        repository.read("bc-2002") as TransferResult.Success
        // A fresh fetch must show only the second coupon activated.
        assertEquals(listOf(false, true), repository.coupons().map { it.isActivated })
    }
}
