/*
 * Holds three state flows that a card screen observes: the employee card, the code-submission
 * result and the current dialog. Public methods either set the dialog state directly or launch
 * coroutines that call the injected use cases and write the results into these flows. Card
 * removal, code submission, scan availability and reloadAll all end by calling loadCardData to
 * refresh the card state.
 */
package app.benefits2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.benefits.loading.BenefitsLoader
import app.benefits.loading.EmployeeCardUseCase
import app.click.debounce.setStateValue
import app.click.debounce.setValueIfChanged
import app.concurrent2.awaitAndDispatch
import app.concurrent2.fold
import app.concurrent2.runAsync
import app.dispatchers.ErrorType
import app.logging2.Logger2
import cards.CardRequest
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class EmployeeCardViewModel(
    private val getEmployeeCardDataUseCase: BenefitsLoader,
    private val removeEmployeeCardUseCase: EmployeeCardUseCase,
    private val updateEmployeeCardUseCase: EmployeeCardUseCase,
) : ViewModel(), CoroutineScope {
    sealed class DialogState {
        data object NoDialog : DialogState()
        data object RemoveCardDialog : DialogState()
        data object ScanErrorDialog : DialogState()
        data object InputCardDialog : DialogState()
        data object OfflineSnackBar : DialogState()
    }

    sealed class SubmitState {
        data object Input : SubmitState()
        data object ShowSuccess : SubmitState()
        data object ShowFailure : SubmitState()
    }

    /**
     * Lazy, so viewModelScope is first read at the first launch; that context is then reused,
     * which ties every bare launch in this class to the view model's lifetime.
     */
    private val viewModelContextLazy = lazy { viewModelScope.coroutineContext }

    override val coroutineContext: CoroutineContext
        get() = viewModelContextLazy.value

    /**
     * Starts as Loading, so the screen shows a loading state until the first loadCardData result
     * arrives.
     */
    private val mutableCardState: MutableStateFlow<CardState> =
        MutableStateFlow<CardState>(CardState.Loading)
    val cardStateFlow = mutableCardState.asStateFlow()
    private val mutableSubmitState: MutableStateFlow<SubmitState> =
        MutableStateFlow<SubmitState>(SubmitState.Input)
    val submitStateFlow = mutableSubmitState.asStateFlow()
    private val mutableDialogState: MutableStateFlow<DialogState> =
        MutableStateFlow<DialogState>(DialogState.NoDialog)
    val dialogStateFlow = mutableDialogState.asStateFlow()

    fun loadCardData() {
        launch {
            mutableCardState.setValueIfChanged(CardState.Loading)
            awaitAndDispatch<CardRequest>({ getEmployeeCardDataUseCase.loadBenefits() },
                onSuccess = { cardData ->
                    when (cardData) {
                        is CardRequest.RenleFenDataDto -> {
                            // Only the last four characters are kept, e.g. a json string ending in
                            // "8421" gives Content("8421"); a string shorter than four characters
                            // is kept whole.
                            val code = cardData.json.takeLast(4)
                            // The success and failure handlers both land on Content or Empty, so
                            // the card state never stays on the Loading set at the start.
                            mutableCardState.setValueIfChanged(CardState.Content(code))
                        }

                        is CardRequest.Empty -> {
                            mutableCardState.setValueIfChanged(CardState.Empty)
                        }
                    }
                }, onFailure = { error ->
                    mutableCardState.setValueIfChanged(CardState.Empty)
                    Logger2.logErrorDetails(error, "RenleFenSharedViewModel@loadData")
                })
        }
    }

    fun editCardCode() {
        mutableDialogState.setValueIfChanged(DialogState.InputCardDialog)
    }

    fun removeCard() {
        launch {
            // Loading stays visible while the removal call runs, and each error branch below
            // replaces it.
            mutableCardState.setValueIfChanged(CardState.Loading)

            runAsync<Any?>({ removeEmployeeCardUseCase.removeEmployeeCard() },
                onSuccess = {
                    mutableCardState.setValueIfChanged(CardState.Empty)
                }, onError = { errorType, error ->
                    when (errorType) {
                        // Network and timeout failures show the offline snackbar and then reload
                        // the card, so the card state is refreshed from loadCardData instead of
                        // staying on Loading.
                        ErrorType.NETWORK_ERROR,
                        ErrorType.TIMEOUT_ERROR,
                            -> {
                            mutableDialogState.setValueIfChanged(DialogState.OfflineSnackBar)
                            loadCardData()
                        }

                        else -> {
                            // FAILURE: other errors
                            Logger2.logErrorDetails(error, "RenleFenSharedViewModel@removeEmployeeCard")
                            // Any other error is logged and shown as Empty, the same state a
                            // successful removal gives.
                            mutableCardState.setValueIfChanged(CardState.Empty)
                        }
                    }
                })
        }
    }

    fun showRemoveCardDialog() {
        mutableDialogState.setValueIfChanged(DialogState.RemoveCardDialog)
    }

    sealed class CardState {
        data object Loading : CardState()
        /**
         * Holds the four trailing characters taken in loadCardData.
         */
        data class Content(val publicCodeDigits: String) : CardState()
        data object Empty : CardState()
    }

    fun submitCardCode(code: String) {
        launch {
            // On failure ShowFailure stays until resetSubmitState or reloadAll runs. On success
            // the delayed reset runs in its own child launch, so this coroutine does not wait for
            // it.
            updateEmployeeCardUseCase.loadEmployeeCard(code).fold(success = {
                mutableSubmitState.setValueIfChanged(SubmitState.ShowSuccess)
                // after 600 we reset submit to input and reload the cards
                launch {
                    // The delay is in milliseconds, keeping ShowSuccess visible for that time
                    // before the reset.
                    delay(600)
                    resetSubmitState()
                    loadCardData()
                }
            }, failure = { _, _ ->
                mutableSubmitState.setValueIfChanged(SubmitState.ShowFailure)
            })
        }
    }

    fun handleScanAvailability(available: Boolean) {
        // If scanning is available the card is loaded. Otherwise only the scan error dialog is
        // shown and the card state is left unchanged.
        if (available) {
            loadCardData()
        } else {
            mutableDialogState.setValueIfChanged(DialogState.ScanErrorDialog)
        }
    }

    fun dismissDialog() {
        mutableDialogState.setValueIfChanged(DialogState.NoDialog)
    }

    fun resetSubmitState() {
        mutableSubmitState.setStateValue(SubmitState.Input)
    }

    /**
     * Resets submit and dialog state before the reload, so the screen returns to input with no
     * dialog while the card is fetched again.
     */
    fun reloadAll() {
        resetSubmitState()
        dismissDialog()
        loadCardData()
    }

    private companion object
}
