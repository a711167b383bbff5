package de.mineto.app.bonus.mission.details.view

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.NavHostFragment
import app.account.BonusAccountLoader
import app.account.BonusAccountLoader2
import app.account.DefaultPreferencesLoader
import app.account.DefaultPreferencesSaver
import app.account.UserBonusAccountLoader
import app.bonus.account.BonusAccountRepository
import app.bonus.api2.CaldeNiaApi
import app.bonus.mission.CaldeNiaMapper
import app.bonus.remote.BonusAccountApi
import app.bonus.subscription.BonusSubscriptionSharedViewModel
import app.bonus4.BonusPrefsStore
import app.caldenia.CaldeNiaRepositoryImpl
import app.login2.AuthState
import app.mission.refresh.MissionRefresher
import app.missions.GoalSummaryMapper
import app.missiondetails.MissionDetailsState
import app.missiondetails.MissionDetailsViewModel
import app.missiondetails.view.MissionDetailsEvent
import app.missions.MissionMapper
import app.concurrent2.failure
import app.dispatchers.TransferResult
import androidx.lifecycle.viewModelScope
import bonus.usecase.CaldeNiaDetailsUseCase
import java.io.IOException
import kotlinx.coroutines.launch
import repository.CaldeNiaRepository
import app.navigation3.AppNavigator
import app.network.EnvironmentServiceFactory
import app.network.moshi.MoshiConverterFactory
import app.preferences2.AppPreferences
import app.res.KatanaApplication
import backend.ShopBackend
import bonus.mapper.BonusAccountMapper
import bonus.usecase.BonusMissionsWithTeaserUseCase
import bonusremote.BonusAccountRemoteSource
import com.squareup.moshi.Moshi
import connectivity.ConnectivityProvider
import de.mineto.app.app.view.MainActivity
import de.mineto.app.bonus.coupon.view.PrivoZoFragment
import endpoints.EndpointConfig
import feature.FeatureSource
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.c_2
import org.rewedigital.katana.m_2
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import profile.UserProfileStore
import push.PushNotificationAttributesProvider
import retrofit2.Retrofit
import ui.mission.MissionTeaserSharedViewModel
import usecase.ShopLoader
import viewmodel.BonusViewModel

/** The current mission's details (MissionDetailsFragment at mission_details), opened from the bonus overview's mission teaser. */
@RunWith(RobolectricTestRunner::class)
class MissionDetailsFragmentTest {
    private lateinit var backend: ShopBackend

    /** The seed's missions (a pick mission) and a current revenue mission of three goals. */
    private fun startBackend() {
        val seed = ShopBackend.loadSeed()
        val revenueMission = mapOf(
            "missionId" to "ms-4001", "missionType" to "REVENUE", "imageUrl" to null, "validFromDays" to -3, "validUntilDays" to 7,
            "text" to mapOf(
                "additionalNote" to "Nur online", "headline" to "Sammle Umsatz", "maxReward" to "15 %", "legalNote" to null,
                "redemptionNote" to "Der Coupon liegt nach dem Einkauf bereit.", "subline" to "Drei Stufen", "validity" to "Bis Sonntag",
            ),
            "goals" to listOf(50_00, 100_00, 200_00).mapIndexed { index, threshold ->
                mapOf("id" to "g-${index + 1}", "threshold" to threshold, "offer" to mapOf(
                    "discount" to mapOf("conditions" to listOf(mapOf("incentiveValue" to 5.0 * (index + 1)))), "imageUrl" to "https://img.example/bonus/goal.png",
                    "redeemableFromDays" to -3, "redeemableUntilDays" to 7,
                ))
            },
        )
        backend = ShopBackend.start(seed + ("bonusMissions" to (seed["bonusMissions"] as List<*> + revenueMission)))
    }

    private var screen: ActivityController<MainActivity>? = null

    @After
    fun stopBackend() {
        screen?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        if (::backend.isInitialized) backend.stop()
    }

