/*
 * Holds the app's AppAuth sign-on state in a MutableStateFlow and exposes it read-only as state.
 * The flow is seeded at construction by a blocking local read. Each change goes through
 * persistState, which writes the state to AuthStateStore, publishes it and reconciles the
 * BonusViewModel session with it. refreshAuthState can clear the stored state, then reads it back
 * and, when it is not authorized, fetches the service configuration once connected and under a
 * timeout, storing it through updateConfig. Auth and token responses are applied to a JSON copy of
 * the current state, and all steps are chained as TransferResult values.
 */
package app.session2

import android.net.Uri
import app.click.debounce.setStateValue
import app.concurrent2.flatMapError
import app.concurrent2.flatMapErrorSuspending
import app.concurrent2.flatMapIfSuccess
import app.concurrent2.flatMapIfSuccessSuspending
import app.concurrent2.fold
import app.concurrent2.mapIfSuccess
import app.concurrent2.mapIfSuccessAsync
import app.concurrent2.mapSuccess
import app.concurrent2.runAsyncOutcome
import app.concurrent2.runAsyncSuspend
import app.concurrent2.runSuspendOutcome
import app.concurrent2.withTimeoutOutcome
import app.dispatchers.TransferResult
import app.login2.SessionEvent
import app.logging2.AppLog
import auth.session.AuthStateStore
import connectivity.ConnectivityProvider
import environment.EnvironmentUrls
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.login2.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.TokenResponse
import viewmodel.BonusViewModel

/**
 * signOnSessionProvider is the session that reconcileSession and endSession drive, authStateLocal
 * is the only persistence used, and connection gates the network fetch of the configuration.
 */
