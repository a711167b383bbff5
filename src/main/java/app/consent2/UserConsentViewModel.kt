/*
 * Drives a consent layer through the Usercentrics SDK: it initializes the SDK, asks whether
 * consent is already settled, and if not reads the SDK's consents, filters them into tracking
 * services, saves them and announces them. Outcomes reach the UI through two flows: a state flow
 * for Initial, Loading and Loaded, and a replaying event flow for ConsentSaved and
 * ConsentsUpdated. Every coroutine runs in the ViewModel's own scope. Any failure while getting
 * the SDK or consents sets Loaded with a count that rises on each such setting. When the SDK is
 * not ready, initialization is retried.
 */
package app.consent2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.tracking.TrackingService
import com.usercentrics.sdk.Usercentrics as UsercentricsFacade
import com.usercentrics.sdk.UsercentricsOptions
import com.usercentrics.sdk.UsercentricsSDK as UsercentricsSdkWrapper
import com.usercentrics.sdk.models.common.UsercentricsLoggerLevel
import app.concurrent2.awaitAndDispatch
import consentmodel.UserConsentEvent
import consentmodel.UserConsentState
import app.adobe.url.ConsentReadyChecker
import app.adobe.url.TrackerConsentsSaver
import app.adobe.url.UsercentricsConsentFilter
import app.click.debounce.emitSuspend
import app.click.debounce.setStateValue
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.logging2.Logger2

