package app.paging

import app.concurrent2.fold
import app.dispatchers.ErrorType
import app.logging2.Logger2
import app.paging.transform.OfferMapper
import app.zalnevio.SuspendRequests
import ebon.EbonListItemData
import zenbevio.ItemState
import channel.flow.L_2
import channel.flow.N_2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import model.CountPerPage
import model.Page

/**
 * Class responsible to fetch additional zenbevio data when scrolling to the end of the list.
 *
 */
class EbonPagingSource(
    private val dispatcher: CoroutineDispatcher,
    private val repository: SuspendRequests,
    private val mapper: OfferMapper,
    private val initialKey: Int,
    private val pageLimit: Int
) : L_2<Int, ItemState<EbonListItemData>>() {

    /**
     * Ignores the given state and always returns initialKey, so a refresh restarts from the first
     * key.
     */
    override fun c(state: N_2<Int, ItemState<EbonListItemData>>): Int? = initialKey

    override suspend fun e(params: L_2.a_2<Int>): L_2.b_2<Int, ItemState<EbonListItemData>> {
        return withContext(dispatcher) {
            // A null key, as on the first load, falls back to initialKey.
            val nextPageNumber = params.a() ?: initialKey
            val page = Page(nextPageNumber)
            val countPerPage = CountPerPage(params.b())
            // Integer division: a load size of 40 with pageLimit 20 advances the key by 2 (3 to
            // 5). A size below pageLimit gives 0, so the next key repeats. A pageLimit of 0
            // throws.
            val nextPageKeyDiff = (params.b()) / pageLimit

            // Both fold branches resume exactly once, which ends this suspension.
            suspendCoroutine { continuation ->
                launch(dispatcher) {
                    val ebonData = repository.loadPage(page, countPerPage)
                    // When hasMoreItems is false the next key is null, so no further page follows.
                    ebonData.fold(
                        transform = { ebonData ->
                            val transformedZenbevio = ebonData.zenbevio.map { ebonResponse -> mapper.map(ebonResponse) }
                            val data = transformedZenbevio.map { ebonItem -> ItemState.ItemLoaded(ebonItem) }
                            continuation.resume(
                                L_2.b_2.b_3(
                                    data,
                                    null,
                                    if (ebonData.hasMoreItems) nextPageNumber + nextPageKeyDiff else null
                                )
                            )
                        },
                        failure = { status, error ->
                            if (status != ErrorType.AUTHORIZATION_ERROR) {
                                // Authorization errors skip logging but are still returned through
                                // error.cause.
                                Logger2.logErrorDetails(error = error, tag = "EbonPagingSource")
                            }
                            continuation.resume(L_2.b_2.a_2(error.cause))
                        }
                    )
                }
            }
        }
    }

    companion object
}
