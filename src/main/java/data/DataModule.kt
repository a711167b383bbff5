package data

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import android.content.Context
import app.state.flows.PermissionStore
import app.permission.RefundState
import app.permission.PermissionProvider
import app.permission.PermissionFlowProvider
import app.permission.IoRepository
import androidx.core.content.pm.PackageInfoCompat
import app.promo.ForceUpdateProvider
import flags.RemoteFlags
import app.batch.BatchUserAttributes
import app.bonus.account.BonusAccountRepository
import app.bonus.remote.BonusAccountApi
import app.bonus4.BonusPrefsStore
import app.coroutines.SuspendingSource
import app.login.LoginRepositoryImpl
import app.network.ApiServiceFactory
import app.network.EnvironmentServiceFactory
import app.network.UrlServiceFactory
import app.network.moshi.MoshiConverterFactory
import app.preferences.impl.DefaultPreferencesWrapper
import app.preferences2.AppPreferences
import app.promo.RemoteConfigProviderImpl
import app.push.PushNotificationRepositoryImpl
import app.pushtopic.RemotePushTopicMapper
import app.session2.SessionApi
import app.signon.SignOnSessionProviderImpl
import app.sync2.SyncService
import app.sync4.CartDataSource
import app.sync4.SessionDataSource
import auth.session.LoginStateStore
import bonus.mapper.BonusAccountMapper
import bonusremote.BonusAccountRemoteSource
import com.batch.android.Batch
import com.batch.android.BatchUserDataEditor
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import connectivity.ConnectivityProvider
import endpoints.EndpointConfig
import environment.EnvironmentUrls
import logging.LogcatLogger
import messaging.DeviceTokenProvider
import messaging.FcmTokenFetcher
import network.connectivity.ConnectivityChecker
import notifications.PushSubscriptionApi
import okhttp3.OkHttpClient
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import org.rewedigital.katana.dsl.singleton
import push.PushNotificationAttributesProvider
import remoteconfig.RemoteConfigProvider
import repository.PushNotificationRepository
import repository.coupons.remote.CouponRepository
import retrofit2.Retrofit
import signon.SignOnServiceStandIn
import user.ClockSource
import viewmodel.BonusViewModel

/** The module of the data layer: the environment's URLs, the repositories and their sources; it grows as the features come in. */
object DataModule {

    @JvmStatic
    fun create(): Module = Module {
        singleton<EnvironmentUrls> { EndpointConfig() }
        // Play's in-app updates (MainActivity's force-update check).
        singleton<AppUpdateManager> { AppUpdateManagerFactory.create(get<Context>("APPLICATION_CONTEXT")) }
        singleton<ConnectivityProvider> { ConnectivityChecker(get<Context>("APPLICATION_CONTEXT")) }
        // The app's own flags (shown notices, seen dialogs) in the "default_preferences" file.
        singleton { AppPreferences(get<Context>("APPLICATION_CONTEXT").getSharedPreferences("default_preferences", Context.MODE_PRIVATE)) }
        singleton<SyncService> { DefaultPreferencesWrapper(get()) }
        singleton<RemoteConfigProvider> { RemoteConfigProviderImpl(FirebaseRemoteConfig.getInstance(), emptySet()) }
        // The network: JSON, the gateways' Retrofit services (base URLs from EnvironmentUrls).
        singleton { Moshi.Builder().add(KotlinJsonAdapterFactory()).build() }
        singleton("RETROFIT") { Retrofit.Builder().client(OkHttpClient()).addConverterFactory(MoshiConverterFactory.create(get<Moshi>())) }
        singleton<ApiServiceFactory>("OLD_GW_REMOTE_SOURCE_PROVIDER") { UrlServiceFactory(get("RETROFIT"), get()) }
        singleton<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER") { EnvironmentServiceFactory(get("RETROFIT"), get()) }
        // The bonus account: the gateway's, and the subscribed user stored in the "rewe_bonus" file.
        factory { get<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER").create(BonusAccountApi::class.java) }
        factory { BonusAccountRemoteSource(get()) }
        factory { BonusPrefsStore(get<Context>("APPLICATION_CONTEXT").getSharedPreferences("rewe_bonus", Context.MODE_PRIVATE)) }
        factory { BonusAccountMapper() }
        factory<SuspendingSource> { BonusAccountRepository(get(), get(), get(), get(), get()) }
        // The push topics: Batch's opt-in tags on the device and the backend's topics by device token.
        factory<DeviceTokenProvider> { FcmTokenFetcher() }
        factory { get<ApiServiceFactory>("OLD_GW_REMOTE_SOURCE_PROVIDER").create(PushSubscriptionApi::class.java) }
        factory { CouponRepository(get(), RemotePushTopicMapper(), get()) }
        factory<PushNotificationRepository> { PushNotificationRepositoryImpl(get("APPLICATION_CONTEXT"), get(), get()) }
        // The user's attributes at Batch (as app.batch2.createModule declares them).
        factory<BatchUserDataEditor> { Batch.User.editor() }
        singleton<PushNotificationAttributesProvider> { BatchUserAttributes(get()) }
        // Sign-on: the session state, the signed-in user, the sign-on service (one instance
        // serves both of its interfaces) and the login flags.
        singleton<BonusViewModel> { SignOnSessionProviderImpl() }
        singleton<ClockSource> { LogcatLogger() }
        singleton<SessionApi> { SignOnServiceStandIn(get()) }
        singleton<CartDataSource> { get<SessionApi>() as SignOnServiceStandIn }
        factory { LoginStateStore(get("LOGIN_DATA_PREFS")) }
        factory<SessionDataSource> { LoginRepositoryImpl(get()) }
        // The remote feature flags (AppNavigator's shop navigator), as app.di.shopping declares them.
        singleton { RemoteFlags(get()) }
        // The force-update check against the installed version (UpdateViewModel), as injection.AppModules declares it.
        singleton("UPDATE_PROVIDER") {
            val context = get<Context>("APPLICATION_CONTEXT")
            ForceUpdateProvider(PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)))
        }
        // Runtime permissions (MainActivity asks for the notification permission), as di9 declares them.
        singleton<IoRepository> { PermissionFlowProvider(get("IO_DISPATCHER")) }
        factory { PermissionStore(get<Context>("APPLICATION_CONTEXT").getSharedPreferences("PermissionSettings", Context.MODE_PRIVATE)) }
        singleton<PermissionProvider> { RefundState(get(), get()) }
    }
}
