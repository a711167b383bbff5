/*
 * Runs sign-in and sign-out through a single-sign-on session and keeps the signed-in user, the
 * loaded account data and the push-notification user attributes in step with it. Each public entry
 * point launches a coroutine that awaits a call through awaitAndDispatch and turns success or
 * failure into an AuthState. That state goes to updateAuthState, which passes it to
 * signOnSessionProvider via onNavigate and sets or clears the user in userProvider. init must run
 * before collection of signOnSessionProvider.state starts, because observeSignOnSession is called
 * only from init. That collector reacts to completed logouts, user-started logins and completed
 * logins, and eventsFlow carries the automatic-logout info event to the UI.
 */
package app.auth4

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.viewModelScope
import app.account.BonusAccountLoader
import app.analytics3.UserAttribute
import app.bonusdata.Subscription
import app.concurrent2.ConcurrentRunners.runPair
import app.concurrent2.ConcurrentRunners.runSix
import app.concurrent2.awaitAndDispatch
import app.concurrent2.flatMapIfSuccess
import app.concurrent2.fold
import app.customer.CustomerInfo
import app.dispatchers.TransferResult
import app.prirono.ClearRunner
import app.prirono.EbonUserLoader
import app.prirono.RefreshRunner
import app.prirono.ResetRunner
import app.prirono.UserLoader
import app.loader.AccountLoader
import app.loader.BasketRefresher
import app.loader.SingleSignOnLoader
import app.logging2.Logger2
import app.login2.AuthState
import app.login2.AutoLogoutEvent
import app.session2.SessionApi
import calrotor.GetCalroTorList
import com.batch.android.Batch
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import loyaltypoints.usecase.LoyaltyPointsResultUseCase
import push.PushNotificationAttributesProvider
import signin.LoginDataLoader
import signin.LoginDataReader
import signin.LoginDataRefresher
import signin.SignInCoordinator
import viewmodel.BonusViewModel
import app.talvorix.TimeSlotLoader
import user.ClockSource
import usecase.ShopLoader

