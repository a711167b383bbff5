package app.auth4

import android.content.Intent
import androidx.lifecycle.viewModelScope
import app.account.BonusAccountLoader
import app.analytics3.UserAttribute
import app.bonusdata.Subscription
import app.concurrent2.awaitAndDispatch
import app.concurrent2.dispatchWithDefaults
import app.concurrent2.fold
import app.concurrent2.map
import app.concurrent2.runAsync
import app.concurrent2.runPair
import app.concurrent2.runSix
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
import launcher.ResultLauncher
import loyaltypoints.usecase.LoyaltyPointsResultUseCase
import push.PushNotificationAttributesProvider
import signin.LoginDataLoader
import signin.LoginDataReader
import signin.LoginDataRefresher
import signin.SignInCoordinator
import viewmodel.BonusViewModel
import app.talvorix2.TimeSlotLoader
import user.ClockSource
import usecase.ShopLoader

class AuthStateViewModel(
    private val signOnSessionProvider: BonusViewModel,
    private val userProvider: ClockSource,
    private val getUser: ResetRunner,
    private val fetchPushId: RefreshRunner,
    private val getPushId: ClearRunner,
    private val syncReweId: UserLoader,
    private val syncLoyaltyPoints: LoyaltyPointsResultUseCase,
    private val isSubscribedForEbon: EbonUserLoader,
    private val getBonusAccountData: BonusAccountLoader,
    private val shouldShowAutomaticLogoutInfo: SignInCoordinator,
    private val setLoggedOutInfoShown: LoginDataReader,
    private val setHasBeenLoggedIn: LoginDataRefresher,
    private val clearLoginData: LoginDataLoader,
    private val logout: AccountLoader,
    private val revokeToken: SingleSignOnLoader,
    private val singleSignOnService: SessionApi,
    private val mergeBasket: BasketRefresher,
    private val refreshSelectedTimeSlot: TimeSlotLoader,
    private val deeplinkUrl: String,
    private val pushNotificationAttributesProvider: PushNotificationAttributesProvider,
    private val getCalroTorList: GetCalroTorList,
    private val getVeldeDex: ShopLoader
) : AuthViewModel(), CoroutineScope {

    /**
     * Created on first access, so the flow exists only once events() or an emission touches it.
     */
    private val eventsFlow: MutableSharedFlow<Any> by lazy {
        createEventsFlow()
    }

    /**
     * With replay = 1, a collector that subscribes late still receives the most recently emitted
     * value.
     */
    private fun createEventsFlow(): MutableSharedFlow<Any> =
        MutableSharedFlow(
            replay = 1
        )

    private companion object

    override fun uiState(): StateFlow<AuthState> =
        signOnSessionProvider.state

    /**
     * Every launch in this class runs in viewModelScope, so all of this work is cancelled when the
     * ViewModel is cleared.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    override fun events(): SharedFlow<Any> =
        eventsFlow.asSharedFlow()

    override fun clearState() {
        launch {
            singleSignOnService.clearSession()
        }
    }

    /**
     * If loading fails, this falls back to refreshing only the user and first name.
     */
    override fun refresh() {
        launch {
            dispatchWithDefaults(
                block = {
                    loadUserData()
                },
                onError = {
                    syncUser()
                }
            )
        }
    }

    override fun logout() {
        launch {
            dispatchWithDefaults(
                block = {
                    singleSignOnService.refresh()
                    syncAll()
                }
            )
        }
    }

    override fun refreshAuthConfig(
        onSuccess: () -> Unit,
        onError: () -> Unit
    ) {
        runWithCallbacks(onSuccess, onError)
    }

    /**
     * The token is revoked before logout runs. Navigation happens whether this succeeds or fails,
     * but login data and user tags are cleared only on success.
     */
    override fun handleEvent(logoutLaunch: AuthState.LogoutLaunch) {
        launch {
            awaitAndDispatch(
                block = {
                    revokeToken.execute()
                    logout.execute()
                },
                onSuccess = {
                    clearLoginData.execute()
                    clearUserTags()
                    signOnSessionProvider.onNavigate(logoutLaunch)
                },
                onError = {
                    signOnSessionProvider.onNavigate(logoutLaunch)
                }
            )
        }
    }

    override fun handleAction(authResultLauncher: ResultLauncher) {
        launch {
            val launchResult = runPair(
                first = {
                    singleSignOnService.createAuthIntent(deeplinkUrl)
                },
                second = {
                    setLoggedOutInfoShown.execute()
                }
            )

            // The intent is launched only if both the intent creation and the logged-out flag
            // succeed. Any failure is logged and ends in LogoutNoConfig.
            launchResult.fold(
                onSuccess = { (intent, _) ->
                    authResultLauncher.launch(intent as Intent)
                },
                onFailure = { error ->
                    Logger2.logError(
                        error,
                        "AuthStateViewModel@onAuthorization"
                    )
                    updateAuthState(AuthState.LogoutState.LogoutNoConfig)
                }
            )
        }
    }

    override fun handleResult(
        intent: Intent,
        handleDeeplinkAction: (Any?) -> Any?
    ) {
        launch {
            awaitAndDispatch(
                block = {
                    singleSignOnService.handleAuthResult(intent)
                },
                onSuccess = {
                    updateAuthState(
                        AuthState.LoginStep.LoginStepComplete(it)
                    )

                    handleDeeplinkAction(intent)
                },
                onError = {
                    updateAuthState(AuthState.LogoutState.LogoutNoConfig)
                }
            )
        }
    }

    override fun checkAutomaticLogoutInfo() {
        launch {
            awaitAndDispatch(
                block = {
                    shouldShowAutomaticLogoutInfo.execute()
                },
                onSuccess = { shouldShow ->
                    eventsFlow.emit(shouldShow)
                },
                onError = {
                    eventsFlow.emit(false)
                }
            )
        }
    }

    /**
     * Unlike refresh(), a failure here clears the push attributes instead of retrying the user
     * sync.
     */
    private fun launchSessionRefresh() {
        launch {
            dispatchWithDefaults(
                block = {
                    loadUserData()
                },
                onError = {
                    clearUserTags()
                }
            )
        }
    }

    private fun updateFirstName(firstName: String) {
        // The first name is set right away. The e-bon and bonus flags follow asynchronously.
        pushNotificationAttributesProvider.setString(UserAttribute.FIRSTNAME, firstName)

        launch {
            runPair(
                first = {
                    isSubscribedForEbon.isSubscribedForEbon()
                },
                second = {
                    getBonusAccountData.loadBonusAccount()
                }
            ).map {
                (isEbonUser, bonusSubscription) ->
                pushNotificationAttributesProvider.setBoolean(
                    UserAttribute.EBON_USER,
                    isEbonUser
                )
                // Any subscription state other than Subscribed is reported as false.
                pushNotificationAttributesProvider.setBoolean(
                    UserAttribute.BONUS_USER,
                    bonusSubscription is Subscription.Subscribed
                )
            }
        }

        // Each call starts another push-id sync job.
        startPeriodicSync()
    }

    fun init() {
        // Observation is started first, so a login completing during the initial refresh still
        // triggers a load.
        observeSignOnSession()
        launchSessionRefresh()
        startPeriodicSync()
    }

    private fun observeSignOnSession() {
        launch {
            signOnSessionProvider.state.collect { state ->
                // Loads the user data in this collecting scope once a login completes.
                if (state is AuthState.LoginStep.LoginStepComplete) {
                    // This runs as a child coroutine so the collector keeps receiving states while
                    // the load is in progress.
                    launch {
                        loadUserData()
                    }
                }
            }
        }
    }

    private fun syncUser() {
        launch {
            runAsync(
                block = {
                    updateFirstName(getUser.runUserUpdate().firstName)
                },
                onSuccess = { },
                onError = { }
            )
        }
    }

    private fun runWithCallbacks(
        onSuccess: () -> Unit = {},
        onError: () -> Unit = {}
    ) {
        launch {
            awaitAndDispatch(
                block = {
                    singleSignOnService.refreshConfig()
                },
                onSuccess = {
                    onSuccess.invoke()
                },
                onError = {
                    onError.invoke()
                }
            )
        }
    }

    private fun reportAndClearUser(authState: AuthState) {
        // Navigation happens before the user is cleared.
        signOnSessionProvider.onNavigate(authState)
        userProvider.clear()
    }

    /**
     * The basket is merged before the time slot refresh. Failures of either are ignored.
     */
    private fun syncAll() {
        launch {
            awaitAndDispatch(
                block = {
                    mergeBasket.merge()
                    refreshSelectedTimeSlot.refresh()
                },
                onSuccess = { },
                onError = { }
            )
        }
    }

    /**
     * The fetch and the clear run one after the other in a single coroutine, once per call.
     */
    private fun startPeriodicSync(): Job = launch {
        dispatchWithDefaults(
            block = {
                fetchPushId.fetch()
            }
        )

        dispatchWithDefaults(
            block = {
                getPushId.runClear()
            },
            onError = { }
        )
    }

    private fun clearUserTags() {
        pushNotificationAttributesProvider.clear(UserAttribute.FIRSTNAME)
        pushNotificationAttributesProvider.clear(UserAttribute.EBON_USER)
        pushNotificationAttributesProvider.clear(UserAttribute.BONUS_USER)
        // A null identifier detaches the Batch installation from the user.
        Batch.User.editor().setIdentifier(null).save()
    }

    private fun updateAuthState(authState: AuthState) {
        // Applying the current state again is a no-op, so it does not navigate twice or clear the
        // user twice.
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
                // A completed login is applied only after a started one. From any other state it
                // is dropped, so no user is set.
                if (signOnSessionProvider.state.value !is AuthState.LoginStep.LoginStepStarted) {
                    return
                }

                signOnSessionProvider.onNavigate(authState)
                userProvider.setUser(authState.user)
            }

            is AuthState.LoginStep.LoginStepError -> {
                // An error resets the session only while the provider reports loading. Otherwise
                // it is ignored.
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
     * Callers pass different error handlers: refresh() retries the user sync, and
     * launchSessionRefresh() clears tags.
     */
    private suspend fun loadUserData() {
        runSix(
            first = {
                setHasBeenLoggedIn.refresh()
            },
            second = {
                syncReweId.execute()
            },
            third = {
                syncLoyaltyPoints.execute()
            },
            fourth = {
                getBonusAccountData.loadBonusAccount()
            },
            fifth = {
                getCalroTorList.fetchConsents()
            },
            sixth = {
                getVeldeDex.fetch()
            }
        )
    }

}
