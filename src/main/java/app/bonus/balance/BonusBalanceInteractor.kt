/*
 * Routes each bonus balance and transaction request through the same nested wrappers: runAction on
 * the view model outermost, then withConnectivity, then TransferResult.requestErrorsFirst around
 * the single remote call. The class keeps no state of its own, so its methods can be called in any
 * order, and each method's return type is whatever runAction yields.
 */
package app.bonus.balance

import api.bonus.balance.BonusBalanceApi
import api.bonus.balance.BonusTransactionsApi
import app.coroutines2.requestErrorsFirst
import app.dispatchers.TransferResult
import de.mineto.app.repository.bonus.balance.remote.model.BonusActivateBalanceRequestBody
import connectivity.ConnectivityProvider
import viewmodel.BonusViewModel

class BonusBalanceInteractor(
    private val balanceRemoteSource: BonusBalanceApi,
    private val transactionsRemoteSource: BonusTransactionsApi,
    private val signOnSessionProvider: BonusViewModel,
    private val connectivityProvider: ConnectivityProvider
) {

    /**
     * The bonus id goes into the request body unchanged; no check on its value is made here.
     */
    suspend fun activateBonus(bonusId: Int) = signOnSessionProvider.runAction {
        connectivityProvider.withConnectivity {
            TransferResult.requestErrorsFirst {
                // The bonus id is sent as the request body's activatedAmount field.
                balanceRemoteSource.activateBalance(
                    BonusActivateBalanceRequestBody(activatedAmount = bonusId)
                )
            }
        }
    }

    /**
     * Calls fetchBalanceActivation on the balance API; the plain fetchBalance call belongs to
     * refreshBalance below.
     */
    suspend fun fetchBalance() = signOnSessionProvider.runAction {
        connectivityProvider.withConnectivity {
            TransferResult.requestErrorsFirst {
                balanceRemoteSource.fetchBalanceActivation()
            }
        }
    }

    suspend fun refreshBalance() = signOnSessionProvider.runAction {
        connectivityProvider.withConnectivity {
            TransferResult.requestErrorsFirst {
                balanceRemoteSource.fetchBalance()
            }
        }
    }

    /**
     * The only method that uses the transactions API; its wrapping matches the balance methods
     * above.
     */
    suspend fun fetchTransactions() = signOnSessionProvider.runAction {
        connectivityProvider.withConnectivity {
            TransferResult.requestErrorsFirst { transactionsRemoteSource.fetchTransactions() }
        }
    }
}
