/*
 * Drives a loyalty scan screen. start() loads the loyalty info state, maps it to an Aztec code and
 * writes both into two state flows, which the mapper combines into the exposed view state. A bonus
 * balance loads alongside into its own flow. The screen brightness helpers work as a sequence:
 * saveBrightness before maximizeBrightness gives restoreBrightness a value to return to.
 */
package loyalty.scan

import android.app.Activity
import android.content.Context
import android.view.WindowManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.concurrent2.awaitAndDispatch
import app.concurrent2.runAsync
import app.bonus.BonusBalance
import app.dashboard.DashboardDataLoader
import app.dashboard.VoucherDetailsMapper
import app.loyalty.aztec.AztecCode
import app.loyalty.bottominfo.BottomLoyaltyState
import app.loyalty.bottominfo.LoyaltyBottomStateMapper
import app.loyalty.state.LoyaltyInfoState
import app.logging2.Logger2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import repository.loader.RepositoryLoader

/**
 * Implements CoroutineScope with viewModelScope's context, so every bare launch here is cancelled
 * when the ViewModel is cleared.
 */
class LoyaltyScanViewModel(
    private val getLoyaltyInfoState: DashboardDataLoader,
    private val getLoyaltyAztecCode: VoucherDetailsMapper,
    private val getBonusBalance: RepositoryLoader,
    private val viewStateMapper: LoyaltyBottomStateMapper
) : ViewModel(), CoroutineScope {

    companion object

    private val scopeContext by lazy { viewModelScope.coroutineContext }
    /**
     * Stays null until saveBrightness reads an Activity window, and restoreBrightness does nothing
     * while it is null.
     */
    private var savedBrightness: Float? = null
    /**
     * Tracks only the Aztec code load, so a newer load cancels an older one.
     */
    private var loadJob: Job? = null
    override val coroutineContext: CoroutineContext
        get() = scopeContext

    /**
     * Holds the AztecCode; failure of either load resets it to null.
     */
    private val loyaltyInfoFlow = MutableStateFlow<AztecCode?>(null)
    /**
     * Holds the LoyaltyInfoState behind the current code, written only together with it.
     */
    private val aztecCodeFlow = MutableStateFlow<LoyaltyInfoState?>(null)
    /**
     * Both sources start at null, so combine emits at once and the mapper receives (code, info)
     * with nulls included.
     */
    private val combinedState = combine(
        loyaltyInfoFlow,
        aztecCodeFlow
    ) { info, code ->
        viewStateMapper.map(info, code)
    }
    /**
     * The upstream starts with the first subscriber and then stays active, showing Loading until
     * the first combined value.
     */
    private val outputState = combinedState.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = BottomLoyaltyState.Loading
    )
    val viewState get() = outputState

    /**
     * Stays 0 until a balance load succeeds, because there is no failure handler.
     */
    private val bonusBalanceFlow by lazy { MutableStateFlow(0) }
    val bonusBalanceState = bonusBalanceFlow.asStateFlow()

    /**
     * The two writes in onSuccess can each trigger a combined emission, so the code may briefly
     * pair with the previous info.
     */
    private fun loadAztecCode(item: LoyaltyInfoState) {
        setLoadJob(
            launch {
                awaitAndDispatch<AztecCode>(
                    apiCall = { getLoyaltyAztecCode.mapDetails(item) },
                    onSuccess = { code ->
                        loyaltyInfoFlow.value = code
                        aztecCodeFlow.value = item
                    },
                    onFailure = { error ->
                        Logger2.logErrorDetails(error, "SolriNixViewModel@loadData")
                        loyaltyInfoFlow.value = null
                    }
                )
            }
        )
    }

    /**
     * On success it passes the info to loadAztecCode; on failure it clears the code and leaves the
     * info unchanged.
     */
    private fun loadLoyaltyInfo() {
        launch {
            awaitAndDispatch<LoyaltyInfoState>(
                apiCall = { getLoyaltyInfoState.loadDashboard() },
                onSuccess = { data -> loadAztecCode(data) },
                onFailure = { error ->
                    Logger2.logErrorDetails(error, "SolriNixViewModel@loadData")
                    loyaltyInfoFlow.value = null
                }
            )
        }
    }

    /**
     * Not tracked in loadJob, so calling start again runs another balance load in parallel.
     */
    private fun observeBonusBalance() = launch {
        runAsync<BonusBalance>(
            block = { getBonusBalance.loadAll() },
            onSuccess = { data -> bonusBalanceFlow.update { data.overview.balance } }
        )
    }

    /**
     * Does nothing for a non-Activity context.
     */
    private fun setScreenBrightness(context: Context, screenBrightness: Float) {
        (context as? Activity)?.window?.let {
            val attributes = it.attributes
            attributes.screenBrightness = screenBrightness
            // Setting the attributes again makes the window apply the changed brightness.
            it.attributes = attributes
        }
    }

    private fun setLoadJob(job: Job) {
        loadJob?.cancel()
        loadJob = job
    }

    fun start() {
        loadLoyaltyInfo()
        observeBonusBalance()
    }

    fun maximizeBrightness(context: Context) =
        setScreenBrightness(context, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL)

    /**
     * The stored value may be the window's default "no override" value, and restoring that returns
     * control to the system brightness.
     */
    fun saveBrightness(context: Context) {
        val attributes = (context as? Activity)?.window?.attributes
        if (attributes != null) {
            savedBrightness = attributes.screenBrightness
        }
    }

    fun restoreBrightness(context: Context) {
        val brightness = savedBrightness
        if (brightness != null) {
            setScreenBrightness(context, brightness)
        }
    }
}
