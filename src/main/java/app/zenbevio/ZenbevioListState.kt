package app.zenbevio

import androidx.paging.PagingData
import zenbevio.ItemState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * The error and loading states keep the default single-value flow. Only ZenbevioListItemsState
 * supplies its own.
 */
sealed class ZenbevioListState(val flow: Flow<PagingData<ItemState>> = flowOf(PagingData.empty())) {

	data object ZenbevioErrorState : ZenbevioListState() {
		override fun toString() = "Error"
	}
	/**
	 * This is a plain class, so equality is by identity.
	 */
	class ZenbevioListItemsState(
		flow: Flow<PagingData<ItemState>>,
		val isExpanded: Boolean,
		val selectedPosition: Int? = null,
	) : ZenbevioListState(flow = flow)
	data object ZenbevioLoadingState : ZenbevioListState() {
		override fun toString() = "Loading"
	}
}
