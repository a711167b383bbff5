/*
 * Toggles one product's favorite state on the customer's only favorites list and reports the
 * result as a FavoriteChange. updateFavorite loads the lists, stops early when there are none or
 * several, then removes or adds the product through the repository. On success, the injected
 * updateFavoriteStatus function builds the new subject. That function gets a null item id for a
 * removal and the new item id for an addition. Every repository failure is turned into NoOp or
 * NoOpNotFavorite rather than thrown.
 */
package app.favorite

import app.collections.FavoriteListRelation
import app.concurrent2.fromException
import app.dispatchers.ErrorType
import app.dispatchers.TransferResult
import app.filters.FavoriteItemId
import app.filters.FavoriteListId
import app.filters.FavoriteProduct
import domain.FavoriteRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * T is the caller's view of the product, rebuilt only through updateFavoriteStatus. The dispatcher
 * sets where all repository work in updateFavorite runs.
 */
abstract class AbstractFavoriteUpdater<T>(
    private val repository: FavoriteRepository,
    private val updateFavoriteStatus: (subject: T, listId: FavoriteListId, itemId: FavoriteItemId?, productId: String) -> T,
    private val dispatcher: CoroutineDispatcher
) {

    @Suppress("LongMethod")
    suspend fun updateFavorite(
        productId: String,
        listingId: String?,
        favoriteListRelation: FavoriteListRelation,
        subject: T
    ): AbstractFavoriteUpdater.FavoriteChange = withContext(dispatcher) {
        // The data is cast element by element to FavoriteProduct to collect list ids. This runs
        // before the try block, so an exception here reaches the caller instead of becoming an
        // error result.
        val listIds = when (val favoriteListsResult = repository.getFavoriteProducts()) {
            is TransferResult.Success -> {
                (favoriteListsResult.data as List<*>).map { (it as FavoriteProduct).id }
            }

            is TransferResult.Failure -> {
                // A failed lookup maps through createErrorResult: an authorization error gives
                // NoOpNotFavorite, and anything else gives NoOp.
                return@withContext FavoriteUpdateCoroutine.createErrorResult(favoriteListsResult)
            }
        }

        try {
            if (listIds.isEmpty()) {
                return@withContext FavoriteUpdateCoroutine.createEmptyResult()
            }

            // The product is changed only when exactly one list exists; for example, three lists
            // give ManyLists(3) and leave everything unchanged.
            if (listIds.size > 1) {
                return@withContext FavoriteUpdateCoroutine.createManyListsResult(listIds)
            }
            val listId = listIds.first()

            // A product already on the list is removed, otherwise it is added.
            val favoriteItemId = favoriteListRelation[listId]
            // The relation maps a list id to the item id the product has there, so a present entry
            // is what marks the product as already favorited.
            if (favoriteItemId != null) {
                when (val removeFavoriteResult = repository.renameFavoritesList(listId, favoriteItemId)) {
                    is TransferResult.Success -> {
                        // Passing null as the item id tells updateFavoriteStatus to drop the list
                        // entry from the subject.
                        return@withContext AbstractFavoriteUpdater.FavoriteChange.RemovedProduct(
                            updateFavoriteStatus(
                                subject,
                                listId,
                                null,
                                productId
                            )
                        )
                    }

                    is TransferResult.Failure -> return@withContext FavoriteUpdateCoroutine.createErrorResult(
                        removeFavoriteResult
                    )
                }
            } else {
                return@withContext when (val addFavoriteResult = repository.addProductToFavoritesList(listId, listingId, productId)) {
                    is TransferResult.Success -> {
                        // The returned list is searched for the entry matching productId to learn
                        // the new item id. If no entry matches, first throws, and the catch below
                        // turns that into an error result.
                        val favoriteProduct = (addFavoriteResult.data as FavoriteProduct).products.first {
                            it.productMetadata.productId == productId
                        }
                        val favoriteItemId = favoriteProduct.productMetadata.itemId
                        val changeResult = AbstractFavoriteUpdater.FavoriteChange.AddedProduct(
                            updateFavoriteStatus(subject, listId, favoriteItemId, productId)
                        )
                        changeResult
                    }

                    is TransferResult.Failure -> FavoriteUpdateCoroutine.createErrorResult(
                        addFavoriteResult
                    )
                }
            }
        } catch (ex: Exception) {
            // Exceptions thrown inside the try, such as the failed search above, are wrapped as a
            // failure and mapped like repository failures.
            return@withContext FavoriteUpdateCoroutine.createErrorResult(
                TransferResult.fromException(ex)
            )
        }
    }

    @Suppress("MaxLineLength")
    private object FavoriteUpdateCoroutine {
        fun createManyListsResult(listIds: List<FavoriteListId>) =
            AbstractFavoriteUpdater.FavoriteChange.ManyLists(listIds.size)

        fun createEmptyResult() = NoOp

        /**
         * Only ErrorType.AUTHORIZATION_ERROR is told apart; every other status collapses into
         * NoOp.
         */
        fun createErrorResult(result: TransferResult.Failure) =
            if (result.status == ErrorType.AUTHORIZATION_ERROR) {
                NoOpNotFavorite
            } else {
                NoOp
            }
    }

    /**
     * The results carry the subject as Any?, so callers must cast it back to their own T.
     */
    sealed interface FavoriteChange {
        data class AddedProduct(val subject: Any?) : AbstractFavoriteUpdater.FavoriteChange
        data class RemovedProduct(val subject: Any?) : AbstractFavoriteUpdater.FavoriteChange
        data class ManyLists(val size: Int) : AbstractFavoriteUpdater.FavoriteChange
    }

    /** Nothing was changed: there is no list to change, or the change failed. */
    data object NoOp : AbstractFavoriteUpdater.FavoriteChange

    /** Nothing was changed, as the customer is not signed in. */
    data object NoOpNotFavorite : AbstractFavoriteUpdater.FavoriteChange
}
