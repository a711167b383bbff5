/*
 * Drives a paged handout offer screen: opening a page posts Loading, fetches offers in
 * viewModelScope and posts Content with the page, the list and the panel and fullscreen flags. The
 * other actions change only an existing Content, posting copies of it. Navigation leaves as
 * one-shot Event values through detailState. listState carries the shopping list count, fetched
 * again on each page open and after each successful offer toggle.
 */
package app.handout

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.event.Event
import app.concurrent2.awaitAndDispatch
import app.concurrent2.dispatchWithDefaults
import app.dispatchers.TransferResult
import app.handout.OfferViewModel.UiState.Content
import app.handout.OfferViewModel.UiState.Initial
import app.handout.domain.HandoutOffersUseCase
import app.handout.domain.OfferHandoutUseCase
import app.handout.domain.ReloadUseCase
import app.handout2.HandoutType
import app.offer.event.HandoutOffer
import kotlinx.coroutines.launch

internal class HandoutViewModelImpl(
	private val getActiveShoppingListSize: ReloadUseCase,
	private val getHandoutOfferList: HandoutOffersUseCase,
	private val toggleHandoutOfferOnShoppingList: OfferHandoutUseCase
) : OfferViewModel() {

	override val state = MutableLiveData<UiState>(UiState.Initial)

	private val events = MutableLiveData<Event<NavEvent>>()

	private val shoppingListSize = MutableLiveData<Int>()

	override val detailState: MutableLiveData<Event<NavEvent>> = events

	override val listState: MutableLiveData<Int> = shoppingListSize


	/**
	 * The use case receives page + 1, so page 0 requests 1. A failure still posts Content with an
	 * empty list and the same flags, so the screen leaves Loading.
	 */
	private fun launchLoadPage(page: Int, panelOpen: Boolean, fullscreen: Boolean, handoutType: HandoutType) {
		state.postValue(UiState.Loading)
		viewModelScope.launch {
			awaitAndDispatch<List<HandoutOffer>>(
				apiCall = {
					getHandoutOfferList.loadHandoutOffers(page + 1, handoutType)
				},
				onSuccess = {
					state.postValue(UiState.Content(
						page = page,
						list = it,
						isPanelOpen = panelOpen,
						fullscreen = fullscreen
					))
				},
				onFailure = {
					state.postValue(UiState.Content(page = page, list = emptyList(), isPanelOpen = panelOpen, fullscreen = fullscreen))
				}
			)
		}
	}

	/**
	 * Only elements equal to offer are replaced, with isOnShoppingList set to added. The callback
	 * fires only when the offer was added.
	 */
	private fun updateContentOffers(content: Content, offer: HandoutOffer, addedToShoppingList: () -> Unit, added: Boolean) {
		refreshShoppingListSize()
		val list = content.list.map {
			if (it != offer) it else it.copy(isOnShoppingList = added)
		}
		state.postValue(content.copy(list = list))
		if (added) {
			addedToShoppingList.invoke()
		}
	}

	private fun refreshShoppingListSize() {
		viewModelScope.launch {
			// Only a success updates the count, as the size of the data cast to List<*>. Any other
			// result keeps the last count.
			when (val result = getActiveShoppingListSize.reload()) {
				is TransferResult.Success ->shoppingListSize.postValue((result.data as List<*>).size)
				else ->  Unit
			}
		}
	}

	override fun openPage(page: Int, handoutType: HandoutType) {
		refreshShoppingListSize()
		// Initial opens with the panel open and not fullscreen, and Content keeps its flags. A
		// visible Loading state falls to else, so no second load starts.
		when (val loadedState = state.value) {
			is Initial -> launchLoadPage(page, panelOpen = true, fullscreen = false, handoutType)
			is Content -> launchLoadPage(page, panelOpen = loadedState.isPanelOpen, fullscreen = loadedState.fullscreen, handoutType)
			else -> Unit
		}
	}

	/**
	 * In fullscreen Content this only leaves fullscreen. Every other non-null state asks to
	 * navigate back.
	 */
	override fun refresh() {
		when (val state = state.value) {
			is Content -> if (state.fullscreen) {
				this.state.postValue(state.copy(fullscreen = false))
			} else {
				events.postValue(Event(NavEvent.NavigateBack))
			}
			null -> Unit
			else -> events.postValue(Event(NavEvent.NavigateBack))
		}
	}

	/**
	 * The flag is written into fullscreen, not isPanelOpen. Outside Content nothing happens.
	 */
	override fun setPanelOpen(open: Boolean) {
		state.value.let { state ->
			if (state is Content) {
				this.state.postValue(state.copy(fullscreen = open))
			}
		}
	}

	override fun dispatch(offer: HandoutOffer) {
		(state.value as? Content)?.let { state ->
			if (state.list.contains(offer)) {
				// Offers missing from the current list are ignored.
				events.postValue(Event(NavEvent.ShowOfferDetail(offer.offer.rawValue.nan)))
			}
		}
	}

	override fun goBack() {
		(state.value as? Content)?.let { state ->
			this.state.postValue(state.copy(fullscreen = !state.fullscreen))
		}
	}

	override fun reload() {
		(state.value as? Content)?.let { state ->
			this.state.postValue(state.copy(isPanelOpen = !state.isPanelOpen))
		}
	}

	override fun dispatchThen(offer: HandoutOffer, addedToShoppingList: () -> Unit) {
		(state.value as? Content)?.let { state ->
			viewModelScope.launch {
				dispatchWithDefaults<Boolean>(
					block = {
						toggleHandoutOfferOnShoppingList.markOfferHandedOut(offer)
					},
					onSuccess = { added ->
						(this@HandoutViewModelImpl.state.value as? Content)?.let { current ->
							updateContentOffers(current, offer, addedToShoppingList, added)
						}
					}
				)
			}
		}
	}
}
