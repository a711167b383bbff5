/*
 * Loads the bonus balance and its transaction history through injected loaders and publishes each
 * as a read-only StateFlow for the UI. refresh raises a refreshing flag and then reload starts
 * both loads, each in its own coroutine. loadBalance keeps the balance configuration, which
 * deactivateBalance later joins with the overview it gets back, so a successful load must come
 * before a deactivation can end in Loaded. Every coroutine is launched in the viewModelScope
 * context, so all of them are tied to the ViewModel's lifetime.
 */
package app.bonus.subscription

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.balance.BalanceLoader
import app.bonus.BonusBalance
import app.concurrent2.runAsync
import app.dispatchers.ErrorType
import app.dispatchers.TransferError
import app.history.SubscriptionState
import app.history.TransactionHistory
import app.logging2.Logger2
import app.summary.BalanceSummary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ledger.TransactionGrouper
import repository.loader.RepositoryLoader
import repository.loader.RepositoryRefresher
import kotlin.coroutines.CoroutineContext

class BonusBalanceViewModel(
    private val getBonusBalance: RepositoryLoader,
    private val deactivateBonusBalance: RepositoryRefresher,
    private val getBonusTransactions: BalanceLoader,
    private val bonusTransactionListMapper: TransactionGrouper
): ViewModel(),
    CoroutineScope {

    /**
     * Borrowing viewModelScope's context makes each launch below a child of that scope, so
     * clearing the ViewModel cancels it.
     */
    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext

    // Observable holder for the configuration of the last loaded balance
    private val balanceDataState = mutableStateOf<BonusBalance.Configuration?>(null)
    /**
     * Reads and writes go through the Compose state holder; the value stays null until a
     * loadBalance succeeds.
     */
    private var balanceData: BonusBalance.Configuration?
        get() = balanceDataState.value as BonusBalance.Configuration?
        set(value) {
            balanceDataState.value = value
        }

    /**
     * Starts as Loading, so collectors see a loading state before the first request finishes.
     */
    private val balanceState by lazy { MutableStateFlow<SubscriptionState>(SubscriptionState.Loading) }
    val balance: StateFlow<SubscriptionState> = balanceState.asStateFlow()

    private val deactivating by lazy { MutableStateFlow(false) }
    val isDeactivating: StateFlow<Boolean> = deactivating.asStateFlow()

    private val transactionsState by lazy { MutableStateFlow<TransactionHistory>(TransactionHistory.Loading) }
    val transactions: StateFlow<TransactionHistory> = transactionsState.asStateFlow()

    private val refreshing by lazy { MutableStateFlow(false) }
    val isRefreshing: StateFlow<Boolean> = refreshing.asStateFlow()

    /**
     * Only the callbacks in loadBalance clear refreshing, so the flag stays up until the balance
     * result arrives, whatever the transactions load does.
     */
    fun refresh() = launch {
        refreshing.value = true
        reload()
    }

    /**
     * The two loads run as separate coroutines, and neither waits for the other.
     */
    fun reload() {
        loadBalance()
        loadTransactions()
    }

    //region Balance
    fun loadBalance() = launch {

        balanceState.value = SubscriptionState.Loading
        runAsync<BonusBalance>(
            { getBonusBalance.loadAll() },
            { balanceData ->
                balanceState.value = SubscriptionState.Loaded(balanceData)
                // The configuration is kept because a deactivation returns only an overview, and
                // applyBalanceUpdate needs this configuration to build a full BonusBalance.
                this@BonusBalanceViewModel.balanceData = balanceData.configuration
                refreshing.value = false
            },
            { errorType, transferError ->
                balanceState.value = SubscriptionState.Error
                handleError(errorType, transferError, "@loadBalanceData")
                refreshing.value = false
            }
        )
    }

    fun deactivateBalance() = launch {

        // The flag is cleared at the start of each attempt and raised only in the error callback,
        // so its value reflects the last attempt.
        deactivating.value = false
        balanceState.value = SubscriptionState.Loading
        runAsync<BonusBalance.Overview>(
            { deactivateBonusBalance.refresh() },
            { balanceData ->
                applyBalanceUpdate(balanceData)
            },
            { errorType, transferError ->
                balanceState.value = SubscriptionState.Error
                deactivating.value = true
                handleError(errorType, transferError, "@deactivateBalance")
            }
        )
    }

    fun resetDeactivating() {
        deactivating.value = false
    }

    /**
     * Rebuilds the full balance from the overview plus the configuration kept by loadBalance; if
     * no balance was loaded successfully before, the state becomes Error.
     */
    private fun applyBalanceUpdate(updated: BonusBalance.Overview) {
        // If balanceData is null, for example when no load has succeeded yet, the result is Error
        // even though the deactivation call itself returned data.
        val info = balanceData?.let {
            SubscriptionState.Loaded(BonusBalance(updated, it))
        } ?: SubscriptionState.Error
        balanceState.value = info
    }

    //endregion

    //region Transactions
    fun loadTransactions() = launch {
        transactionsState.value = TransactionHistory.Loading
        runAsync<BalanceSummary>(
            { getBonusTransactions.loadBalance() },
            { (endingBalance, transactions) ->
                if (transactions.isEmpty()) {
                    transactionsState.value = TransactionHistory.Empty
                } else {
                    transactionsState.value = TransactionHistory.TransactionHistoryState(
                        bonusTransactionListMapper.groupByMonth(transactions),
                        endingBalance
                    )
                }
            },
            { errorType, transferError ->
                transactionsState.value = TransactionHistory.Error
                handleError(errorType, transferError, "@loadTransactionsData")
            }
        )

    }
    //endregion

    //region Errors
    private fun handleError(errorType: ErrorType, transferError: TransferError, origin: String) {
        // Only GENERAL_ERROR and NOT_FOUND are logged; any other type is dropped. The tag joins
        // the class name and the origin, for example "BonusBalanceViewModel@loadBalanceData".
        when (errorType) {
            ErrorType.GENERAL_ERROR -> { Logger2.logSafely(transferError.getFullMessage(), transferError.cause, "BonusBalanceViewModel$origin") }
            ErrorType.NOT_FOUND -> { Logger2.logSafely(transferError.getFullMessage(), transferError.cause, "BonusBalanceViewModel$origin") }
            else -> Unit
        }
    }
    //endregion

    private companion object

}
