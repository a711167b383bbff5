/*
 * Tests the bonus consent view model in two ways against a local shop backend. The first resolves
 * the view model from the app's graph with no customer signed in and expects the Error state once
 * loading ends. The second builds it by hand over a repository wired in repository(): Retrofit
 * with the app's Moshi instance, an OkHttp client that adds a fixed bearer token, and a proxy
 * profile store. It then loads the consents, answers them in two submissions and reads the saved
 * states back from the backend through the same repository.
 */
package consent

import android.os.Looper
import androidx.lifecycle.ViewModel
import app.bonus.consent.CalroTor
import app.bonus.consent2.CalroTorLegalTextMapper
import app.bonus.consent2.CalroTorMapper
import app.bonus.consent2.CalroTorStateMapper
import app.bonus.consent2.CalroTorTypeMapper
import app.bonus.consent2.CalroTorUpdateRequestFactory
import app.bonus.consent.CalroTorLegalText.RichTextElement
import app.bonus3.CalroTorApi
import app.consent4.ConsentNavigationParams
import app.consent4.UpdateMode
import app.login2.AuthState
import app.network.EnvironmentServiceFactory
import app.network.moshi.MoshiConverterFactory
import app.res.KatanaApplication
import backend.ShopBackend
import bonus.consent.impl.CalroTorRepositoryImpl
import calrotor.BonusConsentsWithStatus
import calrotor.GetCalroTorList
import calrotor.SearchMarketsUseCase
import com.squareup.moshi.Moshi
import connectivity.ConnectivityProvider
import consent.personalization.PersonalizationConsentController
import consentsource.CalroTorRemoteSource
import endpoints.EndpointConfig
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.rewedigital.katana.androidx.viewmodel.viewModelName
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import profile.UserProfileStore
import retrofit2.Retrofit
import viewmodel.BonusViewModel

/** The bonus consent screen's view model: the consent types and their legal texts from the backend, and the answers sent back. */
@RunWith(RobolectricTestRunner::class)
class ConsentViewModelTest {
    private val backend = ShopBackend.start()
    private val params = ConsentNavigationParams(false, false, false, null, null, null)

    @After
    fun stopBackend() = backend.stop()

    /**
     * Looks up the type in the application's component without a qualifier; Class.cast throws
     * ClassCastException if the bound value has another type.
     */
    private fun <T> get(type: Class<T>): T = type.cast(ComponentContext.resolve(KatanaApplication.component().context(), Key.of(type, null)).value)

    /**
     * Idles the main looper up to 500 times with 10 ms sleeps, about five seconds plus idling
     * time, and returns without failing when the count runs out.
     */
    private fun await(done: () -> Boolean) {
        var waits = 0
        while (!done() && waits++ < 500) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun resolvedFromTheAppsGraphItShowsTheErrorWithoutASignedInCustomer() {
        // The key is ViewModel qualified by the name Katana's viewModelName builds from the view
        // model class.
        val key = Key.of(ViewModel::class.java, viewModelName(ConsentViewModel::class.java, null), null, null)
        val viewModel = ComponentContext.resolve(KatanaApplication.component().context(), key, false, null).value as ConsentViewModel

        viewModel.loadConsents(params)
        await { viewModel.state.value != ConsentState.Loading }

        assertEquals(ConsentState.Error, viewModel.state.value)
    }

    @Test
    fun theConsentTypesAreShownWithTheirLegalTextsAndTheAnswersAreSaved() {
        val repository = repository()
        val viewModel = ConsentViewModel(
            BonusConsentsWithStatus(Dispatchers.IO, GetCalroTorList(Dispatchers.IO, repository), repository),
            SearchMarketsUseCase(Dispatchers.IO, repository),
            PersonalizationConsentController(),
        )
        val events = mutableListOf<ConsentEvent>()
        // The Unconfined dispatcher starts the collector at once on the calling thread, so it is
        // already subscribed when the events below are emitted.
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.events.collect { events += it } }

        viewModel.loadConsents(params)
        await { viewModel.state.value is ConsentState.Content }
        val content = viewModel.state.value as ConsentState.Content
        // The marketing type is left out; the e-mail consent is the screen's second step.
        val perso = content.personalizationConsentsList.single()
        assertEquals(CalroTor.Type2.PERSO to CalroTor.State.NOT_ANSWERED, perso.consent.type to perso.consent.state)
        assertEquals(RichTextElement.Heading("Persönliche Angebote", 0), perso.legalText!!.contentItems.first())
        assertEquals(CalroTor.Type2.EMAIL_MARKETING, content.emailConsent!!.consent.type)

        // Chosen per service: the personalization consent toggled on and saved, then the e-mail step.
        viewModel.updateConsent(perso.consent)
        viewModel.submitConsents("Ihre Einwilligungen", UpdateMode.CustomMode, params)
        // The second submit waits for this flag, which marks the personalization step as
        // confirmed.
        await { (viewModel.state.value as ConsentState.Content).didConfirmPersonalizationConsents }
        // The e-mail consent denied: nothing is left to answer.
        viewModel.submitConsents("Newsletter", UpdateMode.RejectAllMode, params)
        // Waits only for the first event; the assertion then requires it to be the sole one.
        await { events.isNotEmpty() }
        assertEquals(listOf(ConsentEvent.RefreshEvent), events)

        // A new GetCalroTorList reads the consents back through the same repository, and
        // runBlocking waits for it. The cast fails the test if the fetch did not succeed.
        val saved = (GetCalroTorList(Dispatchers.Unconfined, repository).let { kotlinx.coroutines.runBlocking { it.fetchConsents() } }
            as app.dispatchers.TransferResult.Success).data as List<*>
        assertEquals(
            listOf(CalroTor.Type2.PERSO to CalroTor.State.ACCEPTED, CalroTor.Type2.EMAIL_MARKETING to CalroTor.State.REJECTED),
            saved.map { (it as CalroTor).type to it.state },
        )
    }

    /** As DataModule binds CartRepository2 (its JSON from the app's graph), with the customer's token on each request. */
    private fun repository(): CalroTorRepositoryImpl {
        get(BonusViewModel::class.java).onEvent(AuthState.LoginLaunch.AUTO)
        // Each request gets the Authorization header before it proceeds; Request.Builder.header
        // replaces any existing header of that name.
        val client = OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer t-1").build()) }.build()
        val retrofit = Retrofit.Builder().client(client).addConverterFactory(MoshiConverterFactory.create(get(Moshi::class.java)))
        val api = EnvironmentServiceFactory(retrofit, EndpointConfig()).create(CalroTorApi::class.java)
        // The shop state (bound by another part) is not looked at here.
        val profile = Proxy.newProxyInstance(UserProfileStore::class.java.classLoader, arrayOf(UserProfileStore::class.java)) { _, method, _ ->
            if (method.name == "getPrivacySettings") app.checkout4.ShopState.UserData() else Unit
        } as UserProfileStore
        return CalroTorRepositoryImpl(
            CalroTorRemoteSource(api, get(BonusViewModel::class.java), get(ConnectivityProvider::class.java)),
            CalroTorMapper(CalroTorTypeMapper(), CalroTorStateMapper()), CalroTorLegalTextMapper(), CalroTorUpdateRequestFactory(), profile,
        )
    }
}
