/*
 * Drives an employee-card scanner screen. It exposes the screen phase (permission request, energy
 * saving, scanning or loading) and a separate result banner as read-only StateFlows. A scanned
 * code sets the phase to Loading and then goes through RateGate.runIfIdle with the injected gate,
 * which can launch the card load in viewModelScope. When the load finishes, it calls the caller's
 * callback and sets the result state. Closing the scanner reads that result state, so it only acts
 * once a scan has produced a result. The flows start as PermissionsRequest and Hidden.
 */
package employeecard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.benefits.loading.EmployeeCardUseCase
import app.click.debounce.setValueIfChanged
import app.concurrent2.RateGate
import app.concurrent2.awaitAndDispatch
import app.logging2.Logger2
import de.mineto.app.style.composable.view.scanner.ResultInfoState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class EmployeeCardScannerViewModel(
    private val dataHolder: RateGate,
    private val updateEmployeeCardUseCase: EmployeeCardUseCase,
) : ViewModel(), CoroutineScope {

    private companion object

    private var lastScanTime: Long = System.currentTimeMillis()

    /**
     * Backed by viewModelScope's context, so every launch here is cancelled when the ViewModel is
     * cleared.
     */
    override val coroutineContext: CoroutineContext by lazy {
        createCoroutineContext()
    }

    private val mutableUiState: MutableStateFlow<ScannerState> by lazy {
        createUiState()
    }

    private val mutableResultState: MutableStateFlow<ResultInfoState> by lazy {
        createResultState()
    }

    /**
     * Public read-only views of the same flow objects; all writes go through the private mutable
     * fields.
     */
    val uiState: StateFlow<ScannerState> by lazy {
        mutableUiState
    }

    val resultState: StateFlow<ResultInfoState> by lazy {
        mutableResultState
    }

    private fun createCoroutineContext(): CoroutineContext {
        return viewModelScope.coroutineContext
    }

    private fun createUiState(): MutableStateFlow<ScannerState> {
        return MutableStateFlow(ScannerState.PermissionsRequest)
    }

    private fun createResultState(): MutableStateFlow<ResultInfoState> {
        return MutableStateFlow(ResultInfoState.Hidden)
    }

    /**
     * Non-Scan states are assigned only when they differ from the current value, while Scan is
     * assigned on every call whatever the current phase is.
     */
    private fun setUiState(state: ScannerState) {
        if (state is ScannerState.Scan) {
            mutableUiState.value = state
        } else {
            if (state != mutableUiState.value) {
                mutableUiState.value = state
            }
        }
    }

    fun requestPermissions() {
        setUiState(state = ScannerState.PermissionsRequest)
    }

    fun enterEnergySaving() {
        setUiState(state = ScannerState.EnergySaving)
    }

    fun onCodeScanned(
        code: String,

        // true - success, false - failure
        employeeCardUpdateAction: (success: Boolean) -> Unit
    ) {
        // The phase becomes Loading before the gate is consulted, so it changes whether or not the
        // gated block runs.
        setUiState(state = ScannerState.Loading)
        lastScanTime = System.currentTimeMillis()

        RateGate.runIfIdle(dataHolder) {
            launchUpdate(code, employeeCardUpdateAction)
        }
    }

    private fun launchUpdate(
        code: String,

        // true - success, false - failure
        employeeCardUpdateAction: (success: Boolean) -> Unit
    ) {
        // Both outcomes wait 2000 ms and then call the callback before updating the result state.
        // For example, a response at t=0 gives the callback and banner at about t=2 s. On failure
        // the banner message is empty, and the error is logged after the banner is set.
        launch {
            awaitAndDispatch<String>(
                apiCall = {
                    updateEmployeeCardUseCase.loadEmployeeCard(code)
                },
                onSuccess = { employeeCard ->
                    delay(timeMillis = 2_000)
                    employeeCardUpdateAction(true)
                    mutableResultState.setValueIfChanged(
                        newValue = ResultInfoState.ShowSuccess("Mitarbeiterkarte", employeeCard)
                    )
                },
                onFailure = { error ->
                    delay(timeMillis = 2_000)
                    employeeCardUpdateAction(false)
                    mutableResultState.setValueIfChanged(
                        newValue = ResultInfoState.ShowFailure("Fehler beim Scannen der Mitarbeiterkarte", "")
                    )
                    Logger2.logErrorDetails(
                        error = error,
                        tag = "EmployeeCardScannerViewModel@onCodeScanned"
                    )
                }
            )
        }
    }

    fun startScan() {
        setUiState(state = ScannerState.Scan)
    }

    fun closeScanner(
        closeScannerAction: () -> Unit
    ) {
        // Passes through the same gate, dataHolder, that onCodeScanned uses.
        RateGate.runIfIdle(dataHolder) {
            launchClose(closeScannerAction)
        }
    }

    private fun launchClose(
        closeScannerAction: () -> Unit
    ) {
        launch {
            // With Hidden no scan has finished yet, so the close action is not called at all. On
            // success the scanner closes after a 2000 ms pause, and on failure it closes at once.
            when (mutableResultState.value) {
                ResultInfoState.Hidden -> { /*no-op*/ }
                is ResultInfoState.ShowSuccess -> {
                    delay(timeMillis = 2_000)
                    closeScannerAction()
                }
                is ResultInfoState.ShowFailure -> closeScannerAction()
            }
        }
    }

    /**
     * Phases are single object instances, so the inequality check in setUiState compares fixed
     * values.
     */
    sealed class ScannerState {

        data object EnergySaving : ScannerState()
        data object PermissionsRequest : ScannerState()
        data object Scan : ScannerState()
        data object Loading : ScannerState()
    }
}
