/*
 * Runs CaldeNiaDetailsUseCase over a CaldeNiaRepositoryImpl and MissionMapper built by hand,
 * fetching missions from a local ShopBackend through Retrofit with a fixed bearer token. One test
 * adds a revenue mission with three goals plus a progress record to the backend and checks the
 * mapped texts and each goal's state; the other keeps only the seed's missions and expects a
 * Failure. startBackend must run before useCase, and stopBackend shuts the backend after each
 * test.
 */
package bonus.usecase

import app.bonus.api2.CaldeNiaApi
import app.bonus.mission.CaldeNiaMapper
import app.caldenia.CaldeNiaRepositoryImpl
import app.dispatchers.TransferResult
import app.login2.AuthState
import app.mission.model.GoalState
import app.mission.model.MissionDetailsData
import app.mission.refresh.MissionRefresher
import app.missions.CurrentMissionFinder
import app.missions.GoalProgressMapper
import app.missions.GoalRewardMapper
import app.missions.MissionActiveDaysMapper
import app.missions.MissionMapper
import app.missions.SortedGoalMapper
import app.network.EnvironmentServiceFactory
import app.network.moshi.MoshiConverterFactory
import app.res.KatanaApplication
import backend.ShopBackend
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
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import viewmodel.BonusViewModel

/** A mission's details (the current revenue mission and its goals) from the customer's missions (GET /api/bonus/missions). */
@RunWith(RobolectricTestRunner::class)
class CaldeNiaDetailsUseCaseTest {
    /**
     * Revenue mission in the backend's JSON shape. Thresholds are listed out of order (10000,
     * 5000, 20000 cents), so the mapping has to sort them; goal n's discount is 5.0 * n, giving
     * 5.0, 10.0 and 15.0 for g-1 to g-3.
     */
    private val revenueMission = mapOf(
        "missionId" to "ms-4001", "missionType" to "REVENUE", "imageUrl" to null, "validFromDays" to -3, "validUntilDays" to 7,
        "text" to mapOf(
            "additionalNote" to "Nur online", "headline" to "Sammle Umsatz", "maxReward" to "15 %", "legalNote" to "Es gelten die Teilnahmebedingungen.",
            "redemptionNote" to "Der Coupon liegt nach dem Einkauf bereit.", "subline" to "Drei Stufen", "validity" to "Bis Sonntag",
        ),
        "goals" to listOf(100_00, 50_00, 200_00).mapIndexed { index, threshold ->
            mapOf("id" to "g-${index + 1}", "threshold" to threshold, "offer" to mapOf(
                "discount" to mapOf("conditions" to listOf(mapOf("incentiveValue" to 5.0 * (index + 1)))), "imageUrl" to "https://img.example/bonus/goal.png",
                "redeemableFromDays" to -3, "redeemableUntilDays" to 7,
            ))
        },
    )
    private lateinit var backend: ShopBackend

    /** The seed's missions (a pick mission), and with [revenue] the revenue mission above too. */
    private fun startBackend(revenue: Boolean) {
        val seed = ShopBackend.loadSeed()
        // With revenue the mission is appended to the seed's bonusMissions list, replacing that
        // key in the seed map; otherwise the seed is used unchanged.
        backend = ShopBackend.start(if (revenue) seed + ("bonusMissions" to (seed["bonusMissions"] as List<*> + revenueMission)) else seed)
    }

    @After
    fun stopBackend() = backend.stop()

    private fun <T> get(type: Class<T>): T = type.cast(ComponentContext.resolve(KatanaApplication.component().context(), Key.of(type, null)).value)

    /** The use case over the app's repository, with the member "t-1" signed in (its token on each request). */
    private fun useCase(): CaldeNiaDetailsUseCase {
        get(BonusViewModel::class.java).onEvent(AuthState.LoginLaunch.AUTO)
        val client = OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer t-1").build()) }.build()
        // Uses the Moshi instance bound in the app's graph, so the adapters registered there
        // apply.
        val retrofit = Retrofit.Builder().client(client).addConverterFactory(MoshiConverterFactory.create(get(Moshi::class.java)))
        val api = EnvironmentServiceFactory(retrofit, EndpointConfig()).create(CaldeNiaApi::class.java)
        val repository = CaldeNiaRepositoryImpl(get(CaldeNiaMapper::class.java), MissionRefresher(api, get(BonusViewModel::class.java), get(ConnectivityProvider::class.java)))
        // SortedGoalMapper is created twice, once for MissionMapper itself and once inside
        // GoalProgressMapper.
        val mapper = MissionMapper(CurrentMissionFinder(), MissionActiveDaysMapper(), GoalRewardMapper(), SortedGoalMapper(), GoalProgressMapper(SortedGoalMapper()))
        return CaldeNiaDetailsUseCase(Dispatchers.IO, repository, mapper)
    }

    /** Goals in threshold order: the last one reached is the latest, the first one not reached is active, the rest wait. */
    @Test
    fun theRevenueMissionShowsItsGoalsByProgress() = runBlocking {
        startBackend(revenue = true)
        // Progress of 12000 cents passes the 5000 and 10000 thresholds but not 20000, matching
        // finishedGoals g-2 and g-1; the record carries token t-1, the token the interceptor
        // sends.
        backend.state.table("missionProgress") += mutableMapOf<String, Any?>("token" to "t-1", "missionId" to "ms-4001", "progress" to 120_00, "finishedGoals" to listOf("g-2", "g-1"), "status" to "ACTIVE")

        val details = (useCase().fetchCaldeNiaDetails() as TransferResult.Success).data as MissionDetailsData
        assertEquals(listOf("ms-4001", "Sammle Umsatz", "Drei Stufen", "Nur online", "Bis Sonntag"),
            listOf(details.id, details.title, details.subtitle, details.additionalInfo, details.validityInfo))
        // The redemption info joins the redemption note and the legal note with a blank line
        // between them.
        assertEquals("Der Coupon liegt nach dem Einkauf bereit.\n\nEs gelten die Teilnahmebedingungen.", details.redemptionInfo)
        val states = details.goals.map { it.description }
        // In threshold order: g-2 (5000) is finished earlier, g-1 (10000) finished latest, and g-3
        // (20000) is active with 12000 of 20000 cents collected.
        assertEquals(GoalState.FinishedPrevious, states[0])
        assertTrue(states[1].toString(), states[1] is GoalState.FinishedLatest)
        assertEquals(120_00, (states[2] as GoalState.Active).collectedRevenue.cents)
        assertEquals(200_00, (states[2] as GoalState.Active).threshold.cents)
    }

    /** Without a current revenue mission (the member has only the seed's pick mission) the details fail instead of throwing. */
    @Test
    fun withoutARevenueMissionTheDetailsFail() = runBlocking {
        startBackend(revenue = false)
        val result = useCase().fetchCaldeNiaDetails()
        assertTrue(result.toString(), result is TransferResult.Failure)
    }
}
