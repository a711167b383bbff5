/*
 * Holds the copy state of the balance help sheet. It starts as Default, and load() runs the sync
 * runner in the view model scope and then replaces the state once with its result.
 */
package app.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.customer.CustomerInfo
import app.dispatchers.TransferResult
import app.prirono.SyncRunner
import balance.state.CopyState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The balance's help sheet: the stored customer's number, for the customer to copy and quote.
 */
class BalanceInfoViewModel(private val syncManager: SyncRunner) : ViewModel() {

    private val mutableState = MutableStateFlow<CopyState>(CopyState.Default)
    val state: StateFlow<CopyState> = mutableState.asStateFlow()

    fun load() {
        viewModelScope.launch {
            // A Success whose data is a CustomerInfo with a non-blank customer number gives Copied
            // with that number. Other data, a blank number such as "  ", or a Failure all give
            // Idle.
            mutableState.value = when (val result = syncManager() as TransferResult) {
                is TransferResult.Success -> (result.data as? CustomerInfo)?.customerNumber?.takeIf { it.isNotBlank() }
                    ?.let { CopyState.Copied(it) } ?: CopyState.Idle
                is TransferResult.Failure -> CopyState.Idle
            }
        }
    }
}
