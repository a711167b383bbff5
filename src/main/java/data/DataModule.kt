package data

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
    }
}
