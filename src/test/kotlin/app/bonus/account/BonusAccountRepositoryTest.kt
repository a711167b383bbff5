/*
 * Builds BonusAccountRepository by hand against a ShopBackend started for each test. The pieces
 * are a Retrofit API whose OkHttp client adds a bearer token when one is given, two
 * shared-preference stores, a mapper and a proxy profile store. The proxy records each flag passed
 * to updateUserData. The backend is seeded with customer t-1, so a repository built with that
 * token is signed in, and one built with null is not.
 */
package app.bonus.account

import android.content.Context
import app.bonus.remote.BonusAccountApi
import app.bonus4.BonusPrefsStore
import app.bonusdata.Subscription
import app.checkout4.ShopState
import app.dispatchers.ErrorType
import app.dispatchers.TransferResult
import app.network.EnvironmentServiceFactory
import app.network.moshi.MoshiConverterFactory
import app.preferences2.AppPreferences
import backend.ShopBackend
import bonus.mapper.BonusAccountMapper
import bonusremote.BonusAccountRemoteSource
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import endpoints.EndpointConfig
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import profile.UserProfileStore
import retrofit2.Retrofit

/** The bonus account: joining stores the member, a failed fetch falls back to the stored member. */
@RunWith(RobolectricTestRunner::class)
class BonusAccountRepositoryTest {
    private lateinit var backend: ShopBackend
    /**
     * Every Boolean the repository passes to updateUserData, in call order.
     */
    private val bonusFlags = mutableListOf<Boolean>()

    @Before
    fun startBackend() {
        backend = ShopBackend.start()
        // The token matches the one repository("t-1") sends in its Authorization header.
        backend.state.table("customers") += mutableMapOf<String, Any?>("token" to "t-1", "firstName" to "Kim", "lastName" to "Berg")
    }

    @After
    fun stopBackend() = backend.stop()

    /** The profile store's bonus flag, as updateUserData receives it. */
    private val profile = Proxy.newProxyInstance(UserProfileStore::class.java.classLoader, arrayOf(UserProfileStore::class.java)) { _, method, args ->
        when (method.name) {
            "getPrivacySettings" -> ShopState.UserData()
            "updateUserData" -> bonusFlags.add(args[0] as Boolean).let { Unit }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as UserProfileStore

    /**
     * With a null token no Authorization header is added at all.
     */
    private fun repository(token: String?): BonusAccountRepository {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().apply { token?.let { header("Authorization", "Bearer $it") } }.build())
        }.build()
        val retrofit = Retrofit.Builder().client(client)
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
        // The Retrofit builder is handed over unbuilt, together with an EndpointConfig.
        val api = EnvironmentServiceFactory(retrofit, EndpointConfig()).create(BonusAccountApi::class.java)
        // Robolectric gives each test a fresh application, so these preferences start empty in
        // each test.
        val context = RuntimeEnvironment.getApplication()
        return BonusAccountRepository(
            BonusAccountRemoteSource(api),
            BonusPrefsStore(context.getSharedPreferences("rewe_bonus", Context.MODE_PRIVATE)),
            AppPreferences(context.getSharedPreferences("default_preferences", Context.MODE_PRIVATE)),
            BonusAccountMapper(),
            profile,
        )
    }

    @Test
    fun joiningStoresTheMemberWhomAFailedFetchThenFallsBackTo() = runBlocking {
        val signedIn = repository("t-1")
        // Before joining, the signed-in customer has no subscription.
        assertEquals(Subscription.Unsubscribed, (signedIn.fetchPrimary() as TransferResult.Success).data)
        val joined = (signedIn.fetchQuinary() as TransferResult.Success).data as Subscription.Subscribed
        assertEquals("Kim", joined.firstName)
        // Joining passed false to updateUserData exactly once.
        assertEquals(listOf(false), bonusFlags)
        // Not signed in, the gateway refuses; the member stored on joining is answered instead.
        assertEquals(joined, (repository(null).fetchPrimary() as TransferResult.Success).data)
        // A fresh AppPreferences over the same file reads what the repository stored.
        assertFalse(AppPreferences(RuntimeEnvironment.getApplication().getSharedPreferences("default_preferences", Context.MODE_PRIVATE)).shouldShowBonusTeaserWidget())
    }

    @Test
    fun withNothingStoredAFailedFetchFails() = runBlocking {
        // With no token and no stored member, the gateway's refusal comes back as an
        // AUTHORIZATION_ERROR failure.
        assertEquals(ErrorType.AUTHORIZATION_ERROR, (repository(null).fetchPrimary() as TransferResult.Failure).status)
    }
}
