/*
 * Builds a Katana module that configures Firebase Remote Config with an hourly minimum fetch
 * interval and XML defaults, groups three named config loaders into one set, and creates the
 * remote config provider eagerly from two injected dependencies.
 */
package app.di13

import app.promo.RemoteConfigProviderImpl as RemoteConfigProvider
import app.res.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import config.ConfigLoader as UpdateProvider
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.eagerSingleton
import org.rewedigital.katana.dsl.get
import org.rewedigital.katana.dsl.singleton
import remoteconfig.RemoteConfigProvider as ConfigUpdater

fun createModule(): Module = Module {
    // Firebase Configuration
    singleton<FirebaseRemoteConfigSettings> {
        FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3_600) // at most once an hour
            .build()
    }

    singleton<FirebaseRemoteConfig> {
        FirebaseRemoteConfig.getInstance().apply {
            // Resolved from the singleton binding above, so the Firebase instance and the module
            // share one settings object.
            val settings = get<FirebaseRemoteConfigSettings>()
            setConfigSettingsAsync(settings)
            setDefaultsAsync(R.xml.remote_config_defaults)
        }
    }

    // Each name must resolve to an UpdateProvider binding when this set is first requested;
    // entries that compare equal collapse into one.
    singleton<Set<UpdateProvider>> {
        setOf(
            get<UpdateProvider>(name = "UPDATE_PROVIDER"),
            get<UpdateProvider>(name = "ON_CONFIG_UPDATE_PROVIDER"),
            get<UpdateProvider>(name = "IN_APP_REVIEW_PROVIDER"),
        )
    }

    // Created eagerly so that the remote config is set up at module start
    eagerSingleton<ConfigUpdater> {
        RemoteConfigProvider(get(), get())
    }
}
