/*
 * Loads search filters for the market of the user's default address and the zip code of the
 * current address, then prunes the returned facets. search chooses the query, calls the service on
 * the dispatcher and passes a Success through filterCategories. A failure keeps its status and
 * error, and a result that is not a ShopSearchFilter becomes a Failure.
 */
package shopsearch

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.search.ServiceClient
import profile.UserProfileStore
import app.address.enums.ShopSearchFilter
import app.dispatchers.TransferResult
import app.concurrent2.failure
import app.concurrent2.success

class ShopSearchUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val shopSearchRepository: ServiceClient,
    private val shopStateProvider: UserProfileStore
) {
    private companion object {
        const val CATEGORY_FACET = "CATEGORY"
    }

    // Drops facets without constraints and, if a category is selected, every category facet;
    // the applied constraints of removed category facets no longer count as applied filters.
    private fun filterCategories(filter: ShopSearchFilter, categorySelected: Boolean): ShopSearchFilter {
        // For example, facets CATEGORY with two applied constraints, BRAND with one and COLOR with
        // none, with appliedFiltersCount 3 and a selected category, give facets [BRAND] and a
        // count of 1.
        var removedAppliedCount = 0
        val facets = filter.facets.mapNotNull {
            when {
                categorySelected && it.name == CATEGORY_FACET -> {
                    removedAppliedCount += it.constraints.count { constraint -> constraint.applied }
                    null
                }
                // Without a selected category, a category facet is kept unless it has no
                // constraints, like any other facet.
                it.constraints.isEmpty() -> null
                else -> it
            }
        }
        return filter.copy(
            appliedFiltersCount = filter.appliedFiltersCount - removedAppliedCount,
            facets = facets
        )
    }

    // The filters of the applied filter query, else of the term, else of the category's slug.
    suspend fun search(searchTerm: String?, slug: String?, filterQuery: String?, categorySelected: Boolean): TransferResult {
        return withContext(dispatcher) {
            // zipCode is null when there is no current address or it has no targeted zip code.
            when (val result = shopSearchRepository.searchFilters(
                marketId = shopStateProvider.getDefaultAddress().wwIdent,
                zipCode = shopStateProvider.getCurrentAddress()?.targetedZipCode,
                query = filterQuery ?: searchTerm ?: slug
            )) {
                is TransferResult.Success -> try {
                    TransferResult.success(filterCategories(result.data as ShopSearchFilter, categorySelected))
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }
                is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
            }
        }
    }
}
