/*
 * Builds UserRepositoryImpl by hand from the app's stores, a UserRepository over three remote
 * sources from EnvironmentServiceFactory, the mappers and a UserProfileStore proxy. It runs
 * against a ShopBackend seeded with one customer. An OkHttp interceptor adds that customer's
 * bearer token to each request, so the backend answers as that customer. close and reset are
 * expected to return the customer as CustomerInfo; cancel returns the account id with its
 * registrations, and the proxy records the eBon flag passed to updateUserData.
 */
package app.repository.user

import app.customer.CustomerInfo
import app.dispatchers.TransferResult
import app.login2.AuthState
import app.network.EnvironmentServiceFactory
import app.network.moshi.MoshiConverterFactory
import app.prefs.BatchPushIdStore
import app.prefs.LastBonusTransactionStore
import app.prefs.ReweIdStore
import app.prefs.ReweIdTokenStore
import app.prefs.UserStore
import app.res.KatanaApplication
import app.session2.SessionApi
import app.user.repository.UserRepository
import backend.ShopBackend
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import connectivity.ConnectivityProvider
import de.mineto.app.data.address.model.Salutation
import de.mineto.app.data.user.model.ReweId
import endpoints.EndpointConfig
import entry.EntryKind
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import mapper.ReweIdMapper
import mapper.UserMapper
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.RobolectricTestRunner
import profile.UserProfileStore
import push.BatchApiKeyProvider
import remote.AccountIdRemoteSource
import remote.PushIdRemoteSource
import remote.UserRemoteSource
import retrofit2.Retrofit
import viewmodel.BonusViewModel

/** The user sync (SyncApi) over the app's stores and sign-on, against the backend's customer. */
@RunWith(RobolectricTestRunner::class)
class UserRepositoryImplTest {
    /**
     * The customer row is added in the initializer, before any test builds a repository. Its token
     * t-1 is the one the interceptor sends.
     */
    private val backend = ShopBackend.start().apply {
        state.table("customers") += mutableMapOf<String, Any?>("token" to "t-1", "id" to "u-1", "customerNumber" to "4711", "loginName" to "kim@example.org",
            "firstName" to "Kim", "lastName" to "Berg", "salutation" to "mrs", "ebon" to true)
    }
    /**
     * The profile proxy appends to this list on each updateUserData call, in call order.
     */
    private val ebonFlags = mutableListOf<Boolean>()

    @After
    fun stopBackend() = backend.stop()

    /**
     * Looks up the unqualified binding and casts it with Class.cast, which throws if another type
     * is bound.
     */
    private fun <T> get(type: Class<T>): T = type.cast(ComponentContext.resolve(KatanaApplication.component().context(), Key.of(type, null)).value)

    /** The shop state (bound by another part): the eBon flag as updateUserData receives it. */
    private val profile = Proxy.newProxyInstance(UserProfileStore::class.java.classLoader, arrayOf(UserProfileStore::class.java)) { _, method, args ->
        when (method.name) {
            "getPrivacySettings" -> app.checkout4.ShopState.UserData()
            "updateUserData" -> ebonFlags.add(args[2] as Boolean).let { Unit }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as UserProfileStore

    /** As DataModule binds SyncApi, with the customer's token on each request (the sign-on stand-in gives none). */
    private fun sync(): UserRepositoryImpl {
        get(BonusViewModel::class.java).onEvent(AuthState.LoginLaunch.AUTO)
        // header() sets the value rather than adding one, so every request carries exactly
        // Authorization: Bearer t-1.
        val client = OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer t-1").build()) }.build()
        val retrofit = Retrofit.Builder().client(client).addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
        val gateway = EnvironmentServiceFactory(retrofit, EndpointConfig())
        // The session, connectivity and Batch key provider come from the component. The remote
        // sources and UserMapper are built here over the token-adding client.
        val remote = UserRepository(
            gateway.create(AccountIdRemoteSource::class.java), gateway.create(PushIdRemoteSource::class.java), gateway.create(UserRemoteSource::class.java),
            UserMapper(), get(BonusViewModel::class.java), get(SessionApi::class.java), get(ConnectivityProvider::class.java), get(BatchApiKeyProvider::class.java),
        )
        // The five stores come from the component. The remote repository, a fresh ReweIdMapper and
        // the recording profile proxy complete the arguments.
        return UserRepositoryImpl(get(UserStore::class.java), get(ReweIdStore::class.java), get(ReweIdTokenStore::class.java), get(BatchPushIdStore::class.java),
            get(LastBonusTransactionStore::class.java), remote, ReweIdMapper(), profile)
    }

    @Test
    fun theUserSyncStoresTheGatewaysCustomer() = runBlocking {
        // PRIVATE is not in the seeded row, so it comes from the backend's answer or its mapping.
        // The row's "mrs" is expected as Salutation.MRS.
        val kim = CustomerInfo("u-1", "4711", "kim@example.org", "Kim", "Berg", "PRIVATE", Salutation.MRS)
        // Each call builds a fresh repository. close and reset are both expected to give the same
        // customer.
        assertEquals(kim, (sync().close() as TransferResult.Success).data)
        assertEquals(kim, (sync().reset() as TransferResult.Success).data)
    }

    @Test
    fun theAccountIdIsStoredWithItsRegistrationsAndSetsTheEbonFlag() = runBlocking {
        // account-1 is not in the seeded row. The account id is expected with the EBON
        // registration.
        assertEquals(ReweId("account-1", listOf(EntryKind.EBON)), (sync().cancel() as TransferResult.Success).data)
        // One true means updateUserData was called exactly once during cancel, with true at
        // argument index 2.
        assertEquals(listOf(true), ebonFlags)
    }
}
