/*
 * Loads shop search filters through the search use case, strips one just-removed filter option
 * from the result, and exposes screen state, the current filter-and-sort request and result events
 * to observers. applyFilters launches a coroutine that posts Loading, runs the search, then
 * applies the modification. On success it posts Selected, stores the query in the shared request
 * data and emits that data to filterResults; on failure it posts Error and logs. setSorting
 * changes the same request data, so filter and sort changes build on each other until reset
 * restores the empty state.
 */
package shop.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.address.enums.FacetConstraint
import app.address.enums.FacetFilterQuery
import app.address.enums.ShopSearchFilter
import app.address.enums.SortOrder
import app.click.debounce.postEvent
import app.common.event.Event
import app.concurrent2.failure
import app.concurrent2.fold
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.facet.FilterOption
import app.logging2.Logger2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import shop.filters.ShopFiltersRequestData
import shopsearch.ShopSearchUseCase

class ShopFilterAndSortingViewModel(private val getShopSearchFiltersUseCase: ShopSearchUseCase) :
        ViewModel() {

    /**
     * Starts as Empty with search unavailable; setBrandSelected decides the flag that later Empty
     * and Loading states carry.
     */
    private val mutableState = MutableLiveData<FilterState>(FilterState.Empty(false))

    val state: LiveData<FilterState> = mutableState

    /**
     * Both applyFilters and setSorting copy from the current value, so changing one field keeps
     * the other's last setting.
     */
    private val filterSortStateFlow = MutableStateFlow(ShopFiltersRequestData(null))

    val filterSortState: StateFlow<ShopFiltersRequestData> = filterSortStateFlow

    /**
     * Receives the request data after every successful filter load or sort change; reset posts
     * null here.
     */
    private val mutableFilterResults = MutableLiveData<Event<ShopFiltersRequestData>>()

    val filterResults: LiveData<Event<ShopFiltersRequestData>> = mutableFilterResults

    /**
     * Read when posting Empty and Loading; since postValue is asynchronous, a read just after
     * setBrandSelected may still see the previous value.
     */
    private val mutableSearchAvailable = MutableLiveData(false)

    private val mutableVisibleCount = MutableLiveData(5)

    val visibleCount: LiveData<Int> = mutableVisibleCount

    // Drops the removed option from every facet's constraints and labels, then drops facets left without constraints.
    private fun applyFilterModification(filter: ShopSearchFilter, modification: FilterOption): ShopSearchFilter {
        // With no modification the search result passes through unchanged, including its
        // appliedFiltersCount.
        if (modification == FilterOption.None)
            return filter
        // Example: a facet with labels "Red, Blue" and removed label "Red" keeps its other
        // constraints and gets "Blue"; removing "Blue" from "Blue" leaves an empty string, which
        // becomes null. The count drops by exactly one per call, however many facets held the
        // label.
        val finalFilter = filter
                .copy(appliedFiltersCount = (filter.appliedFiltersCount - 1),
                        facets = filter.facets.map {
                    val appliedConstraints = it.constraints.filter {
                        it.label != modification.label
                    }
                    // Splitting on ", " only matches labels joined with that exact separator,
                    // which is also used to rejoin them.
                    val rawConstraintsLabels = it.appliedFilterLabels?.split(", ")
                            ?.minus(modification.label)
                            ?.joinToString(", ")
                    val constraintsLabels =
                            if (rawConstraintsLabels.isNullOrBlank()) null else rawConstraintsLabels
                    it.copy(
                            constraints = appliedConstraints, appliedFilterLabels = constraintsLabels)
                }.filter {
                    // A facet whose constraints all matched the removed label is dropped from the
                    // list.
                    ! it.constraints.isEmpty()
                })
        return finalFilter
    }

    /**
     * Set before the search starts, so it holds the latest requested modification even while that
     * search is still loading or if it fails.
     */
    var lastModification: FilterOption = FilterOption.None
        private set

    fun setBrandSelected(facetName: String) {
        // Only the facet name "BRAND" turns search on; any other name turns it off.
        mutableSearchAvailable.postValue(facetName == "BRAND" )
    }

    fun hasAnySelected(facetConstraints:List<FacetConstraint>) : Boolean {
        return  facetConstraints.any { it.applied }
    }

    fun reset() {
        // The search-available flag survives a reset, while request data and the last modification
        // go back to their empty values.
        mutableState.postValue(FilterState.Empty(mutableSearchAvailable.value?: false))
        filterSortStateFlow.value = ShopFiltersRequestData(null)
        lastModification = FilterOption.None
        // Observers of filterResults must cope with a null value after a reset.
        mutableFilterResults.postValue(null)

    }

    fun updateFilter(facetFilterQuery : String, modification: FilterOption = FilterOption.None, forceUpdate : Boolean = true) {
        // Searches by query alone, with no term or category slug.
        applyFilters(null, null, facetFilterQuery, modification, forceUpdate)
    }

    fun setVisibleCount(count: Int) {
        mutableVisibleCount.postValue(count)
    }

    /**
     * A null query clears filterQuery in the request data on success, since the copy sets it from
     * query directly.
     */
    fun applyFilters(term: String?, slug: String?, query: String? = null, modification: FilterOption = FilterOption.None, shouldFilterCategory: Boolean = true) {
        lastModification = modification
        viewModelScope.launch {
            // Loading carries the current search-available flag so the screen keeps its search
            // control while waiting.
            mutableState.postValue(FilterState.Loading(mutableSearchAvailable.value?: false))
            val shopSearchFilter = getShopSearchFiltersUseCase.search(
                term,
                slug,
                query,
                shouldFilterCategory
            )
            // A cast or processing exception on the success data becomes a failure; an incoming
            // failure is rebuilt with its status and error.
            val modifiedFilter = when (shopSearchFilter) {
                is TransferResult.Success -> try {
                    TransferResult.success(applyFilterModification(shopSearchFilter.data as ShopSearchFilter, modification))
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }
                is TransferResult.Failure -> TransferResult.Failure(shopSearchFilter.status, shopSearchFilter.error)
            }
            // The new request data is stored before it is emitted, so filterSortState and the
            // event carry the same value.
            modifiedFilter.fold<ShopSearchFilter>(success = {
                        mutableState.postValue(FilterState.Selected(it))
                        val requestData = filterSortStateFlow.value.copy(filterQuery = query?.let(::FacetFilterQuery))
                        filterSortStateFlow.value = requestData
                        mutableFilterResults.postEvent(requestData)
                    }, failure = {
                        mutableState.postValue(FilterState.Error)
                        Logger2.logErrorDetails(it, "ShopFilterAndSortingViewModel@updateFilters")
                    })
        }
    }

    fun setSorting(sorting: SortOrder) {
        // Runs synchronously without a search; the existing filterQuery is kept and the updated
        // data is emitted at once.
        filterSortStateFlow.value = filterSortStateFlow.value.copy(sorting = sorting)
        mutableFilterResults.postEvent(filterSortStateFlow.value)
    }

    /**
     * State.
     */
    sealed class FilterState {

        /**
         * Value equality on the flag: two Empty states with the same flag compare equal.
         */
        class Empty(val isSearchAvailable: Boolean) : FilterState() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as Empty

                if (isSearchAvailable != other.isSearchAvailable) return false

                return true
            }

            override fun hashCode(): Int {
                return isSearchAvailable.hashCode()
            }

            override fun toString(): String {
                return "Empty(isSearchAvailable=$isSearchAvailable)"
            }
        }

        /**
         * Every Error reference compares equal, with a fixed hash code.
         */
        object Error : FilterState() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                return true
            }

            override fun hashCode(): Int {
                return 380756921
            }

            override fun toString(): String {
                return "Error"
            }
        }

        class Loading(val isSearchAvailable : Boolean) : FilterState() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as Loading

                if (isSearchAvailable != other.isSearchAvailable) return false

                return true
            }

            override fun hashCode(): Int {
                return isSearchAvailable.hashCode()
            }


            override fun toString(): String {
                return "Loading(isSearchAvailable=$isSearchAvailable)"
            }
        }

        /**
         * Equality and hash come from the filter, so two Selected states with equal filters match.
         */
        class Selected(
                val filter: ShopSearchFilter
        ) : FilterState() {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as Selected

                if (filter != other.filter) return false

                return true
            }

            override fun hashCode(): Int {
                return filter.hashCode()
            }

            override fun toString(): String {
                return "Selected(filter=$filter)"
            }
        }

    }

    private companion object

}
