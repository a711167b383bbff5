package app.caldenia

import app.bonus.api2.CaldeNiaApi
import app.bonus.mission.CaldeNiaMapper
import app.bonus2.CaldeNia
import app.dispatchers.ErrorType
import app.dispatchers.TransferResult
import app.login2.AuthState
import app.mission.refresh.MissionRefresher
import app.network.EnvironmentServiceFactory
import app.network.moshi.MoshiConverterFactory
import app.res.KatanaApplication
import backend.ShopBackend
import bonus.usecase.PickedBonusMissionsUseCase
import com.squareup.moshi.Moshi
import connectivity.ConnectivityProvider
import endpoints.EndpointConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.FormBody
import okhttp3.Request
import android.net.Uri
import app.session2.SessionApi
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ResponseTypeValues
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.RobolectricTestRunner
import repository.CaldeNiaRepository
import retrofit2.Retrofit
import viewmodel.BonusViewModel

/** The bonus missions the coupons list shows above its coupons (CaldeNiaApi's GET /api/bonus/missions). */
@RunWith(RobolectricTestRunner::class)
class CaldeNiaRepositoryTest {
    private val backend = ShopBackend.start()

    @After
    fun stopBackend() = backend.stop()

    private fun <T> get(type: Class<T>): T = type.cast(ComponentContext.resolve(KatanaApplication.component().context(), Key.of(type, null)).value)

    /** As the app's graph builds the repository, with the member "t-1" signed in (its token on each request). */
    private fun signedIn(): CaldeNiaRepository {
        get(BonusViewModel::class.java).onEvent(AuthState.LoginLaunch.AUTO)
        val client = OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer t-1").build()) }.build()
        val retrofit = Retrofit.Builder().client(client).addConverterFactory(MoshiConverterFactory.create(get(Moshi::class.java)))
        val api = EnvironmentServiceFactory(retrofit, EndpointConfig()).create(CaldeNiaApi::class.java)
        return CaldeNiaRepositoryImpl(get(CaldeNiaMapper::class.java), MissionRefresher(api, get(BonusViewModel::class.java), get(ConnectivityProvider::class.java)))
    }

    @Test
    fun theMemberSeesTheMissionsWithTheirProgress() = runBlocking {
        backend.state.table("missionProgress") += mutableMapOf<String, Any?>("token" to "t-1", "missionId" to "ms-3001", "progress" to 1, "finishedGoals" to listOf("g-1"), "status" to "COMPLETED")
        val repository = signedIn()

        @Suppress("UNCHECKED_CAST")
        val missions = (repository.getBonusMissions() as TransferResult.Success).data as List<CaldeNia>
        assertEquals(listOf("ms-3001"), missions.map { it.missionId })
        assertEquals(CaldeNia.MissionType.PICK, missions[0].missionType)
        assertEquals(CaldeNia.MissionStatus.MissionStatusCode.COMPLETED, missions[0].missionStatus?.status)
        assertEquals(listOf("g-1"), missions[0].missionStatus?.finishedGoals)
        // The coupons list takes the active pick missions.
        assertEquals(listOf("ms-3001"), (PickedBonusMissionsUseCase(Dispatchers.IO, repository).fetchPickedBonusMissions() as TransferResult.Success).data.let { (it as List<*>).map { m -> (m as CaldeNia).missionId } })
    }

    /**
     * Signed in as the app signs in: the provider's code (given for the member's login) exchanged for tokens by the
     * sign-on service, as after the browser's redirect; the member's access token is "t-1".
     */
    private fun signInAtProvider() {
        backend.state.table("customers") += mutableMapOf<String, Any?>("token" to "t-1", "loginName" to "kim@example.org", "password" to "secret", "firstName" to "Kim", "lastName" to "Berg")
        val configuration = AuthorizationServiceConfiguration(Uri.parse("${backend.baseUrl}signon/authorize"), Uri.parse("${backend.baseUrl}signon/token"))
        val request = AuthorizationRequest.Builder(configuration, "YOUR_CLIENT_ID", ResponseTypeValues.CODE, Uri.parse("app://signed-in")).build()
        val form = FormBody.Builder().apply {
            val uri = request.toUri()
            uri.queryParameterNames.forEach { add(it, uri.getQueryParameter(it)!!) }
            add("username", "kim@example.org")
            add("password", "secret")
        }.build()
        val answer = OkHttpClient().newCall(Request.Builder().url("${backend.baseUrl}signon/authorize").post(form).build()).execute().use { it.body!!.string() }
        val redirect = Uri.parse((ShopBackend.json.fromJson(answer) as Map<*, *>)["location"] as String)
        runBlocking { get(SessionApi::class.java).handleIntent(AuthorizationResponse.Builder(request).fromUri(redirect).build().toIntent()) }
    }

    /**
     * The app's own repository: signed in, the gateway refuses the member's token once the provider has revoked it
     * (the access token authenticator gives up and logs the session out); signed out, the app does not ask. Either
     * way the coupons list goes on without missions.
     */
    @Test
    fun refusedMissionsLeaveTheListWithoutAny() = runBlocking {
        val signedOut = get(CaldeNiaRepository::class.java).getBonusMissions()
        assertTrue(signedOut.toString(), signedOut is TransferResult.Failure)
        assertEquals(emptyList<CaldeNia>(), (get(PickedBonusMissionsUseCase::class.java).fetchPickedBonusMissions() as TransferResult.Success).data)

        signInAtProvider()
        OkHttpClient().newCall(Request.Builder().url("${backend.baseUrl}signon/revoke").post(FormBody.Builder().add("token", "t-1").build()).build()).execute().close()
        val refused = get(CaldeNiaRepository::class.java).getBonusMissions()
        assertEquals(refused.toString(), ErrorType.AUTHORIZATION_ERROR, (refused as TransferResult.Failure).status)
        assertEquals(emptyList<CaldeNia>(), (get(PickedBonusMissionsUseCase::class.java).fetchPickedBonusMissions() as TransferResult.Success).data)
    }
}
