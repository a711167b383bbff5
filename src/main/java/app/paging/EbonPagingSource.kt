/*
 * Supplies pages of ebon items to the Android Paging library, loading each page from a suspend
 * repository on a given dispatcher. Each response item is mapped and wrapped as
 * ItemState.ItemLoaded. A callback-style result is bridged back into the suspend load call through
 * a continuation. Loading only moves forward, and a refresh always restarts at the configured
 * initial key.
 */
package app.paging

import app.concurrent2.fold
import app.dispatchers.ErrorType
import app.logging2.Logger2
import app.paging.transform.OfferMapper
import app.zalnevio.SuspendRequests
import ebon.EbonListItemData
import zenbevio.ItemState
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.dispatchers.TransferResult
import app.elrovio.EbonData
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
) : PagingSource<Int, ItemState>() {

    /**
     * Ignores the paging state, so every refresh reloads from initialKey rather than near the
     * current scroll position.
     */
    override fun getRefreshKey(state: PagingState<Int, ItemState>): Int? = initialKey

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ItemState> {
        return withContext(dispatcher) {
            // The first load has no key and starts at initialKey.
            val nextPageNumber = params.key ?: initialKey
            val page = Page.boxImpl(nextPageNumber)
            val countPerPage = CountPerPage.boxImpl(params.loadSize)
            // Integer division gives the key step: loadSize 60 with pageLimit 20 steps by 3, while
            // loadSize 10 with pageLimit 20 gives 0, so the next key equals the current one; a
            // pageLimit of 0 throws ArithmeticException.
            val nextPageKeyDiff = (params.loadSize) / pageLimit

            // The coroutine is launched in the withContext scope, and load stays suspended until
            // one fold branch resumes the continuation.
            suspendCoroutine { continuation ->
                launch(dispatcher) {
                    // The repository result is cast to TransferResult before folding, so a
                    // different result type throws here.
                    val result = repository.loadPage(page.unboxImpl(), countPerPage.unboxImpl()) as TransferResult
                    // On success prevKey is null, so no earlier pages are ever requested; nextKey
                    // is null once hasMoreItems is false, which ends paging.
                    result.fold(
                        success = { loaded ->
                            val ebonData = loaded as EbonData
                            val transformedZenbevio = ebonData.zenbevio.map { ebonResponse -> mapper.map(ebonResponse) }
                            val data = transformedZenbevio.map { ebonItem -> ItemState.ItemLoaded(ebonItem) }
                            continuation.resume(
                                LoadResult.Page(
                                    data,
                                    null,
                                    if (ebonData.hasMoreItems) nextPageNumber + nextPageKeyDiff else null
                                )
                            )
                        },
                        failure = { status, error ->
                            if (status != ErrorType.AUTHORIZATION_ERROR) {
                                // Authorization errors skip logging but still produce a
                                // LoadResult.Error, carrying the error's cause.
                                Logger2.logErrorDetails(error = error, tag = "EbonPagingSource")
                            }
                            continuation.resume(LoadResult.Error(error.cause))
                        }
                    )
                }
            }
        }
    }

    companion object
}
