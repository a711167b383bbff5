/*
 * Wraps each purchased-products call in three nested layers, from outermost to innermost:
 * runAction on signOnSessionProvider, then withConnection, then TransferResult.requestErrorsFirst
 * around the API call itself.
 */
package app.favorites

import viewmodel.BonusViewModel
import connectivity.ConnectivityProvider
import app.coroutines2.requestErrorsFirst
import app.filters.HistoryRange
import app.dispatchers.TransferResult

class PurchasedProductsRepository(
    private val purchasedProductsRemoteSource: PurchasedProductsApi,
    private val signOnSessionProvider: BonusViewModel,
    private val connectivityProvider: ConnectivityProvider
) {

    suspend fun getPurchasedProducts(orderScope: HistoryRange) = signOnSessionProvider.runAction {
        connectivityProvider.withConnection {
            TransferResult.requestErrorsFirst {
                // Sends the name of orderScope as the query value, with page and objectsPerPage
                // null, so neither is sent.
                purchasedProductsRemoteSource.getPurchasedProducts(orderScope.name, null, null)
            }
        }
    }


    suspend fun removePurchasedProduct(productId: String, articleId: String) =
        signOnSessionProvider.runAction {
            connectivityProvider.withConnection {
                TransferResult.requestErrorsFirst {
                    // Takes the same three layers as the fetch, in the same order.
                    purchasedProductsRemoteSource.deletePurchasedProduct(productId, articleId)
                }
            }
        }
}
