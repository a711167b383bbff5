package app.orders.flow

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.concurrent2.fold
import app.dispatchers.ErrorType
import app.dispatchers.TransferResult
import app.logging2.Logger2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import model.CountPerPage
import model.Order
import model.OrdersOverview
import model.Page
import kotlin.coroutines.resume

class OrdersPagingSource(
    private val dispatcher: CoroutineDispatcher,
    private val getOrdersOverview: suspend (page: Page, countPerPage: CountPerPage
    ) -> TransferResult,
    private val initialKey: Int,
    private val pageSize: Int,
) : PagingSource<Int, Order>() {

    override suspend fun load(
        params: LoadParams<Int>
    ): LoadResult<Int, Order> {
        return withContext(dispatcher) {
            // params.key is null on the first load, so that load starts from initialKey.
            val key = params.key ?: initialKey
            val loadSize = params.loadSize

            // The next key advances by the number of pages covered by this load
            val pagesToSkip = loadSize.floorDiv(pageSize)

            // Suspends until the launched request resumes the continuation from either the
            // onSuccess or the onError branch, or until paging cancels the load (a refresh
            // replacing this source): a launch cancelled before it ran never resumes it.
            suspendCancellableCoroutine<LoadResult<Int, Order>> { continuation ->
                launch(dispatcher) {
                    // Example: key 2, loadSize 60, pageSize 20 gives nextKey 5 while hasMoreItems
                    // is true. A null nextKey ends the list, and prevKey is always null, so paging
                    // only moves forward.
                    getOrdersOverview(Page.boxImpl(key), CountPerPage.boxImpl(loadSize)).fold(
                        success = { data ->
                            val ordersOverview = data as OrdersOverview
                            continuation.resume(
                                LoadResult.Page(
                                    data = ordersOverview.orders,
                                    prevKey = null,
                                    nextKey = if (ordersOverview.hasMoreItems) key + pagesToSkip else null
                                )
                            )
                        },
                        failure = { errorType, errorDetails ->
                            if (errorType != ErrorType.AUTHORIZATION_ERROR) {
                                // Authorization errors are not logged, but they still produce
                                // LoadResult.Error.
                                Logger2.logErrorDetails(
                                    error = errorDetails,
                                    tag = "OrdersPagingSource"
                                )
                            }
                            continuation.resume(LoadResult.Error(throwable = errorDetails.cause))
                        }
                    )
                }
            }
        }
    }

    override fun getRefreshKey(state: PagingState<Int, Order>): Int? {
        // Mended: this gave the anchor position, an item's index, where the keys are page numbers from
        // initialKey (index 0 asked for page 0, which the backend refuses, and the list, refreshed on
        // each return, lost its orders). Paging only moves forward, so a refresh starts at the first page.
        return null
    }

    companion object
}
