/*
 * Holds the loyalty centre's points status as a StateFlow that starts at Loading. Each refresh
 * launches a coroutine in viewModelScope that asks the repository and replaces the state with
 * Loaded or Error.
 */
package de.mineto.app.loyaltycenter.overview.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dispatchers.TransferResult
import de.mineto.app.data.loyaltydata.loyaltypointsdata.model.repository.LoyaltyPointsRepositoryData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import loyalty.LoyaltyPointsDataRepository

/**
 * The loyalty centre's status: the customer's loyalty points. [refresh] reads the stored points, or fetches them
 * anew when forced.
 */
class LoyaltyStatusViewModel(private val repository: LoyaltyPointsDataRepository) : ViewModel() {

    sealed class LoyaltyStatusState {
        data object Loading : LoyaltyStatusState()
        data object Error : LoyaltyStatusState()
        data class Loaded(val points: LoyaltyPointsRepositoryData) : LoyaltyStatusState()
    }

    private val status = MutableStateFlow<LoyaltyStatusState>(LoyaltyStatusState.Loading)
    val state: StateFlow<LoyaltyStatusState> = status

    /**
     * Loading is not posted again, so a screen keeps its last state while a repeated call runs.
     * When calls overlap, the one finishing last sets the state.
     */
    fun refresh(force: Boolean = false) {
        viewModelScope.launch {
            val result = if (force) repository.fetchPoints() else repository.getLoyaltyPointsData()
            // Only a Success whose data is LoyaltyPointsRepositoryData yields points; a failed
            // result or any other data gives Error.
            val points = ((result as? TransferResult.Success)?.data as? LoyaltyPointsRepositoryData)
            status.value = points?.let { LoyaltyStatusState.Loaded(it) } ?: LoyaltyStatusState.Error
        }
    }
}
