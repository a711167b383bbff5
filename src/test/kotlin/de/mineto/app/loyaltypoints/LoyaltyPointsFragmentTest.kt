package de.mineto.app.loyaltypoints

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigator
import app.login2.AuthState
import app.loyalty.LoyaltyPointsStorage
import app.loyalty.api.LoyaltyPointsApi as CampaignApi
import app.loyalty.api2.LoyaltyPointsApi
import app.loyalty.local.LoyaltyPointsLocalRepository
import app.loyalty.mapper.LoyaltyPointsCampaignRepository as CampaignRemoteSource
import app.loyalty.repository.LoyaltyPointsRepository
import app.network.EnvironmentServiceFactory
import app.network.moshi.MoshiConverterFactory
import app.res.KatanaApplication
import backend.ShopBackend
import com.squareup.moshi.Moshi
import connectivity.ConnectivityProvider
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import de.mineto.app.data.loyaltydata.loyaltypointsdata.model.repository.LoyaltyPointsRepositoryData
import de.mineto.app.repository.loyaltydata.campaigndata.repository.model.LoyaltyPointsCampaignData.Booklet.Status
import endpoints.EndpointConfig
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import loyalty.points.LoyaltyPointsRepositoryImpl
import loyalty2.LoyaltyPointsSyncer
import loyaltypoints.LoyaltyPointsViewModel
import loyaltypoints.LoyaltyPointsViewModel.ViewState
import loyaltypoints.campaign.LoyaltyPointsCampaignRepositoryImpl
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
import profile.UserProfileStore
import retrofit2.Retrofit
import viewmodel.BonusViewModel

/** The loyalty points tab (LoyaltyPointsFragment) and the campaign it shows. */
@RunWith(RobolectricTestRunner::class)
class LoyaltyPointsFragmentTest {
    private val backend = ShopBackend.start()

    @After
    fun stopBackend() = backend.stop()

    private fun <T> get(type: Class<T>): T = type.cast(c_2.f(KatanaApplication.component().f(), m_2.b(type, null)).a())

    private fun idle(times: Int = 1, done: () -> Boolean = { false }) {
        var waits = 0
        while (waits++ < times && !done()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun selectingTheLoyaltyTabWithNobodySignedInOpensTheLoginPage() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // The login page comes with the login part; a plain destination stands in its place here.
        val navigator = activity.navController.navigatorProvider.getNavigator(FragmentNavigator::class.java)
        activity.navController.graph.addDestination(
            FragmentNavigator.Destination(navigator).apply { id = R.id.destination; setClassName(Fragment::class.java.name) }
        )

        activity.bottomNavigationView.selectedItemId = R.id.nav_graph_loyalty_points
        idle(50)

        // The tab's screen asked for the login, to come back to the loyalty points overview.
        val entry = activity.navController.currentBackStackEntry!!
        assertEquals(R.id.destination, entry.destination.id)
        assertEquals(R.id.loyaltyPointsOverview, entry.arguments?.getInt("navDestination"))
        assertEquals(R.id.loyaltyPointsOverview, activity.navController.previousBackStackEntry?.destination?.id)
    }

    @Test
    fun aSignedInCustomerSeesTheCampaignWithTheirBooklets() {
        // The customer "t-1" has collected 13 points, 2 of them from opt-in offers.
        backend.state.table("loyaltyPoints") += mutableMapOf<String, Any?>(
            "token" to "t-1", "loyaltyPointsId" to "lp-t1", "points" to 13, "pointsPerBooklet" to 10,
            "campaignActive" to true, "optInPoints" to 2,
        )
        val viewModel = LoyaltyPointsViewModel(signedInSyncer())
        // A returning customer: the points shown before are stored.
        runBlocking { get(LoyaltyPointsLocalRepository::class.java).saveLoyaltyPointsData(LoyaltyPointsRepositoryData("lp-t1", 5, 10, true)) }

        viewModel.loadData()
        idle(500) { viewModel.state.value !is ViewState.Loading }

        val content = viewModel.state.value as ViewState.Content
        assertEquals("Treuepunkte Küche", content.loyaltyPointsCampaign.title)
        assertEquals(listOf(Status.COMPLETE to 10, Status.INCOMPLETE to 3), content.booklets.map { it.status to it.collectedPoints })
        val current = content.booklets.last().labeledPoints
        assertEquals(1 to 2, current.regularPoints to current.optInPoints)
    }

    @Test
    fun withoutStoredPointsTheCampaignIsNotLoaded() {
        val viewModel = LoyaltyPointsViewModel(signedInSyncer())
        runBlocking { get(LoyaltyPointsLocalRepository::class.java).clearLoyaltyPointsData() }

        viewModel.loadData()
        idle(500) { viewModel.state.value !is ViewState.Loading }

        assertTrue(viewModel.state.value.toString(), viewModel.state.value is ViewState.NetworkError || viewModel.state.value is ViewState.LoadingError)
    }

    /** As the app's graph builds the syncer, with the customer "t-1" signed in (its token on each request). */
    private fun signedInSyncer(): LoyaltyPointsSyncer {
        get(BonusViewModel::class.java).onEvent(AuthState.LoginLaunch.AUTO)
        val client = OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer t-1").build()) }.build()
        val retrofit = Retrofit.Builder().client(client).addConverterFactory(MoshiConverterFactory.create(get(Moshi::class.java)))
        val services = EnvironmentServiceFactory(retrofit, EndpointConfig())
        // The shop state (bound by another part) is not looked at here.
        val profile = Proxy.newProxyInstance(UserProfileStore::class.java.classLoader, arrayOf(UserProfileStore::class.java)) { _, method, _ ->
            if (method.name == "getPrivacySettings") app.checkout4.ShopState.UserData() else Unit
        } as UserProfileStore
        val session = get(BonusViewModel::class.java)
        val points = LoyaltyPointsRepositoryImpl(
            get(LoyaltyPointsLocalRepository::class.java),
            LoyaltyPointsRepository(services.create(LoyaltyPointsApi::class.java), session, get(ConnectivityProvider::class.java)),
            profile,
        )
        val campaign = LoyaltyPointsCampaignRepositoryImpl(
            CampaignRemoteSource(services.create(CampaignApi::class.java)), get(LoyaltyPointsStorage::class.java), session,
        )
        return LoyaltyPointsSyncer(Dispatchers.IO, points, campaign)
    }
}
