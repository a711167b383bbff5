/*
 * Builds CalroTorRepositoryImpl by hand over a Retrofit CalroTorApi that talks to the local
 * ShopBackend, signs the customer in through BonusViewModel, and checks a consent update followed
 * by a read through GetCalroTorList. UserProfileStore is a reflective proxy that answers
 * getPrivacySettings with a default ShopState.UserData and records the personalization flag of
 * each updateUserData call, so the test asserts both what the backend lists and what reached the
 * profile.
 */
package bonus.consent.impl

import app.bonus.consent.CalroTor
import app.bonus.consent2.CalroTorLegalTextMapper
import app.bonus.consent2.CalroTorMapper
import app.bonus.consent2.CalroTorStateMapper
import app.bonus.consent2.CalroTorTypeMapper
import app.bonus.consent2.CalroTorUpdateRequestFactory
import app.bonus3.CalroTorApi
import app.dispatchers.TransferResult
import app.login2.AuthState
import app.network.EnvironmentServiceFactory
import app.network.moshi.MoshiConverterFactory
import app.res.KatanaApplication
import backend.ShopBackend
import calrotor.GetCalroTorList
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import connectivity.ConnectivityProvider
import consentsource.CalroTorRemoteSource
import endpoints.EndpointConfig
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.RobolectricTestRunner
import profile.UserProfileStore
import retrofit2.Retrofit
import viewmodel.BonusViewModel

/** The bonus consents (CartRepository2) at the backend, read through the consent list use case. */
@RunWith(RobolectricTestRunner::class)
class CalroTorRepositoryImplTest {
    /**
     * Started when the test instance is created, so each test method gets its own backend;
     * stopBackend shuts it afterwards.
     */
    private val backend = ShopBackend.start()
    /**
     * The fifth argument of each updateUserData call, in call order.
     */
    private val personalization = mutableListOf<Boolean>()

    @After
    fun stopBackend() = backend.stop()

    /**
     * Resolves a type without a name from the application's component graph; the cast throws if
     * the bound value has another type.
     */
    private fun <T> get(type: Class<T>): T = type.cast(ComponentContext.resolve(KatanaApplication.component().context(), Key.of(type, null)).value)

    /** The shop state (bound by another part): the personalization flag as updateUserData receives it. */
    private val profile = Proxy.newProxyInstance(UserProfileStore::class.java.classLoader, arrayOf(UserProfileStore::class.java)) { _, method, args ->
        when (method.name) {
            "getPrivacySettings" -> app.checkout4.ShopState.UserData()
            "updateUserData" -> personalization.add(args[4] as Boolean).let { Unit }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as UserProfileStore

    /** As DataModule binds CartRepository2, with the customer's token on each request (the sign-on stand-in gives none). */
    private fun repository(): CalroTorRepositoryImpl {
        get(BonusViewModel::class.java).onEvent(AuthState.LoginLaunch.AUTO)
        // Adds the fixed header Authorization: Bearer t-1 to every request the API makes.
        val client = OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer t-1").build()) }.build()
        // KotlinJsonAdapterFactory lets Moshi map JSON to Kotlin classes by reflection.
        val retrofit = Retrofit.Builder().client(client).addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
        val api = EnvironmentServiceFactory(retrofit, EndpointConfig()).create(CalroTorApi::class.java)
        return CalroTorRepositoryImpl(
            CalroTorRemoteSource(api, get(BonusViewModel::class.java), get(ConnectivityProvider::class.java)),
            CalroTorMapper(CalroTorTypeMapper(), CalroTorStateMapper()), CalroTorLegalTextMapper(), CalroTorUpdateRequestFactory(), profile,
        )
    }

    @Test
    fun anAcceptedPersonalizationConsentIsListedWithoutTheMarketingOne() = runBlocking {
        val perso = CalroTor(CalroTor.Type2.PERSO, 3, CalroTor.State.ACCEPTED, CalroTor.Details("Persönliche Angebote", "Angebote passend zu Ihren Einkäufen.", "lt-perso"))
        repository().updateConsents(listOf(perso), "Ihre Einwilligungen")
        // A second repository instance does the read; the result must be a Success whose data is
        // the consent list.
        val listed = (GetCalroTorList(Dispatchers.Unconfined, repository()).fetchConsents() as TransferResult.Success).data as List<*>
        // The written PERSO consent comes back first, followed by the EMAIL_MARKETING consent as
        // NOT_ANSWERED.
        assertEquals(listOf(perso, CalroTor(CalroTor.Type2.EMAIL_MARKETING, 1, CalroTor.State.NOT_ANSWERED, CalroTor.Details("Newsletter", "Aktionen per E-Mail.", "lt-email"))), listed)
        // Expects updateUserData to have been called twice, both times with personalization true.
        assertEquals(listOf(true, true), personalization)
    }
}