class AuthStateService(
    private val signOnSessionProvider: BonusViewModel,
    private val environmentUrls: EnvironmentUrls,
    private val authStateLocal: AuthStateStore,
    private val connection: ConnectivityProvider
) {

    /**
     * runBlocking makes the constructor wait for the local read, so state has a value as soon as
     * the object exists; a failed load falls back to an empty AuthState().
     */
    private val stateFlow: MutableStateFlow<AuthState> =
        runBlocking {
            val loadResult = loadAuthState()
            MutableStateFlow(
                loadResult.fold(
                    success = { it },
                    failure = { AuthState() }
                )
            )
        }
    /**
     * The lazy holder returns the same stateFlow instance, so state is a read-only view of the
     * flow that persistState and runSessionUpdate write to.
     */
    private val lazyState = lazy { stateFlow }
    /**
     * Nothing in this class reassigns this field, so isInitialized returns true from construction
     * on.
     */
    private var initialized = true
    val state: StateFlow<AuthState> get() = lazyState.value
    val isInitialized: Boolean get() = initialized

    private companion object {
    }

    /**
     * Starts or ends the sign-on session so that it matches the authorization of [current].
     */
    private fun reconcileSession(
        current: AuthState,
        event: SessionEvent.LoginLaunch
    ) {
        // There are three outcomes. An authorized state forwards event unless the provider is
        // loading; an unauthorized state sends LogoutLaunch.INITIAL unless the provider is
        // enabled. In every other case, for example authorized while loading, nothing is called.
        val requireSessionActive = current.isAuthorized && !signOnSessionProvider.isLoading()
        val requireSessionReset = !current.isAuthorized && !signOnSessionProvider.isEnabled()
        when {
            requireSessionActive -> signOnSessionProvider.onEvent(event)
            requireSessionReset -> signOnSessionProvider.onAction(SessionEvent.LogoutLaunch.INITIAL)
        }
    }

    /**
     * Try load from existing 'authState' JSON or prepare initial state.
     */
    private suspend fun loadAuthState(): TransferResult<AuthState> {
        val localReadResult = authStateLocal.readAuthStateAsync()
        // The block ignores the value read and builds an empty AuthState().
        return localReadResult.mapIfSuccessAsync {
            AuthState()
        }
    }

    /**
     * Stores [config] in the auth state, unless the locally stored state is already authorized.
     */
    private suspend fun updateConfig(config: AuthorizationServiceConfiguration): TransferResult<AuthState> {
        val localRead = authStateLocal.readAuthStateAsync()
        val localReadWithConfig = localRead.flatMapIfSuccess { authState: AuthState ->
            when {
                // An authorized state is persisted unchanged and config is dropped, so the flow
                // and session are still refreshed. An unauthorized state is replaced by a new
                // AuthState(config), discarding its previous contents.
                authState.isAuthorized ->
                    persistState(
                        authState,
                        SessionEvent.LoginLaunch.INITIAL
                    )

                else -> persistState(
                    AuthState(config),
                    SessionEvent.LoginLaunch.INITIAL
                )
            }
        }.flatMapErrorSuspending {
            // Local read or write failed
            AppLog.log("AuthStateService@updateAfterConfig", "auth state local read failed")
            // Create a fresh AuthState with the new config
            persistState(
                AuthState(config),
                SessionEvent.LoginLaunch.INITIAL
            )
        }
        return localReadWithConfig
    }

    /**
     * Writes [authState] locally, publishes it and aligns the sign-on session with it.
     */
    private suspend fun persistState(
        authState: AuthState,
        sessionOriginEvent: SessionEvent.LoginLaunch
    ): TransferResult<AuthState> {
        // The write comes first, and the flow update and session reconcile run inside the
        // mapSuccess block on its result, so collectors are only notified after the write.
        return authStateLocal.writeAuthStateAsync(authState).mapSuccess { written ->
            stateFlow.setStateValue(authState)
            reconcileSession(
                current = authState,
                event = sessionOriginEvent
            )
        }
    }

    /**
     * Ends the current sign-on session.
     */
    private suspend fun endSession(): TransferResult<Unit> {
        return runAsyncOutcome {
            signOnSessionProvider.reset()
        }
    }

    /**
     * service is passed in explicitly and only its environmentUrls.configUrlUri is read; the
     * callback hands both possible results to resumeWithConfig.
     */
    private fun fetchConfiguration(
        service: AuthStateService,
        continuation: CancellableContinuation<AuthorizationServiceConfiguration>
    ) {
        AuthorizationServiceConfiguration.b(
            Uri.parse(service.environmentUrls.configUrlUri)
        ) { config, failure ->
            resumeWithConfig(continuation, config, failure)
        }
    }

    private fun resumeWithConfig(
        continuation: CancellableContinuation<AuthorizationServiceConfiguration>,
        config: AuthorizationServiceConfiguration?,
        failure: AuthorizationException?
    ) {
        // A non-null config wins even if failure is also set, and when both are null an
        // IOException is raised, so the continuation is resumed once per callback in every case.
        when {
            config != null -> continuation.resume(config)
            failure != null -> continuation.resumeWithException(failure)
            else -> continuation.resumeWithException(
                IOException(
                    "Cannot load AuthorizationServiceConfiguration"
                )
            )
        }
    }

    /**
     * response and ex both default to null; trigger is passed on to persistState and through it to
     * reconcileSession, and the persisted AuthState is reduced to Unit.
     */
    suspend fun handleAuthResponse(
        response: AuthorizationResponse? = null,
        ex: AuthorizationException? = null,
        trigger: SessionEvent.LoginLaunch
    ): TransferResult<Unit> {
        return TransferResult.runAsyncSuspend {
            // update() changes a copy of the instance held by stateFlow, so that persisting the
            // copy sets the flow to a new instance and its collectors see the new state.
            val current = AuthState.jsonDeserialize(stateFlow.value.jsonSerializeString())
            // update folds the response or exception into the copy, leaving stateFlow.value
            // untouched until persistState publishes it.
            current.update(response, ex)
            current
        }.flatMapIfSuccess { current ->
            persistState(current, trigger).mapIfSuccess { Unit }
        }
    }

    /**
     * Unlike handleAuthResponse, this returns the persisted AuthState itself.
     */
    suspend fun applyTokenResponse(
        response: TokenResponse? = null,
        ex: AuthorizationException? = null,
        trigger: SessionEvent.LoginLaunch
    ): TransferResult<AuthState> {
        // The same update of a copy happens here, but without the runAsyncSuspend wrapper used in
        // handleAuthResponse.
        val current = AuthState.jsonDeserialize(stateFlow.value.jsonSerializeString())
        current.update(response, ex)
        return persistState(current, trigger)
    }

    private suspend fun fetchServiceConfig(): TransferResult<AuthorizationServiceConfiguration> {
        // The fetch only starts through runWhenConnected, and withTimeoutOutcome bounds the wait
        // for the callback with a limit of 10_000L.
        return connection.runWhenConnected {
            TransferResult.withTimeoutOutcome(10_000L) { continuation ->
                fetchConfiguration(this@AuthStateService, continuation)
            }
        }
    }

    /**
     * Clears the stored AuthState and loads it again.
     */
    suspend fun forceRefresh(): TransferResult<AuthState> {
        // Passes force = true, so the stored state and the flow are reset before reloading.
        return refreshAuthState(force = true)
    }

    /**
     * A higher-level convenience wrapper
     */
    suspend fun ensureFresh(): TransferResult<AuthState> {
        // Also passes force = true, so it behaves the same as forceRefresh.
        return refreshAuthState(force = true)
    }

    /**
     * Loads the AuthState, clearing the stored one first if [force] is true.
     *
     * An authorized local AuthState is returned as it is. Otherwise the
     * AuthorizationServiceConfiguration is fetched and stored in the AuthState;
     * if that fails, the session is ended and the current state is returned.
     */
    suspend fun refreshAuthState(
        force: Boolean = false
    ): TransferResult<AuthState> {
        // If runSessionUpdate succeeds, the stored state is read and persisted with AUTO, which
        // republishes it and reconciles the session. The mapIfSuccessAsync step logs and yields
        // AuthState(), and only then is authorization checked.
        return runSessionUpdate(force).flatMapIfSuccess {
            authStateLocal.readAuthStateAsync()
                .flatMapIfSuccess { authState -> persistState(authState, SessionEvent.LoginLaunch.AUTO) }
                .mapIfSuccessAsync {
                    AppLog.log("AuthStateService@initAuthState", "Cannot read authStateLocal")
                    AuthState()
                }
                .flatMapIfSuccess { authState ->
                    if (authState.isAuthorized) {
                        // An authorized state is wrapped as a result without any network call.
                        runAsyncOutcome { authState }
                    } else {
                        // The failure is logged and passed on unchanged.
                        fetchServiceConfig().flatMapError { failure ->
                            AppLog.log("AuthStateService@initAuthState", "Cannot get new config")
                            failure
                        }.flatMapIfSuccess { config -> updateConfig(config) }
                            .flatMapIfSuccessSuspending {
                                AppLog.log("AuthStateService@initAuthState", "Cannot load config")
                                endSession()
                                // After ending the session, this step yields whatever the flow
                                // currently holds, which is the last state persistState or
                                // runSessionUpdate published.
                                stateFlow.value
                            }
                    }
                }
        }
    }

    suspend fun isAuthorized(): TransferResult<Boolean> {
        // The result of persistState is discarded inside the block, so a failed write still yields
        // true; mapIfSuccessAsync supplies false.
        return authStateLocal.migrateAuthState()
            .mapIfSuccess { authState: AuthState ->
                persistState(authState, SessionEvent.LoginLaunch.AUTO)
                true
            }.mapIfSuccessAsync { false }
    }

    private suspend fun runSessionUpdate(
        force: Boolean
    ): TransferResult<Unit> {
        return runSuspendOutcome {
            // Without force this returns at once and nothing is cleared.
            if (!force) return@runSuspendOutcome
            authStateLocal.clearAuthStateAsync()
                .mapSuccess {
                    // The flow is set to an empty AuthState() only after clearing the store, so
                    // collectors see the empty state before refreshAuthState reads the store
                    // again.
                    stateFlow.setStateValue(AuthState())
                }
        }
    }
}
