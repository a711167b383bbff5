/*
 * Checks the bonus household repository against the backend, with a household row for token t-1
 * seeded before each test. The repository is built over a Retrofit client whose interceptor adds a
 * bearer header only when a token is given. The profile is a dynamic proxy that records each
 * household flag it receives. This lets the test see that a load finding a shared household sets
 * the flag to true, and that the later failing load adds nothing.
 */
package torbevel

import app.bonus.api.VeldeDexApi
import app.bonus.household2.VeldeDexResponseMapper
import app.bonus.household2.VeldeDexStateMapper
import app.bonus.household3.VeldeDexSync
import app.dispatchers.TransferResult
import app.login2.AuthState
import app.network.EnvironmentServiceFactory
import app.network.moshi.MoshiConverterFactory
import app.signon.SignOnSessionProviderImpl
import backend.ShopBackend
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import endpoints.EndpointConfig
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import network.connectivity.ConnectivityChecker
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import profile.UserProfileStore
import retrofit2.Retrofit
import veldedex.VeldeDex
import veldedex.VeldeDexState

/** The bonus household: a shared one sets the profile's flag; a failed load leaves the flag alone. */
@RunWith(RobolectricTestRunner::class)
class VeldeDexRepositoryImplTest {
    private lateinit var backend: ShopBackend
    private val householdFlags = mutableListOf<Boolean>()

    @Before
    fun startBackend() {
        backend = ShopBackend.start()
        backend.state.table("bonusHouseholds") += mutableMapOf<String, Any?>("token" to "t-1", "state" to "EXISTS", "firstName" to "Kim")
    }

    @After
    fun stopBackend() = backend.stop()

    /**
     * Answers only updateHouseholdFlag, recording its argument and returning Unit; any other call
     * on the profile throws UnsupportedOperationException, which fails the test.
     */
    private val profile = Proxy.newProxyInstance(UserProfileStore::class.java.classLoader, arrayOf(UserProfileStore::class.java)) { _, method, args ->
        when (method.name) {
            "updateHouseholdFlag" -> householdFlags.add(args[0] as Boolean).let { Unit }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as UserProfileStore

    private fun repository(token: String?): VeldeDexRepositoryImpl {
        // With a null token no Authorization header is set, which is how the failing load is made.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().apply { token?.let { header("Authorization", "Bearer $it") } }.build())
        }.build()
        val retrofit = Retrofit.Builder().client(client)
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
        val api = EnvironmentServiceFactory(retrofit, EndpointConfig()).create(VeldeDexApi::class.java)
        val session = SignOnSessionProviderImpl().apply { onEvent(AuthState.LoginLaunch.BY_USER) }
        val sync = VeldeDexSync(api, session, ConnectivityChecker(RuntimeEnvironment.getApplication()))
        return VeldeDexRepositoryImpl(sync, VeldeDexResponseMapper(VeldeDexStateMapper()), profile)
    }

    @Test
    fun aSharedHouseholdSetsTheProfileFlagAndAFailedLoadLeavesIt() = runBlocking {
        val shared = repository("t-1").fetch() as TransferResult.Success
        assertEquals(VeldeDexState.EXISTS, (shared.data as VeldeDex).householdState)
        assertTrue(repository(null).fetch() is TransferResult.Failure)
        assertEquals(listOf(true), householdFlags)
    }
}
