/*
 * Builds PushNotificationRepositoryImpl over a CouponRepository whose PushSubscriptionApi comes
 * from UrlServiceFactory, against a ShopBackend started before each test. The device token is
 * fixed to "device-1", and the caller chooses the connectivity state, so every repository in a
 * test reads and writes the same device's subscriptions on the backend. Opt-ins are read back
 * through getThematicOptins, filtered to the subscribed keys. One test adds a Batch user tag and
 * removes it again in a finally block.
 */
package app.push

import app.dispatchers.ErrorType
import app.dispatchers.TransferResult
import app.network.UrlServiceFactory
import app.network.moshi.MoshiConverterFactory
import app.pushtopic.RemotePushTopicMapper
import app.topics.model.PushTopic
import backend.ShopBackend
import com.batch.android.Batch
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import connectivity.ConnectivityProvider
import endpoints.EndpointConfig
import kotlinx.coroutines.runBlocking
import messaging.DeviceTokenProvider
import notifications.PushSubscriptionApi
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import repository.coupons.remote.CouponRepository
import retrofit2.Retrofit

/** The backend's push topics go by the device token: adding an opt-in subscribes it there, removing one unsubscribes. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationRepositoryImplTest {
    private lateinit var backend: ShopBackend

    @Before
    fun startBackend() {
        backend = ShopBackend.start()
    }

    @After
    fun stopBackend() = backend.stop()

    /**
     * Each call builds a new repository, but the fixed token makes all of them see the same
     * backend subscriptions.
     */
    private fun repository(online: Boolean = true): PushNotificationRepositoryImpl {
        val retrofit = Retrofit.Builder().client(OkHttpClient())
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
        val api = UrlServiceFactory(retrofit, EndpointConfig()).create(PushSubscriptionApi::class.java)
        val token = object : DeviceTokenProvider {
            override suspend fun fetchToken(): TransferResult = TransferResult.Success(ErrorType.SUCCESS, "device-1")
        }
        val connectivity = object : ConnectivityProvider {
            override val isConnected = online
            override val isDisconnected = !online
            // runWhenConnected runs the block whatever the online flag is, so the offline outcome
            // in the last test comes from the isConnected/isDisconnected flags, not from this
            // method.
            override suspend fun runWhenConnected(block: suspend () -> TransferResult) = block()
        }
        return PushNotificationRepositoryImpl(RuntimeEnvironment.getApplication(), CouponRepository(api, RemotePushTopicMapper(), token), connectivity)
    }

    /**
     * Keeps only the keys of topics marked subscribed. The unchecked cast assumes the Success data
     * is a List<PushTopic>.
     */
    private fun subscribed(repository: PushNotificationRepositoryImpl) = runBlocking {
        @Suppress("UNCHECKED_CAST")
        ((repository.getThematicOptins() as TransferResult.Success).data as List<PushTopic>).filter { it.isSubscribed }.map { it.key }
    }

    @Test
    fun addingAndRemovingAnOptinChangesTheDevicesSubscriptions() = runBlocking {
        val repository = repository()
        // A fresh backend starts with nothing subscribed for device-1.
        assertEquals(emptyList<String>(), subscribed(repository))
        assertEquals(ErrorType.SUCCESS, repository.addOptin("marketing_notifications_benefits").status)
        assertEquals(listOf("marketing_notifications_benefits"), subscribed(repository))
        // removeOptin's own result is not checked; only the listing after it is.
        repository.removeOptin("marketing_notifications_benefits")
        assertEquals(emptyList<String>(), subscribed(repository))
    }

    @Test
    fun tagsOnlyInOtherCollectionsGiveNoOptins() = runBlocking {
        // The tag goes into the "interests" collection, not the opt-in one, and getTagCollections
        // is expected to give nothing for it.
        Batch.User.editor().addTag("interests", "cooking").save()
        try {
            assertEquals(emptyList<String>(), (repository().getTagCollections() as TransferResult.Success).data)
        } finally {
            // Removed in finally so that a failing assertion does not leave the tag in Batch's
            // user data for later tests.
            Batch.User.data().tags.remove("interests")
        }
    }

    @Test
    fun offlineTheBackendIsNotAsked() = runBlocking {
        // Offline, addOptin reports GENERAL_ERROR. A second repository, online, then shows that
        // nothing reached the backend.
        assertEquals(ErrorType.GENERAL_ERROR, repository(online = false).addOptin("marketing_notifications_benefits").status)
        assertEquals(emptyList<String>(), subscribed(repository()))
    }
}
