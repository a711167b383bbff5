/*
 * Registers Katana bindings: a new DefaultAppConfigProvider per lookup, bound as
 * AppConfigProvider, and one shared RemoteFlags instance.
 */
package app.di.shopping

import app.config.AppConfigProvider
import app.config.provider.DefaultAppConfigProvider
import flags.RemoteFlags
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import org.rewedigital.katana.dsl.singleton

fun module(): Module = Module {
    factory<AppConfigProvider> { DefaultAppConfigProvider(get(), get()) }
    singleton { RemoteFlags(get()) }
}
