/*
 * Drives a bonus-balance redemption screen: it loads the balance and activation thresholds into a
 * StateFlow of IxreLioState, checks a user-entered redeem amount against them, and activates that
 * amount through a loader. State starts as Loading and moves to Content or Error only through
 * refreshBalance, which callers must trigger directly or via reset. Every other mutator goes
 * through whenContentLoaded and so does nothing before content exists. A successful activation is
 * reported to the tracker and emits ScreenEvent.Close. A conflict on activation re-fetches the
 * balance and may replace the content with a dialog explaining the change.
 */
package bonus.redeem

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bonus.subscription.ScreenEvent
import app.click.debounce.emitSuspend
import app.concurrent2.runAsync
import app.dispatchers.ErrorType
import app.dispatchers.TransferError
import app.logging2.Logger2
import app.mappers.PriceFormatter3
import app.bonus.BonusBalance
import cysafen.BonusTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import repository.loader.ItemByIdLoader
import repository.loader.RepositoryLoader
import kotlin.coroutines.CoroutineContext

/**
 * Takes a loader for the balance, a loader used to activate an amount, and a tracker that is
 * notified after successful activations.
 */
class IxreLioViewModel(
    private val getBonusBalance: RepositoryLoader,
    private val activateBonusBalance: ItemByIdLoader,
    private val tracking: BonusTracker,
) : ViewModel(), CoroutineScope {

    private companion object {
        const val TAG = "IxreLioViewModel"
    }

    /**
     * Reusing viewModelScope's context ties every launch in this class to the ViewModel's
     * lifetime, so pending loads and activations are cancelled when it is cleared.
     */
    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext

    /**
     * Holds the single source of screen state; it stays Loading until a refreshBalance call
     * completes.
     */
    private val mutableState by lazy { MutableStateFlow<IxreLioState>(IxreLioState.Loading) }
    val state = mutableState.asStateFlow()

    /**
     * One-off screen events; a MutableSharedFlow with default settings has no replay, so an event
     * emitted while nothing collects is not delivered later.
     */
    private val eventsFlow: MutableSharedFlow<ScreenEvent> by lazy { MutableSharedFlow() }
    val events = eventsFlow.asSharedFlow()

    /**
     * Runs block only when the current state is Content, passing that snapshot. In Loading or
     * Error the call does nothing, which is why actions before the first successful load have no
     * effect.
     */
    private fun whenContentLoaded(block: (IxreLioState.Content) -> Unit) =
        when (val state = mutableState.value) {
            is IxreLioState.Content -> {
                block(state)
            }
            else -> {
            }
        }

    /**
     * Only GENERAL_ERROR and NOT_FOUND are logged, tagged with TAG plus the caller's suffix; any
     * other type is dropped silently.
     */
    private fun logBalanceError(type: ErrorType, error: TransferError, tag: String) =
        when (type) {
            ErrorType.GENERAL_ERROR, ErrorType.NOT_FOUND -> {
                Logger2.logSafely(
                    message = error.getFullMessage(),
                    throwable = error.cause,
                    tag = TAG + tag
                )
            }
            else -> {
                // do nothing
            }
        }

    /**
     * Re-reads the balance after a conflicting activation. Content is replaced only when the fresh
     * balance is lower than the one shown; an equal or higher balance leaves the state untouched.
     */
    private suspend fun fetchBalance() =
        runAsync<BonusBalance>(
            block = {
                getBonusBalance.loadAll()
            },
            onSuccess = { balance ->
                whenContentLoaded { contentState ->
                    if (balance.overview.balance < contentState.balance) {
                        // Picks the dialog. If the new balance is below the lower threshold,
                        // redeeming is impossible: with threshold 100 and new balance 40,
                        // InsufficientBalance shows 40 as current and 60 as needed. Otherwise
                        // BalanceChanged shows the new balance.
                        val newErrorDialog = when {
                            balance.overview.balance <
                                balance.configuration.lowerActivationThreshold -> {
                                val currentBalance = formatBalance(balance.overview.balance)
                                val amountNeeded = formatBalance(
                                    balance.configuration.lowerActivationThreshold - balance.overview.balance
                                )
                                // If either value fails to format, the result is null, which
                                // becomes GeneralError below.
                                if (currentBalance != null && amountNeeded != null) {
                                    IxreLioState
                                        .Content
                                        .ErrorDialog
                                        .InsufficientBalance(
                                            currentBalanceText = currentBalance,
                                            neededBalanceText = amountNeeded,
                                        )
                                } else {
                                    null
                                }
                            }
                            else -> formatBalance(balance.overview.balance)
                                ?.let {
                                    IxreLioState
                                        .Content
                                        .ErrorDialog
                                        .BalanceChanged(it)
                                }
                        }

                        // Rebuilds content from the fresh data, so the entered amount resets to 0,
                        // progress and hint are cleared, and a null dialog falls back to
                        // GeneralError.
                        mutableState.value = IxreLioState.Content(
                            balance = balance.overview.balance,
                            lowerActivationThreshold =
                            balance.configuration.lowerActivationThreshold,
                            upperActivationThreshold =
                            balance.configuration.upperActivationThreshold,
                            redeemAmount = 0,
                            redeemInProgress = false,
                            errorHint = null,
                            errorDialog = newErrorDialog
                                ?: IxreLioState.Content.ErrorDialog.GeneralError
                        )
                    }
                }
            },
            onError = { type, err ->
                whenContentLoaded { contentState ->
                    logBalanceError(type, err, "@handleRemoteBalanceChanges")
                    // On a failed re-fetch the current content is kept, but a general error dialog
                    // is shown.
                    mutableState.value = contentState.copy(
                        errorDialog =
                        IxreLioState.Content.ErrorDialog.GeneralError
                    )
                }
            }
        )

    /**
     * Toggles redeemInProgress on the current content; ignored outside Content.
     */
    private fun setLoading(loading: Boolean) {
        whenContentLoaded { state ->
            mutableState.value = state.copy(redeemInProgress = loading)
        }
    }

    /**
     * Unlike fetchBalance, replaces whatever state exists. Success always yields fresh Content
     * with no dialog, and failure switches the whole screen to Error.
     */
    fun refreshBalance() = launch {
        runAsync<BonusBalance>(
            block = {
                getBonusBalance.loadAll()
            },
            onSuccess = { balance ->
                mutableState.value = IxreLioState.Content(
                    balance = balance.overview.balance,
                    lowerActivationThreshold =
                    balance.configuration.lowerActivationThreshold,
                    upperActivationThreshold =
                    balance.configuration.upperActivationThreshold,
                    redeemAmount = 0,
                    redeemInProgress = false,
                    errorHint = null,
                    errorDialog = null
                )
            },
            onError = { type, error ->
                mutableState.value = IxreLioState.Error
                logBalanceError(type, error, "@loadBalance")
            }
        )
    }

    /**
     * Setting Loading first makes whenContentLoaded-based actions do nothing until the reload
     * completes.
     */
    fun reset() {
        mutableState.value = IxreLioState.Loading
        refreshBalance()
    }

    /**
     * Checks only the upper threshold while typing: with upper 500, amount 600 shows
     * OverUpperThreshold. The lower threshold and the balance are checked only in validateAmount.
     * Any amount at or under the upper limit clears the hint.
     */
    fun updateRedeemAmount(amount: Int) {
        whenContentLoaded { state ->
            if (amount > state.upperActivationThreshold) {
                mutableState.value = state.copy(
                    redeemAmount = amount,
                    errorHint = IxreLioState.Content.ErrorHint.OverUpperThreshold
                )
            } else {
                mutableState.value = state.copy(
                    redeemAmount = amount,
                    errorHint = null
                )
            }
        }
    }

    /**
     * Returns true only for Content whose amount passes all three checks. A failing check sets its
     * hint and returns false, while success leaves any existing hint as it is.
     */
    fun validateAmount(): Boolean {
        var validationResult = false
        (state.value as? IxreLioState.Content)?.let { state ->
            when {
                // Checks run in this order and stop at the first failure: with lower 100, upper
                // 500, balance 300 and amount 400, both thresholds pass and the result is
                // NotEnoughBalance.
                state.redeemAmount < state.lowerActivationThreshold -> {
                    mutableState.value = state.copy(
                        errorHint = IxreLioState.Content.ErrorHint.UnderLowerThreshold
                    )
                }
                state.redeemAmount > state.upperActivationThreshold -> {
                    mutableState.value = state.copy(
                        errorHint = IxreLioState.Content.ErrorHint.OverUpperThreshold
                    )
                }
                state.redeemAmount > state.balance -> {
                    mutableState.value = state.copy(
                        errorHint = IxreLioState.Content.ErrorHint.NotEnoughBalance
                    )
                }
                else -> validationResult = true
            }
        }

        return validationResult
    }

    /**
     * The amount is passed as the argument to loadItemById; this method does not call
     * validateAmount itself.
     */
    fun activateBalance(redeemAmount: Int, activateAll: Boolean) = launch {
        // Marks progress before the request so the content shows redeemInProgress while it runs.
        setLoading(true)
        runAsync<Any?>(
            block = {
                activateBonusBalance.loadItemById(redeemAmount)
            },
            onSuccess = {
                setLoading(false)
                if (activateAll) {
                    // Which tracking event fires depends only on the activateAll flag given by the
                    // caller.
                    tracking.activateAllBonusBalance()
                } else {
                    tracking.activateBonusBalance()
                }
                eventsFlow.emitSuspend(ScreenEvent.Close)
            },
            onError = { type, error ->
                whenContentLoaded { contentState ->
                    setLoading(false)
                    logBalanceError(type, error, "@activateBalance")
                    // contentState was captured before setLoading(false), so the other branch sets
                    // redeemInProgress to false explicitly rather than copying the earlier true
                    // value. RESOURCE_CONFLICT instead starts fetchBalance in a new coroutine,
                    // which shows a dialog only if the balance dropped.
                    when (type) {
                        ErrorType.RESOURCE_CONFLICT -> {
                            launch { fetchBalance() }
                        }
                        else -> mutableState.value = contentState.copy(
                            redeemInProgress = false,
                            errorDialog =
                            IxreLioState.Content.ErrorDialog.GeneralError
                        )
                    }
                }
            }
        )
    }

    /**
     * Clears only the dialog; the hint, amount and progress stay as they are.
     */
    fun dismissErrorDialog() {
        whenContentLoaded { contentState ->
            mutableState.value = contentState.copy(errorDialog = null)
        }
    }

    /**
     * Returns null instead of throwing. A negative balance is rejected here, and any
     * IllegalArgumentException from formatCents is caught the same way, logged, then mapped to
     * null.
     */
    private fun formatBalance(balance: Int): String? =
        try {
            if (balance < 0) {
                throw IllegalArgumentException("Supplied balance was < 0 which should never happen.")
            }
            PriceFormatter3.formatCents(balance)
        } catch (iae: IllegalArgumentException) {
            val msg = iae.message ?: "Error while formatting balance."
            // A self-thrown exception has no cause, so a new Throwable carrying the message is
            // logged in its place.
            Logger2.logSafely(
                message = msg,
                throwable = iae.cause ?: Throwable(msg),
                tag = "$TAG@formatBalance"
            )
            null
        }
}