    private fun <T> get(type: Class<T>): T = type.cast(c_2.f(KatanaApplication.component().f(), m_2.b(type, null)).a())

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::nodes)

    private fun composeViewIn(view: View): ComposeView? = view as? ComposeView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeViewIn(group.getChildAt(it)) } }

    /** Waits until the shown fragment of type [F] has a compose node that [found] picks. */
    @OptIn(ExperimentalComposeUiApi::class)
    private inline fun <reified F : Fragment> waitFor(host: NavHostFragment, found: (List<SemanticsNode>) -> SemanticsNode?): SemanticsNode {
        var shown: List<SemanticsNode> = emptyList()
        var waits = 0
        while (found(shown) == null && waits++ < 500) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
            host.childFragmentManager.fragments.filterIsInstance<F>().singleOrNull()?.view?.let(::composeViewIn)
                ?.let { view ->
                    // Robolectric draws nothing: measure here, or the scaffold's LazyColumn never composes its items.
                    (view.getChildAt(0) as RootForTest).measureAndLayoutForTest()
                    shown = nodes((view.getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode)
                }
        }
        return found(shown) ?: error("not shown: ${shown.flatMap(::texts)}")
    }

    /**
     * The member "t-1" of the programme (joined two days ago) with 120 € collected (the sign-on stand-in gives no token, so the activity-shared
     * subscription and teaser view models are built over a client that sends the member's); the app is started.
     */
    private fun startAsMember(): Pair<MainActivity, NavHostFragment> {
        startBackend()
        backend.state.table("bonusAccounts") += mutableMapOf<String, Any?>(
            "token" to "t-1", "reweId" to "b-1", "firstName" to "Ada", "lastName" to "Lovelace",
            // A member of two days (one of eight or more gets the current offers' push topic sheet over the overview first).
            "registrationDate" to java.time.Instant.now().minus(java.time.Duration.ofDays(2)).toString(),
        )
        backend.state.table("missionProgress") += mutableMapOf<String, Any?>("token" to "t-1", "missionId" to "ms-4001", "progress" to 120_00, "finishedGoals" to listOf("g-1", "g-2"), "status" to "ACTIVE")
        val client = OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer t-1").build()) }.build()
        val retrofit = Retrofit.Builder().client(client).addConverterFactory(MoshiConverterFactory.create(get(Moshi::class.java)))
        val services = EnvironmentServiceFactory(retrofit, EndpointConfig())
        val account = BonusAccountRepository(
            BonusAccountRemoteSource(services.create(BonusAccountApi::class.java)), get(BonusPrefsStore::class.java), get(AppPreferences::class.java),
            get(BonusAccountMapper::class.java), get(UserProfileStore::class.java),
        )
        val subscription = BonusSubscriptionSharedViewModel(
            BonusAccountLoader(Dispatchers.IO, account), get(ShopLoader::class.java), get(UserBonusAccountLoader::class.java), get(BonusAccountLoader2::class.java),
            get(DefaultPreferencesSaver::class.java), get(DefaultPreferencesLoader::class.java), get(UserProfileStore::class.java),
            get(PushNotificationAttributesProvider::class.java),
        )
        val missions = CaldeNiaRepositoryImpl(
            get(CaldeNiaMapper::class.java),
            MissionRefresher(services.create(CaldeNiaApi::class.java), get(BonusViewModel::class.java), get(ConnectivityProvider::class.java)),
        )
        val teaser = MissionTeaserSharedViewModel(
            BonusMissionsWithTeaserUseCase(Dispatchers.IO, missions, get(MissionMapper::class.java), get(GoalSummaryMapper::class.java)),
        )
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Signed in once the app has started (its start reports the sign-on stand-in's state: logged out).
        get(BonusViewModel::class.java).onEvent(AuthState.LoginLaunch.AUTO)
        // Where the fragments' ViewModelProvider(requireActivity()) finds them.
        listOf<ViewModel>(subscription, teaser).forEach { activity.viewModelStore.put("androidx.lifecycle.ViewModelProvider.DefaultKey:${it.javaClass.canonicalName}", it) }
        return activity to activity.supportFragmentManager.fragments.first { it is NavHostFragment } as NavHostFragment
    }

    /** The teaser's card on the bonus overview opens the details: the mission, its goals by progress and its notes. */
    @Test
    fun theMissionTeaserOpensTheMissionsDetails() {
        val (activity, host) = startAsMember()
        AppNavigator(host.navController).settingsPage.navigateToBonus(FeatureSource.BONUS)
        shadowOf(Looper.getMainLooper()).idle()
        // The teaser's card (120 € of the 15 % reward's goals).
        val card = waitFor<PrivoZoFragment>(host) { all ->
            all.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && nodes(it).flatMap(::texts).any { text -> "15 %" in text } }
        }
        card.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(de.mineto.app.R.id.mission_details, host.navController.currentDestination?.id)

        waitFor<MissionDetailsFragment>(host) { all -> all.firstOrNull { "Sammle Umsatz" in texts(it) } }
        val shown = texts(waitFor<MissionDetailsFragment>(host) { all -> all.firstOrNull() })
        assertTrue(shown.toString(), shown.containsAll(listOf(
            activity.getString(resources.R.string.bonus_missions_title), "Sammle Umsatz", "Drei Stufen",
            "Der Coupon liegt nach dem Einkauf bereit.", "Bis Sonntag", "Nur online",
        )))
        // Two goals reached (the second the latest), the third active: 120 € of 200 €.
        assertEquals(2, shown.count { it == activity.getString(resources.R.string.mission_goal_finished_title) })
        assertTrue(shown.toString(), shown.any { "120" in it && "200" in it })
    }

    /** The details' load fails (no missions to be had): the view model reports it and stays Loading, its placeholders shown. */
    @Test
    fun aFailedLoadKeepsTheDetailsLoading() {
        val failing = object : CaldeNiaRepository {
            override suspend fun getBonusMissions(): TransferResult = TransferResult.failure(IOException("offline"))
        }
        val viewModel = MissionDetailsViewModel(CaldeNiaDetailsUseCase(Dispatchers.Unconfined, failing, get(MissionMapper::class.java)))
        val events = mutableListOf<MissionDetailsEvent>()
        viewModel.viewModelScope.launch { viewModel.eventsFlow.collect { events += it } }
        viewModel.load(null)
        var waits = 0
        while (events.isEmpty() && waits++ < 300) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(listOf(MissionDetailsEvent.ShowLoading), events)
        assertEquals(MissionDetailsState.Loading, viewModel.stateFlow.value)
    }
}
