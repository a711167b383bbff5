/*
 * Builds a dependency module for the sign-on and login stack. Each declaration binds a type,
 * optionally qualified by a name string, to a private provider that resolves its own inputs from
 * the enclosing component by key and casts them. Providers chain through those keys. SessionApi
 * pulls in AuthStateService, LogoutRequester, SingleSignOnRequestHelper and AuthorizationService,
 * while SessionDataSource reaches the LOGIN_DATA_PREFS file through LoginStateStore. Singleton
 * declarations keep one instance per component, and factory ones build anew on each resolution.
 * Keys such as IO_CONTEXT, IO_SCOPE, BASE_HTTP_CLIENT and APPLICATION_CONTEXT are resolved here
 * but not declared in this module.
 */
package app.auth.di

import android.content.Context
import android.content.SharedPreferences
import auth.session.AuthStateStore
import auth.session.LoginStateStore
import viewmodel.BonusViewModel
import clock.ClockSource
import connectivity.ConnectivityProvider
import scope.ModuleScope
import environment.EnvironmentUrls
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext
import logging.LogcatLogger
import app.login.LoginRepositoryImpl
import app.auth3.LogoutRequester
import net.openid.appauth.AuthorizationService
import okhttp3.OkHttpClient
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import platform.BuildInfo
import registry.DefinitionRegistry
import serialization.AuthStateSerializer
import app.signon.SignOnSessionProviderImpl
import app.session2.AuthStateService
import app.session2.SessionApi
import app.session2.SingleSignOnServiceImpl
import sso.SingleSignOnRequestHelper
import app.sync4.CartDataSource
import app.sync4.SessionDataSource

object AuthModule {

    /**
     * Each declare call passes the module receiver, the bound class, a qualifier name or null, a
     * flag, the lifetime kind and the provider. The bound class does not always match what the
     * provider builds: for example, ClockSource is served by provideLogger.
     */
    fun createAuthModule(): Module = Module {

        DefinitionRegistry.declare(this, KD.a_2::class.java, null, false, Declaration.Kind.FACTORY,
            DefinitionFactory { provideAppAuthConfiguration(this) })

        // As a singleton, the one SignOnSessionProviderImpl built here is the instance that
        // AuthStateService receives as its BonusViewModel.
        DefinitionRegistry.declare(this, BonusViewModel::class.java, null, false, Declaration.Kind.SINGLETON,
            DefinitionFactory { provideTimeSource(this) })

        DefinitionRegistry.declare(this, ClockSource::class.java, null, false, Declaration.Kind.SINGLETON,
            DefinitionFactory { provideLogger(this) })

        DefinitionRegistry.declare(this, SingleSignOnRequestHelper::class.java, null, false, Declaration.Kind.FACTORY,
            DefinitionFactory { provideTokenRefresher(this) })

        DefinitionRegistry.declare(this, LoginStateStore::class.java, null, false, Declaration.Kind.FACTORY,
            DefinitionFactory { provideLoginDataStore(this) })

        // This qualifier must match the string that provideLoginDataStore resolves with.
        // SharedPreferences is bound twice, and only the qualifier tells the two files apart.
        DefinitionRegistry.declare(this, SharedPreferences::class.java, "LOGIN_DATA_PREFS", false, Declaration.Kind.FACTORY,
            DefinitionFactory { provideLoginPrefs(this) })

        DefinitionRegistry.declare(this, AuthStateStore::class.java, null, false, Declaration.Kind.FACTORY,
            DefinitionFactory { provideAuthStateStorage(this) })

        DefinitionRegistry.declare(this, SharedPreferences::class.java, "AUTH_STATE_PREFS", false, Declaration.Kind.FACTORY,
            DefinitionFactory { provideAuthStatePrefs(this) })

        DefinitionRegistry.declare(this, LogoutRequester::class.java, null, false, Declaration.Kind.FACTORY,
            DefinitionFactory { provideAuthApi(this) })

        // This is a singleton, so SessionApi and every other consumer share one AuthStateService
        // and the state it holds.
        DefinitionRegistry.declare(this, AuthStateService::class.java, null, false, Declaration.Kind.SINGLETON,
            DefinitionFactory { provideSignOnDataSource(this) })

        DefinitionRegistry.declare(this, SessionApi::class.java, null, false, Declaration.Kind.SINGLETON,
            DefinitionFactory { provideSignOnServiceImpl(this) })

        // This binding is a singleton, but it returns the SessionApi singleton itself, so both
        // keys yield the same object.
        DefinitionRegistry.declare(this, CartDataSource::class.java, null, false, Declaration.Kind.SINGLETON,
            DefinitionFactory { provideSignOnGateway(this) })

        DefinitionRegistry.declare(this, AuthorizationService::class.java, null, false, Declaration.Kind.SINGLETON,
            DefinitionFactory { provideAuthorizationService(this) })

        DefinitionRegistry.declare(this, SessionDataSource::class.java, null, false, Declaration.Kind.FACTORY,
            DefinitionFactory { provideLoginGateway(this) })
    }

    /**
     * Returns a builder-made value on SDK 26 or newer, and otherwise the static d field. Because
     * it is a factory, the SDK check reruns on each resolution. The singleton AuthorizationService
     * resolves it only once.
     */
    private fun provideAppAuthConfiguration(scope: ModuleScope): KD.a_2 {
        return if (BuildInfo.isAtLeastSdk(26)) {
            KD.a_2.b_2()
                .b(true)
                .a()
        } else {
            KD.a_2.d
        }
    }

    private fun provideTimeSource(scope: ModuleScope): BonusViewModel = SignOnSessionProviderImpl()

