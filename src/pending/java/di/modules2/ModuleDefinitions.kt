/*
 * Declares a Katana module for user preferences, mappers, remote services and the user repository.
 * Every binding is a factory, so each lookup builds a new instance. Context and ApiServiceFactory
 * are resolved by name and are not declared here, so those names must resolve when a dependency is
 * requested. The stores share one named SharedPreferences binding, and the remote source and
 * repository are assembled last from the bindings above.
 */
package di.modules2

import android.content.Context
import android.content.SharedPreferences
import batch.BatchApiKeyProvider
import batch.BatchApiKeyProviderImpl
import app.network.ApiServiceFactory
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import userapi.GwApi
import userapi.GwService
import userapi.OldGwService
import app.user.repository.UserRepository
import usermapping.AccountIdMapper
import usermapping.RegistrationMapper
import usermapping.UserMapper
import userprefs.AccountIdStore
import userprefs.AccountIdTokenStore
import app.prefs.BatchPushIdStore
import app.prefs.LastBonusTransactionStore
import app.prefs.UserStore
import userremote.UserRemoteSource
import app.repository.user.UserRepositoryImpl

/**
 * Builds a new module with the user preferences, mappers, remote services and the user repository.
 */
fun createUserModule() = Module {
  factory<BatchApiKeyProvider> { BatchApiKeyProviderImpl(get("APPLICATION_CONTEXT")) }
  factory { UserMapper() }
  factory { RegistrationMapper() }
  factory { AccountIdMapper(get()) }
  // This is the only named preferences binding, and every store below reads it by the same name,
  // so they all share one private file.
  factory<SharedPreferences>("USER_PREFERENCES") {
    get<Context>("APPLICATION_CONTEXT").getSharedPreferences("USER_PREFERENCES", Context.MODE_PRIVATE)
  }
  factory { UserStore(get("USER_PREFERENCES")) }
  factory { AccountIdStore(get("USER_PREFERENCES"), get()) }
  factory { AccountIdTokenStore(get("USER_PREFERENCES")) }
  factory { BatchPushIdStore(get("USER_PREFERENCES")) }
  factory { LastBonusTransactionStore(get("USER_PREFERENCES")) }
  // Two differently named factories are used here, and GwService and GwApi both come from the same
  // one.
  factory { get<ApiServiceFactory>("OLD_GW_REMOTE_SOURCE_PROVIDER").create(OldGwService::class.java) }
  factory { get<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER").create(GwService::class.java) }
  factory { get<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER").create(GwApi::class.java) }
  // Each of the eight get() calls is resolved by the type of the matching constructor parameter,
  // so each of those types needs exactly one unnamed binding.
  factory { UserRemoteSource(get(), get(), get(), get(), get(), get(), get(), get()) }
  factory<UserRepository> { UserRepositoryImpl(get(), get(), get(), get(), get(), get(), get(), get()) }
}
