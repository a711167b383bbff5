/*
 * Loads loyalty campaign data through the syncer and publishes it as a ViewState through LiveData.
 * Each loadData call launches a coroutine, cancels any earlier load tracked in loadJob, and maps
 * the sync result or error type onto one ViewState before running the caller's completion
 * callback.
 */
package loyaltypoints

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.mineto.app.repository.loyaltydata.campaigndata.repository.model.LoyaltyPointsCampaignData
import de.mineto.app.repository.loyaltydata.campaigndata.repository.model.LoyaltyPointsCampaignData.Booklet
import de.mineto.app.repository.loyaltydata.campaigndata.repository.model.LoyaltyPointsCampaignData.Campaign
import app.concurrent2.runAsync
import app.dispatchers.ErrorType
import app.logging2.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import loyalty2.LoyaltyPointsSyncer

class LoyaltyPointsViewModel(
        private val getLoyaltyPointsCampaign: LoyaltyPointsSyncer
) : ViewModel(), CoroutineScope {

    /**
     * Reusing viewModelScope's context means every coroutine launched here is cancelled when the
     * ViewModel is cleared.
     */
    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext

    /**
     * Starts as Loading, so an observer sees a state before any load finishes.
     */
    private val stateLiveData = MutableLiveData<ViewState>(ViewState.Loading)
    val state: LiveData<ViewState> = stateLiveData

    private var loadJob: Job? = null

    // Cancels the previous load before tracking the new one
    private fun Job.replaceLoadJob() {
        loadJob?.cancel()
        loadJob = this
    }

    fun loadData(onLoadComplete: () -> Unit = {}) {
        // The new job starts before the earlier one is cancelled through replaceLoadJob, so only
        // the latest load keeps running.
        launch {
            // A null campaign yields Empty carrying the next campaign's start date; otherwise
            // Content pairs the campaign with its booklets.
            runAsync<LoyaltyPointsCampaignData>({ getLoyaltyPointsCampaign.syncLoyaltyPoints() }, { campaignData ->
                stateLiveData.value = campaignData.campaign?.let { campaign ->
                    ViewState.Content(
                            loyaltyPointsCampaign = campaign,
                            booklets = campaignData.booklets
                    )
                } ?: ViewState.Empty(
                        nextCampaignStartDate = campaignData.nextCampaignStartDate
                )

                onLoadComplete()
            }, { errorType, errorInfo ->
                when (errorType) {
                    // Cancelled loads and authorization failures leave the current state
                    // unchanged.
                    ErrorType.CANCELED -> {
                    }
                    ErrorType.AUTHORIZATION_ERROR -> {
                    }
                    ErrorType.NETWORK_ERROR, ErrorType.TIMEOUT_ERROR -> {
                        stateLiveData.value = ViewState.NetworkError
                    }
                    else -> {
                        Logger2.logErrorDetails(errorInfo, "LoyaltyPointsViewModel@loadData")
                        stateLiveData.value = ViewState.LoadingError
                    }
                }

                // This sits outside the when, so the callback runs for every error type, including
                // those that change no state.
                onLoadComplete()
            })
        }.replaceLoadJob()
    }

    sealed class ViewState {
        data object Loading : ViewState()
        data object LoadingError : ViewState()
        data object NetworkError : ViewState()
        data class Empty(val nextCampaignStartDate: String?) : ViewState()
        data class Content(
                val loyaltyPointsCampaign: Campaign,
                val booklets: List<Booklet>
        ) : ViewState()
    }

    companion object
}