    private fun provideSignOnServiceImpl(scope: ModuleScope): SessionApi {
        // Arguments are resolved in constructor order. Resolving SessionApi therefore builds most
        // of this module's graph on first use.
        return SingleSignOnServiceImpl(
            scope.component().resolve(Key.of(CoroutineContext::class.java, "IO_CONTEXT"), true).value as CoroutineContext,
            scope.component().resolve(Key.of(AuthorizationService::class.java, null), true).value as AuthorizationService,
            scope.component().resolve(Key.of(AuthStateService::class.java, null), true).value as AuthStateService,
            scope.component().resolve(Key.of(LogoutRequester::class.java, null), true).value as LogoutRequester,
            scope.component().resolve(Key.of(SingleSignOnRequestHelper::class.java, null), true).value as SingleSignOnRequestHelper,
            scope.component().resolve(Key.of(ConnectivityProvider::class.java, null), true).value as ConnectivityProvider
        )
    }

    // The gateway is served by the same sign-on service singleton.
    private fun provideSignOnGateway(scope: ModuleScope): CartDataSource {
        // The cast only succeeds while SessionApi resolves to a SingleSignOnServiceImpl, which
        // provideSignOnServiceImpl ensures. Returning another SessionApi type there would make
        // this cast throw ClassCastException.
        return scope.component().resolve(Key.of(SessionApi::class.java, null), true).value as SingleSignOnServiceImpl
    }

    private fun provideAuthorizationService(scope: ModuleScope): AuthorizationService {
        return AuthorizationService(
            scope.component().resolve(Key.of(Context::class.java, "APPLICATION_CONTEXT"), true).value as Context,
            scope.component().resolve(Key.of(KD.a_2::class.java, null), true).value as KD.a_2,
        )
    }

    private fun provideSignOnDataSource(scope: ModuleScope) : AuthStateService {
        return AuthStateService(
            scope.component().resolve(Key.of(BonusViewModel::class.java, null), true).value as BonusViewModel,
            scope.component().resolve(Key.of(EnvironmentUrls::class.java, null), true).value as EnvironmentUrls,
            scope.component().resolve(Key.of(AuthStateStore::class.java, null), true).value as AuthStateStore,
            scope.component().resolve(Key.of(ConnectivityProvider::class.java, null), true).value as ConnectivityProvider
        )
    }

    private fun provideAuthApi(scope: ModuleScope): LogoutRequester {
        // As a factory, each resolution creates a new LogoutRequester, but every one shares the
        // BASE_HTTP_CLIENT instance that the component provides.
        return LogoutRequester(
            scope.component().resolve(Key.of(OkHttpClient::class.java, "BASE_HTTP_CLIENT"), true).value as OkHttpClient,
            scope.component().resolve(Key.of(ConnectivityProvider::class.java, null), true).value as ConnectivityProvider
        )
    }

    private fun provideLoginGateway(scope: ModuleScope): SessionDataSource {
        // A LoginRepositoryImpl is handed out as SessionDataSource. Each resolution gets a new
        // repository and a new LoginStateStore, yet they all read the same preference file.
        return LoginRepositoryImpl(
            scope.component().resolve(Key.of(LoginStateStore::class.java, null), true).value as LoginStateStore
        )
    }

    private fun provideLogger(scope: ModuleScope): ClockSource = LogcatLogger()

    private fun provideTokenRefresher(scope: ModuleScope): SingleSignOnRequestHelper {
        // The helper runs on the IO_SCOPE coroutine scope and shares the singleton
        // AuthorizationService with SingleSignOnServiceImpl.
        return SingleSignOnRequestHelper(
            scope.component().resolve(Key.of(CoroutineScope::class.java, "IO_SCOPE"), true).value as CoroutineScope,
            scope.component().resolve(Key.of(AuthorizationService::class.java, null), true).value as AuthorizationService,
        )
    }

    private fun provideLoginDataStore(scope: ModuleScope): LoginStateStore {
        return LoginStateStore(
            scope.component().resolve(Key.of(SharedPreferences::class.java, "LOGIN_DATA_PREFS"), true).value as SharedPreferences,
        )
    }

    private fun provideLoginPrefs(scope: ModuleScope): SharedPreferences {
        // Android caches SharedPreferences per file name within a process, so repeated factory
        // calls return the same instance and share its state. MODE_PRIVATE keeps the file readable
        // only by this app.
        return (scope.component().resolve(Key.of(Context::class.java, "APPLICATION_CONTEXT"), true).value as Context)
            .getSharedPreferences("LOGIN_DATA_PREFS", Context.MODE_PRIVATE)
    }

    private fun provideAuthStateStorage(scope: ModuleScope): AuthStateStore {
        // The store pairs the AUTH_STATE_PREFS file with AuthStateSerializer, and AuthStateService
        // is its consumer.
        return AuthStateStore(
            scope.component().resolve(Key.of(SharedPreferences::class.java, "AUTH_STATE_PREFS"), true).value as SharedPreferences,
            scope.component().resolve(Key.of(AuthStateSerializer::class.java, null), true).value as AuthStateSerializer
        )
    }

    private fun provideAuthStatePrefs(scope: ModuleScope): SharedPreferences {
        // The file name must stay identical to the qualifier AUTH_STATE_PREFS. If it differed,
        // auth state would be written to a different file than its name suggests, though
        // resolution would still succeed.
        return (scope.component().resolve(Key.of(Context::class.java, "APPLICATION_CONTEXT"), true).value as Context)
            .getSharedPreferences("AUTH_STATE_PREFS", Context.MODE_PRIVATE)
    }
}