class AuthStateViewModel(
    private val signOnSessionProvider: BonusViewModel,
    internal val userProvider: ClockSource,
    private val getUser: ResetRunner,
    internal val fetchPushId: RefreshRunner,
    internal val getPushId: ClearRunner,
    private val syncReweId: UserLoader,
    private val syncLoyaltyPoints: LoyaltyPointsResultUseCase,
    internal val isSubscribedForEbon: EbonUserLoader,
    internal val getBonusAccountData: BonusAccountLoader,
    internal val shouldShowAutomaticLogoutInfo: SignInCoordinator,
    private val setLoggedOutInfoShown: LoginDataReader,
    private val setHasBeenLoggedIn: LoginDataRefresher,
    internal val clearLoginData: LoginDataLoader,
    internal val logout: AccountLoader,
    private val revokeToken: SingleSignOnLoader,
    internal val singleSignOnService: SessionApi,
    private val mergeBasket: BasketRefresher,
    private val refreshSelectedTimeSlot: TimeSlotLoader,
    internal val deeplinkUrl: String,
    private val pushNotificationAttributesProvider: PushNotificationAttributesProvider,
    private val getCalroTorList: GetCalroTorList,
    private val getVeldeDex: ShopLoader
) : AuthViewModel(), CoroutineScope {

    /**
     * Created on first access. replay = 1 keeps the last event for collectors that subscribe
     * later, until reset() clears the replay cache.
     */
    internal val eventsFlow: MutableSharedFlow<AutoLogoutEvent> by lazy {
        createEventsFlow()
    }

    private fun createEventsFlow(): MutableSharedFlow<AutoLogoutEvent> =
        MutableSharedFlow(
            replay = 1
        )

    private companion object {}

    /**
     * The UI state is the session provider's state itself, so every onNavigate call below is what
     * the UI observes.
     */
    override fun uiState(): StateFlow<AuthState> =
        signOnSessionProvider.state

    /**
     * Binds the bare launch calls in this class to viewModelScope, so their coroutines are
     * cancelled together with the view model.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    override fun events(): SharedFlow<AutoLogoutEvent> =
        eventsFlow.asSharedFlow()

    override fun clearState() {
        launch {
            singleSignOnService.clearSession()
        }
    }

    /**
     * Loads all user data at once; if that combined result fails, it falls back to loading just
     * the customer and refreshing the push attributes from their first name.
     */
    override fun refresh() {
        launch {
            awaitAndDispatch<Any?>(
                apiCall = {
                    loadUserData()
                },
                onFailure = {
                    syncUser()
                }
            )
        }
    }

    /**
     * The drawer's logout: the same steps as a logout handed over by the session, launched by the
     * user.
     */
    override fun logout() {
        handleEvent(AuthState.LogoutLaunch.BY_USER)
    }

    /**
     * A replayed event is dropped once the state it belonged to has moved on.
     */
    override fun reset() {
        eventsFlow.resetReplayCache()
    }

    override fun refreshAuthConfig(
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        // The caller's onFailure is passed as runWithCallbacks' onError; the callbacks only ever
        // see the outcome of singleSignOnService.refresh().
        runWithCallbacks(onSuccess, onFailure)
    }

    /**
     * The token is revoked before logout runs. The logout completes whether this succeeds or
     * fails, but login data and user tags are cleared only on success.
     */
    override fun handleEvent(logoutLaunch: AuthState.LogoutLaunch) {
        launch {
            // The lambda's last expression, logout.loadAccount's result, is what decides success
            // or failure; revokeToken's return value is dropped.
            awaitAndDispatch<Any?>(
                apiCall = {
                    revokeToken()
                    logout.loadAccount()
                },
                onSuccess = {
                    clearLoginData.load()
                    clearUserTags()
                    updateAuthState(AuthState.LogoutState.LogoutStepComplete(logoutLaunch))
                },
                onFailure = {
                    updateAuthState(AuthState.LogoutState.LogoutStepComplete(logoutLaunch))
                }
            )
        }
    }

    override fun handleAction(authResult: ActivityResultLauncher<Intent>) {
        launch {
            // The first element of the pair is the session's token call, whose value is launched
            // below as the sign-in Intent; the second element only matters for whether the pair
            // succeeds.
            val launchResult = runPair(
                {
                    singleSignOnService.fetchToken(deeplinkUrl)
                },
                {
                    setLoggedOutInfoShown.read() as TransferResult
                }
            )

            // On failure the error is logged under a fixed tag and the state moves to
            // LogoutNoConfig, so the UI leaves the loading path.
            launchResult.fold<Pair<*, *>>(
                success = { (intent, _) ->
                    authResult.launch(intent as Intent)
                },
                failure = { error ->
                    Logger2.logError(
                        error.getFullMessage(),
                        error.cause,
                        "AuthStateViewModel@onAuthorization"
                    )
                    updateAuthState(AuthState.LogoutState.LogoutNoConfig)
                }
            )
        }
    }

    override fun handleResult(
        intent: Intent,
        handleDeeplinkAction: (String) -> Unit
    ) {
        launch {
            awaitAndDispatch<CustomerInfo>(
                apiCall = {
                    // The session's answer carries no value; the signed-in customer, which
                    // LoginStepComplete below takes, is loaded once the session is authorized.
                    singleSignOnService.handleIntent(intent).flatMapIfSuccess<Any?> { getUser() as TransferResult }
                },
                onSuccess = {
                    updateAuthState(
                        AuthState.LoginStep.LoginStepComplete(it)
                    )

                    // Without a data URI there is no deep link to follow.
                    intent.data?.toString()?.let(handleDeeplinkAction)
                },
                onFailure = {
                    updateAuthState(AuthState.LogoutState.LogoutNoConfig)
                }
            )
        }
    }

    /**
     * Only a true answer shows the logout info; false and failures emit nothing.
     */
    fun checkAutomaticLogoutInfo() {
        launch {
            awaitAndDispatch<Boolean>(
                apiCall = {
                    shouldShowAutomaticLogoutInfo.signIn() as TransferResult
                },
                onSuccess = { shouldShow ->
                    if (shouldShow) eventsFlow.emit(AutoLogoutEvent.ShowAutomaticLogoutInfo)
                }
            )
        }
    }

    /**
     * Same load as refresh(), but a failure clears the user's push attributes instead of retrying
     * with the customer alone.
     */
    private fun launchSessionRefresh() {
        launch {
            awaitAndDispatch<Any?>(
                apiCall = {
                    loadUserData()
                },
                onFailure = {
                    clearUserTags()
                }
            )
        }
    }

    /**
     * The first name is set at once. EBON_USER and BONUS_USER follow only if the paired load
     * succeeds; otherwise they keep their earlier values. For example, an eBon user whose
     * subscription is not Subscription.Subscribed gets EBON_USER true and BONUS_USER false.
     */
    internal fun updateFirstName(firstName: String) {
        pushNotificationAttributesProvider.setStringAttribute(UserAttribute.FIRSTNAME, firstName)

        launch {
            runPair(
                {
                    isSubscribedForEbon.execute() as TransferResult
                },
                {
                    getBonusAccountData.loadBonusAccount() as TransferResult
                }
            ).fold<Pair<*, *>>(success = {
                (isEbonUser, bonusSubscription) ->
                pushNotificationAttributesProvider.setBooleanAttribute(
                    UserAttribute.EBON_USER,
                    isEbonUser as Boolean
                )
                pushNotificationAttributesProvider.setBooleanAttribute(
                    UserAttribute.BONUS_USER,
                    bonusSubscription is Subscription.Subscribed
                )
            })
        }

        // Starts the push-id steps again alongside the attribute update, without waiting for it.
        startPeriodicSync()
    }

    /**
     * Each step runs in its own coroutine, so a failing session refresh does not stop the
     * collector or the push-id steps.
     */
    fun init() {
        observeSignOnSession()
        launchSessionRefresh()
        startPeriodicSync()
    }

    private fun observeSignOnSession() {
        launch {
            signOnSessionProvider.state.collect { state ->
                // A completed logout goes through the session's collector: one by the API (the
                // access token authenticator's) shows the automatic-logout info and logs out.
                if (state is AuthState.LogoutState.LogoutStepComplete) {
                    FlowEventCollector(this, this@AuthStateViewModel).handleState(state)
                }
                // A login the user started merges the guest basket into the account's.
                if (state is AuthState.LoginStep.LoginStepStarted && state.loginLaunch == AuthState.LoginLaunch.BY_USER) {
                    syncAll()
                }
                // Loads the user data in this collecting scope once a login completes.
                if (state is AuthState.LoginStep.LoginStepComplete) {
                    // The nested launch keeps collect free to take the next state while the six
                    // loads run; without it, the state flow would conflate any states that arrive
                    // in the meantime.
                    launch {
                        loadUserData()
                    }
                }
            }
        }
    }

    /**
     * Only a successful customer load updates the attributes; a failure is silently dropped.
     */
    private fun syncUser() {
        launch {
            awaitAndDispatch<CustomerInfo>(
                apiCall = {
                    getUser() as TransferResult
                },
                onSuccess = { user ->
                    updateFirstName(user.firstName)
                }
            )
        }
    }

    /**
     * Both callbacks default to no-ops, so callers may pass only the one they need.
     */
    private fun runWithCallbacks(
        onSuccess: () -> Unit = {},
        onError: () -> Unit = {}
    ) {
        launch {
            awaitAndDispatch<Any?>(
                apiCall = {
                    singleSignOnService.refresh()
                },
                onSuccess = {
                    onSuccess.invoke()
                },
                onFailure = {
                    onError.invoke()
                }
            )
        }
    }

    /**
     * Forwards the state before clearing the user; it is shared by login start, reported login
     * errors and completed logouts.
     */
    private fun reportAndClearUser(authState: AuthState) {
        signOnSessionProvider.onNavigate(authState)
        userProvider.clear()
    }

    /**
     * The two calls run one after the other; only refreshSelectedTimeSlot's result, the lambda's
     * last expression, reaches awaitAndDispatch, and no callbacks are given.
     */
    internal fun syncAll() {
        launch {
            awaitAndDispatch<Any?>(
                apiCall = {
                    mergeBasket.refreshBasket()
                    refreshSelectedTimeSlot.loadTimeSlot()
                }
            )
        }
    }

    /**
     * Both steps run in one coroutine, so getPushId starts only after fetchPushId has been
     * awaited; no outcome is acted on.
     */
    private fun startPeriodicSync(): Job = launch {
        awaitAndDispatch<Any?>(
            apiCall = {
                fetchPushId() as TransferResult
            }
        )

        awaitAndDispatch<Any?>(
            apiCall = {
                getPushId() as TransferResult
            }
        )
    }

    /**
     * Removes exactly the three attributes that updateFirstName sets, then drops the Batch custom
     * user identifier and saves that edit.
     */
    internal fun clearUserTags() {
        pushNotificationAttributesProvider.removeAttribute(UserAttribute.FIRSTNAME)
        pushNotificationAttributesProvider.removeAttribute(UserAttribute.EBON_USER)
        pushNotificationAttributesProvider.removeAttribute(UserAttribute.BONUS_USER)
        Batch.User.editor().setIdentifier(null).save()
    }

    /**
     * Filters states before they reach the session provider. LoginStepComplete is taken only while
     * the current state is LoginStepStarted: a completion arriving in that state navigates and
     * sets the user, while a second completion arriving afterwards returns early. LoginStepError
     * is reported only while the provider is loading, and any state without a branch is ignored.
     */
    internal fun updateAuthState(authState: AuthState) {
        // A state equal to the current one is dropped, so repeating an update neither navigates
        // nor clears the user a second time.
        if (uiState().value == authState) {
            return
        }

        when (authState) {
            is AuthState.LogoutState.LogoutCanceled -> {
                signOnSessionProvider.onNavigate(authState)
            }

            is AuthState.LogoutState.LogoutNoConfig -> {
                signOnSessionProvider.onNavigate(authState)
            }

            is AuthState.LoginStep.LoginStepStarted -> {
                reportAndClearUser(authState)
            }

            is AuthState.LoginStep.LoginStepComplete -> {
                if (signOnSessionProvider.state.value !is AuthState.LoginStep.LoginStepStarted) {
                    return
                }

                signOnSessionProvider.onNavigate(authState)
                userProvider.setUser(authState.user)
            }

            is AuthState.LoginStep.LoginStepError -> {
                if (signOnSessionProvider.isLoading()) {
                    reportAndClearUser(authState)
                }
            }

            is AuthState.LogoutState.LogoutStepComplete -> {
                reportAndClearUser(authState)
            }

            else -> {}
        }
    }

    /**
     * Runs the six loads concurrently through runSix and returns their combined result. refresh
     * and launchSessionRefresh choose their fallback from this result, while the login collector
     * ignores it.
     */
    private suspend fun loadUserData(): TransferResult =
        runSix(
            {
                setHasBeenLoggedIn.refresh()
            },
            {
                syncReweId()
            },
            {
                syncLoyaltyPoints.execute()
            },
            {
                getBonusAccountData.loadBonusAccount()
            },
            {
                getCalroTorList.fetchConsents()
            },
            {
                getVeldeDex.fetch()
            }
        )

}
