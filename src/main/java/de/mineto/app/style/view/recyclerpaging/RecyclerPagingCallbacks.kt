/*
 * Paging state and page size that RecyclerPagingListener reads on every scroll.
 */
package de.mineto.app.style.view.recyclerpaging

data class RecyclerPagingCallbacks(
    val hasMoreItems: () -> Boolean,
    val isLoading: () -> Boolean,
    val objectsPerPage: Int,
    val currentPage: () -> Int
)
