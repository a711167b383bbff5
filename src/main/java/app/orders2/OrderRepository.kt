package app.orders2

import app.concurrent2.ResultCopier
import app.coroutines2.requestErrorsFirst
import app.dispatchers.TransferResult
import connectivity.ConnectivityProvider
import viewmodel.BonusViewModel

/**
 * Every call runs inside signOnSessionProvider.runAction, then connectivityProvider.execute, then
 * the gateway handler; the remote request is always the innermost step.
 */
class OrderRepository(
        private val remoteSource: OrderRemoteSource,
        private val signOnSessionProvider: BonusViewModel,
        private val connectivityProvider: ConnectivityProvider
) {
    /**
     * This method retrieves the order history of the user
     * @param page The number of the page which content to return
     * @param isOpen Value sent as the isOpen filter of the request
     * @param countPerPage The number of orders to return
     */
    suspend fun getOrderHistory(
            isOpen: Boolean,
            page: Int,
            countPerPage: Int
    ) = signOnSessionProvider.runAction {
        connectivityProvider.runWhenConnected {
            TransferResult.requestErrorsFirst {
                // Named arguments are needed here because the remote source declares countPerPage,
                // page and isOpen in another order, and the two Int values would swap silently if
                // passed by position.
                remoteSource.getOrderHistory(page = page, countPerPage = countPerPage, isOpen = isOpen)
            }
        }
    }

    /**
     * This method retrieves the details of a single order of the user
     * @param orderId The id of the order for which details are requested
     */
    suspend fun getOrderDetails(
            orderId: String
    ) = signOnSessionProvider.runAction {
        connectivityProvider.runWhenConnected {
            TransferResult.requestErrorsFirst { remoteSource.getOrderDetails(id = orderId) }
        }
    }

    /**
     * This method deletes order with orderId as an id
     * @param orderId The id of the order which has to be deleted
     */
    suspend fun deleteOrder(
            orderId: String
    ) = signOnSessionProvider.runAction {
        connectivityProvider.runWhenConnected {
            // Only the delete result goes through ResultCopier.toResult; the other methods return
            // the handler's value directly.
            ResultCopier.copyResult(
                    TransferResult.requestErrorsFirst { remoteSource.deleteOrder(orderId) }
            )
        }
    }
}
