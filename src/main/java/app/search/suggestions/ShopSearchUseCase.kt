/*
 * Runs a store product search on the injected dispatcher and turns it into view data, optionally
 * recording the search term in history. runTriple combines three calls: the search page, the
 * basket token result and the user's favorite products. On success, those results go through
 * SearchResultMapper together with the current address's service type. The code then runs the
 * history stage, which can be skipped. At every stage a Failure is rebuilt with the same status
 * and error, and a thrown exception becomes TransferResult.failure. The caller gets Success only
 * when the search, the mapping and the history stage all succeed.
 */
package app.search.suggestions

import app.address.enums.ShopSearch
import app.address.enums.SortOrder
import app.basket4.BasketStateData
import app.filters.FavoriteProduct
import app.concurrent2.failure
import app.concurrent2.mapIfSuccessAsync
import app.concurrent2.runAsyncBlock
import app.concurrent2.runTriple
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.search.mapping.SearchResultMapper
import app.search5.SearchViewData
import app.session.SessionApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import domain.FavoriteRepository
import profile.UserProfileStore
import app.search.ServiceClient
import app.searchhistory.SearchTermsHistoryRepository

/**
 * UseCase to fetch search results for stores.
 *
 * Handles search term validation, persistent history tracking, and transforms API data models into
 * [SearchViewData] models.
 */
@Suppress("UNCHECKED_CAST")
internal class ShopSearchUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val shopSearchRepository: ServiceClient,
    private val basketRepository: SessionApi,
    private val searchTermsHistoryRepository: SearchTermsHistoryRepository,
    private val myProductsRepository: FavoriteRepository,
    private val shopStateProvider: UserProfileStore,
    private val toSearchViewData: SearchResultMapper
) {

    /**
     * Executes a shop search query.
     */
    suspend operator fun invoke(
        searchTerm: String,
        requestId: String,
        vendorType: SortOrder,
        page: Int,
        limit: Int,
        saveKeyword: Boolean = true
    ): TransferResult {
        // Every stage runs inside this block, including the history update. Its last expression is
        // the returned TransferResult.
        return withContext(dispatcher) {
            // On Success the data is expected to be a Triple in the order search, basket,
            // favorites. The destructuring and casts below depend on that order.
            val searchResult = runTriple(
                firstFunction = {
                    shopSearchRepository.searchProducts(
                        marketId = shopStateProvider.getDefaultAddress().wwIdent,
                        zipCode = shopStateProvider.getCurrentAddress()?.targetedZipCode,
                        page = page,
                        pageSize = limit,
                        // A filter query (the facets' constraint query) already holds the term.
                        query = requestId.ifEmpty { searchTerm },
                        sortOrder = vendorType
                    )
                },
                secondFunction = {
                    basketRepository.fetchToken() as TransferResult
                },
                thirdFunction = {
                    // Falls back to an empty list when the user's products can't be loaded
                    myProductsRepository.getFavoriteProducts().mapIfSuccessAsync { emptyList<FavoriteProduct>() }
                },
            )
            val viewDataResult: TransferResult = when (searchResult) {
                is TransferResult.Success -> try {
                    // A wrong type in the first two slots throws ClassCastException, which the
                    // catch below turns into a failure. The List cast checks only that the value
                    // is a List, not the type of its elements.
                    val (shopSearch, basket, myProducts) = searchResult.data as Triple<*, *, *>
                    // deliveryMode reads the current address a second time, so it is null when no
                    // current address is set.
                    val viewData = toSearchViewData.map(
                        searchResult = shopSearch as ShopSearch,
                        basketState = basket as BasketStateData,
                        favoritesList = myProducts as List<FavoriteProduct>,
                        deliveryMode = shopStateProvider.getCurrentAddress()?.serviceType
                    )
                    TransferResult.success(viewData)
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }
                is TransferResult.Failure -> TransferResult.Failure(searchResult.status, searchResult.error)
            }
            when (viewDataResult) {
                is TransferResult.Success -> try {
                    val viewData = viewDataResult.data
                    // A blank term such as "  " skips the history update, and so does saveKeyword
                    // being false. Otherwise the result of the update decides this stage.
                    val keywordResult: TransferResult =
                        if (searchTerm.isNotBlank() && saveKeyword) {
                            // A Failure from the history update fails the whole search, even
                            // though the view data was already mapped.
                            when (val saveResult = searchTermsHistoryRepository.updateSearchTerms(searchTerm)) {
                                is TransferResult.Success -> try {
                                    saveResult.data
                                    TransferResult.success(viewData)
                                } catch (e: Exception) {
                                    TransferResult.failure(e)
                                }
                                is TransferResult.Failure -> TransferResult.Failure(saveResult.status, saveResult.error)
                            }
                        } else {
                            // Wraps the already mapped viewData, so that both branches produce a
                            // TransferResult.
                            TransferResult.runAsyncBlock { viewData }
                        }
                    when (keywordResult) {
                        is TransferResult.Success -> try {
                            keywordResult.data
                            // Returns the mapped result itself. keywordResult only decides whether
                            // the search succeeds or fails.
                            viewDataResult
                        } catch (e: Exception) {
                            TransferResult.failure(e)
                        }
                        is TransferResult.Failure -> TransferResult.Failure(keywordResult.status, keywordResult.error)
                    }
                } catch (e: Exception) {
                    // Catches exceptions thrown anywhere in the history stage, such as a throw
                    // from updateSearchTerms.
                    TransferResult.failure(e)
                }
                is TransferResult.Failure -> TransferResult.Failure(viewDataResult.status, viewDataResult.error)
            }
        }
    }
}
