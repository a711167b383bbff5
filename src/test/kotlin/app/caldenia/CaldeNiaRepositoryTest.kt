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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.c_2
import org.rewedigital.katana.m_2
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

    private fun <T> get(type: Class<T>): T = type.cast(c_2.f(KatanaApplication.component().f(), m_2.b(type, null)).a())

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
     * The app's own repository: signed in, the gateway refuses the request without the customer's token (the sign-on
     * stand-in gives none); signed out, the app does not ask. Either way the coupons list goes on without missions.
     */
    @Test
    fun refusedMissionsLeaveTheListWithoutAny() = runBlocking {
        val signedOut = get(CaldeNiaRepository::class.java).getBonusMissions()
        assertTrue(signedOut.toString(), signedOut is TransferResult.Failure)
        assertEquals(emptyList<CaldeNia>(), (get(PickedBonusMissionsUseCase::class.java).fetchPickedBonusMissions() as TransferResult.Success).data)

        get(BonusViewModel::class.java).onEvent(AuthState.LoginLaunch.AUTO)
        val refused = get(CaldeNiaRepository::class.java).getBonusMissions()
        assertEquals(refused.toString(), ErrorType.AUTHORIZATION_ERROR, (refused as TransferResult.Failure).status)
        assertEquals(emptyList<CaldeNia>(), (get(PickedBonusMissionsUseCase::class.java).fetchPickedBonusMissions() as TransferResult.Success).data)
    }
}
