/*
 * Loads products through the shop search use case, always using the default search term, preset
 * filter query and default sort order. The suspending load switches to the given dispatcher and
 * turns the callback result of awaitAndDispatch into a return value. createPager builds a D_2 with
 * 20-item settings and starting key 1.
 */
package app.productlist

import app.address.enums.FacetFilterQuery
import app.address.enums.ShopSearchTerm
import app.address.enums.SortOrder
import app.concurrent2.awaitAndDispatch
import app.search.suggestions.ShopSearchUseCase
import channel.flow.D_2
import channel.flow.E_2
import channel.flow.L_2
import channel.flow.M_2
import channel.flow.N_2
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class ShopPagingSource(
    private val dispatcher: CoroutineDispatcher,
    private val shopSearch: ShopSearchUseCase,
): L_2<Int, Product>() {

    override suspend fun e(params: L_2.a_2<Int>): L_2.b_2<Int, Product> =
        withContext(dispatcher) {
            // Falls back to 1 when params.a() is null, the same key that createPager passes and
            // that c returns.
            val offset = params.a() ?: 1
            val limit = params.b()

            val itemLimit = 20
            // Integer division: a limit of 20 gives 1 and 45 gives 2, while anything under 20
            // gives 0.
            val page = limit / itemLimit

            // Suspends until the launched search calls one of its two callbacks, and each callback
            // resumes the continuation.
            suspendCancellableCoroutine { continuation ->
                launch(dispatcher) {
                    awaitAndDispatch(
                        {
                            // Offset and limit are passed through unchanged; the other search
                            // arguments are fixed defaults.
                            shopSearch.search(
                                searchTerm = ShopSearchTerm.defaults.value,
                                filterQuery = FacetFilterQuery.presets.query,
                                sortOrder = SortOrder.default(),
                                offset = offset,
                                limit = limit,
                            )
                        },
                        onSuccess = { data ->
                            continuation.resume(
                                L_2.b_2.b_3(
                                    data.products,
                                    null,
                                    if (data.hasMoreItems) offset + page else null
                                )
                            )
                        },
                        onFailure = { e ->
                            continuation.resume(L_2.b_2.a_2(e.cause))
                        }
                    )
                }
            }
        }

    /**
     * Always 1, whatever the state holds.
     */
    override fun c(state: N_2<Int, Product>): Int? {
        return 1
    }

    companion object {
        fun createPager(
            pagingSourceFactory: M_2<Int, Product>
        ): D_2<Int, Product> {
            // Page size and initial load size are both 20, and the starting key is 1.
            return D_2(
                E_2(
                    pageSize = 20,
                    initialLoadSize = 20,
                ),
                1,
                pagingSourceFactory,
            )
        }
    }
}
