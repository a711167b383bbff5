package app.zenbevio

import ebon.EbonListItemData
import channel.flow.F_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * The error and loading states keep the default single-value flow. Only ZenbevioListItemsState
 * supplies its own.
 */
sealed class ZenbevioListState(val flow: Flow<F_2<EbonListItemData>> = flowOf(F_2.e.a())) {

	data object ZenbevioErrorState : ZenbevioListState() {
		override fun toString() = "Error"
	}
	/**
	 * This is a plain class, so equality is by identity.
	 */
	class ZenbevioListItemsState(
		listItems: Flow<F_2<EbonListItemData>>,
		val isExpanded: Boolean,
		val badgeCount: Int? = null,
	) : ZenbevioListState(flow = listItems)
	data object ZenbevioLoadingState : ZenbevioListState() {
		override fun toString() = "Loading"
	}
}