class UserConsentViewModel(
    private val appContext: Context,
    private val updateTrackerUserConsents: TrackerConsentsSaver,
    private val getTrackerUserConsents: UsercentricsConsentFilter,
    private val showUserConsentLayer: ConsentReadyChecker,
) : ViewModel(),
    CoroutineScope {
    /**
     * Starts as Initial; consentCount reads the current value to derive the next Loaded count.
     */
    private val stateFlow by lazy { MutableStateFlow<UserConsentState>(UserConsentState.Initial) }
    /**
     * Because replay is 1, a collector that subscribes late still receives the last event, such as
     * a ConsentSaved emitted before the screen began collecting.
     */
    private val eventFlow by lazy { MutableSharedFlow<UserConsentEvent>(replay = 1) }

    /**
     * Reusing viewModelScope's context means every launch here is cancelled when the ViewModel is
     * cleared.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    /**
     * Initializes the Usercentrics SDK for the user consent layer.
     */
    fun initUsercentrics() {
        // Initialization errors are logged and swallowed, so callers continue;
        // withUsercentricsInstance calls this again when readiness fails.
        try {
            val options =
                UsercentricsOptions(
                    settingsId = "YOUR_SETTINGS_ID",
                    loggerLevel = UsercentricsLoggerLevel.NONE,
                    consentMediation = true,
                )
            Logger2.logDebug(
                message = "Initializing Usercentrics SDK for the user consent layer with settingsId:YOUR_SETTINGS_ID",
                tag = "UserConsentViewModel@initUsercentrics",
            )
            UsercentricsFacade.initialize(appContext, options)
        } catch (e: Exception) {
            Logger2.logSafely(
                message = "Failed to instantiate Usercentrics SDK!",
                throwable = e,
                tag = "UserConsentViewModel@initUsercentrics",
            )
        }
    }

    val events: SharedFlow<UserConsentEvent>
        get() = eventFlow.asSharedFlow()
    val state: StateFlow<UserConsentState>
        get() = stateFlow.asStateFlow()

    /**
     * Observes user consent updates and sends state updates accordingly.
     */
    fun observeUserConsentUpdates(onUserConsentUpdated: (List<TrackingService>) -> Unit) {
        // The block runs only when the SDK reports ready; otherwise no consents are read and the
        // callback is not invoked.
        withUsercentricsInstance { usercentricsSDK ->
            launch {
                // On success, state becomes Loading and the consents are saved and emitted before
                // onUserConsentUpdated is called. On failure, state becomes Loaded with the next
                // count and the error is logged.
                awaitAndDispatch(
                    apiCall = {
                        getTrackerUserConsents.filterConsents(usercentricsSDK.getConsents())
                    },
                    onSuccess = { userConsents: List<TrackingService> ->
                        stateFlow.setStateValue(
                            value = UserConsentState.Loading,
                        )
                        applyUserConsents(consents = userConsents)
                        onUserConsentUpdated(userConsents)
                    },
                    onFailure = { error ->
                        stateFlow.setStateValue(
                            value =
                                UserConsentState.Loaded(
                                    count = consentCount(),
                                ),
                        )
                        Logger2.logErrorDetails(
                            error = error,
                            tag = "UserConsentViewModel@onUserConsentUpdated",
                        )
                    },
                )
            }
        }
    }

    /**
     * Checks whether the consent layer is to be shown or to transmit back to caller
     */
    fun observeConsentState() {
        // Decides between skipping the layer and reading consents, based on whether
        // awaitConsentReady reports consent as already given.
        launch {
            awaitAndDispatch(
                apiCall = {
                    showUserConsentLayer
                        .awaitConsentReady()
                },
                onSuccess = { isAlreadyConsented: Boolean ->
                    if (isAlreadyConsented) {
                        eventFlow.emitSuspend(
                            UserConsentEvent.ConsentSaved,
                        )
                    } else {
                        // The callback is a no-op, so on this path results reach the UI only
                        // through state and events.
                        observeUserConsentUpdates { }
                    }
                },
                onFailure = { error ->
                    stateFlow.setStateValue(
                        value =
                            UserConsentState.Loaded(
                                count = consentCount(),
                            ),
                    )
                    Logger2.logErrorDetails(
                        error = error,
                        tag = "UserConsentViewModel@checkUserConsent",
                    )
                },
            )
        }
    }

    /**
     * When the SDK is not ready, the failure branch sets Loaded, starts initialization again, and
     * logs the error unless it is the known no-network message.
     */
    private fun withUsercentricsInstance(function: (UsercentricsSdkWrapper) -> Unit) {
        UsercentricsFacade.isReady(
            onSuccess = {
                function(UsercentricsFacade.instance)
            },
            onFailure = { exception ->
                stateFlow.setStateValue(
                    value =
                        UserConsentState.Loaded(
                            count = consentCount(),
                        ),
                )
                initUsercentrics()
                val message = exception.message
                // Failures caused by a missing network connection are not reported
                if (message != null &&
                    !message.contains(
                        "Usercentrics initialization failed: Unable to initialise due to poor or no network connection.",
                    )
                ) {
                    // Only non-null messages reach this call, and only when they don't contain the
                    // no-network text.
                    Logger2.logSafely(
                        message =
                            exception.message
                                ?: "Usercentrics SDK could not be initialized!",
                        throwable = exception.cause ?: IllegalStateException("Unknown UserCentric exception appeared."),
                        tag = "UserConsentViewModel@withUsercentricsInstance",
                    )
                }
            },
        )
    }

    /**
     * Saves first and emits afterwards, so a ConsentsUpdated collector sees consents that
     * saveTrackerConsents has already processed.
     */
    private suspend fun applyUserConsents(consents: List<TrackingService>) {
        Logger2.logDebug(
            message = "${USER_CONSENT_UPDATE_MSG}User gave consent to: $consents",
            tag = "UserConsentViewModel",
        )
        updateTrackerUserConsents.saveTrackerConsents(consents = consents)
        eventFlow.emitSuspend(UserConsentEvent.ConsentsUpdated(consents))
    }

    /**
     * Example: if the state is Loaded(count = 2), the result is 3. From Initial or Loading the
     * result is 1, so the count restarts after any non-Loaded state.
     */
    private fun consentCount(): Int =
        when (val currentState = stateFlow.value) {
            is UserConsentState.Loaded -> currentState.count + 1
            else -> 1
        }

    companion object {
        /**
         * Prefix added to the debug message in applyUserConsents.
         */
        private const val USER_CONSENT_UPDATE_MSG = "USER CONSENT UPDATE: "
    }
}
