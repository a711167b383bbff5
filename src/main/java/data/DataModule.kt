package data

import push.PushNotificationAttributesProvider
import com.batch.android.BatchUserDataEditor
import com.batch.android.Batch
import app.batch.BatchUserAttributes
import retrofit2.Retrofit
import repository.coupons.remote.CouponRepository
import repository.PushNotificationRepository
import org.rewedigital.katana.dsl.factory
import okhttp3.OkHttpClient
import notifications.PushSubscriptionApi
import network.connectivity.ConnectivityChecker
import messaging.FcmTokenFetcher
import messaging.DeviceTokenProvider
import connectivity.ConnectivityProvider
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.squareup.moshi.Moshi
import app.pushtopic.RemotePushTopicMapper
import app.push.PushNotificationRepositoryImpl
import app.network.moshi.MoshiConverterFactory
import app.network.UrlServiceFactory
import app.network.ApiServiceFactory
import remoteconfig.RemoteConfigProvider
import org.rewedigital.katana.dsl.get
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.sync2.SyncService
import app.promo.RemoteConfigProviderImpl
import app.preferences2.AppPreferences
import app.preferences.impl.DefaultPreferencesWrapper
import android.content.Context
import endpoints.EndpointConfig
import environment.EnvironmentUrls
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.singleton

/** The module of the data layer: the environment's URLs, the repositories and their sources; it grows as the features come in. */
object DataModule {

    @JvmStatic
    fun create(): Module = Module {
        singleton<EnvironmentUrls> { EndpointConfig() }
        // The app's own flags (shown notices, seen dialogs) in the "default_preferences" file.
        singleton { AppPreferences(get<Context>("APPLICATION_CONTEXT").getSharedPreferences("default_preferences", Context.MODE_PRIVATE)) }
        singleton<SyncService> { DefaultPreferencesWrapper(get()) }
        singleton<RemoteConfigProvider> { RemoteConfigProviderImpl(FirebaseRemoteConfig.getInstance(), emptySet()) }
        // The network: JSON, the gateways' Retrofit services (base URLs from EnvironmentUrls) and whether the device is online.
        singleton { Moshi.Builder().add(KotlinJsonAdapterFactory()).build() }
        singleton("RETROFIT") { Retrofit.Builder().client(OkHttpClient()).addConverterFactory(MoshiConverterFactory.create(get<Moshi>())) }
        singleton<ApiServiceFactory>("OLD_GW_REMOTE_SOURCE_PROVIDER") { UrlServiceFactory(get("RETROFIT"), get()) }
        factory<ConnectivityProvider> { ConnectivityChecker(get("APPLICATION_CONTEXT")) }
        // The push topics: Batch's opt-in tags on the device and the backend's topics by device token.
        factory<DeviceTokenProvider> { FcmTokenFetcher() }
        factory { get<ApiServiceFactory>("OLD_GW_REMOTE_SOURCE_PROVIDER").create(PushSubscriptionApi::class.java) }
        factory { CouponRepository(get(), RemotePushTopicMapper(), get()) }
        factory<PushNotificationRepository> { PushNotificationRepositoryImpl(get("APPLICATION_CONTEXT"), get(), get()) }
        // The user's attributes at Batch (as app.batch2.createModule declares them).
        factory<BatchUserDataEditor> { Batch.User.editor() }
        singleton<PushNotificationAttributesProvider> { BatchUserAttributes(get()) }
    }
}
