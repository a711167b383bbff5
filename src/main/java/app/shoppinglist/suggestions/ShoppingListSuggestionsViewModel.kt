/*
 * Turns a typed search term into a custom-item entry plus a list of searched suggestions, and adds
 * or deletes shopping list items when entries are tapped. updateSearchTerm trims the text, loads
 * the custom entry's listed status, publishes it both as contentState and as a one-element list,
 * then schedules the throttled runner. Once observeSchedulerResults has been called, a true result
 * from that runner starts loadSuggestions, which puts the fetched suggestions after the custom
 * entry. After each add or delete, either the custom entry or the suggestion list is reloaded, and
 * every state change reaches observers through postValue.
 */
package app.shoppinglist.suggestions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.common.event.Event
import app.concurrent2.awaitAndDispatch
import app.concurrent2.runAsync
import app.dispatchers.ErrorType
import app.logging2.Logger2
import app.recipe.source.RecipeSearchSource
import app.recipe.source.RecipeStore
import app.shoppinglist.suggestion.SuggestionViewData
import app.shoppinglist.suggestion.SuggestionViewData.CustomSuggestionViewData
import app.shoppinglist.suggestion.SuggestionViewData.SearchedSuggestionViewData
import app.shoppinglist.suggestion2.ItemListedUseCase
import app.shoppinglist.suggestion2.SuggestionsUseCase
import app.throttle.ThrottledRunner
import de.mineto.app.repository.shoppinglist.item.repository.model.ShoppingListItem
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * retryDelaySeconds is the wait before each automatic reload after a failed suggestion load, used
 * by both loadSuggestions and retryLoadSuggestions.
 */
class ShoppingListSuggestionsViewModel(
  override val coroutineContext: CoroutineContext,
  private val addShoppingListItem: RecipeSearchSource,
  private val getSuggestions: SuggestionsUseCase,
  private val deleteShoppingListItem: RecipeStore,
  private val updateCustomItem: ItemListedUseCase,
  private val scheduler: ThrottledRunner,
  val retryDelaySeconds: Long
) : ViewModel(), CoroutineScope {

  private val mutableListState by lazy { MutableLiveData<ListState>(ListState.Empty) }

  private val mutableContentState by lazy { MutableLiveData<ContentState>(ContentState.Empty) }

  private val mutableEvents by lazy { MutableLiveData<Event<ViewEvent>>() }

  /**
   * Assigning the lazy backing field here forces its creation during construction, so observers
   * start with ListState.Empty.
   */
  val listState: LiveData<ListState> = mutableListState

  val contentState: LiveData<ContentState> = mutableContentState

  val events: LiveData<Event<ViewEvent>> = mutableEvents

  /**
   * errorCount counts earlier attempts: the first call gives newErrorCount 1, a failure retries
   * with 1 (giving 2), another retries with 2 (giving 3), and since 3 is not below the threshold a
   * third failure stops, so at most three attempts run.
   */
  private fun loadSuggestions(loading: Boolean = true, errorCount: Int = 0) {
    val newErrorCount = errorCount + 1
    launch {
      // Does nothing when no search term is active, for example after the field was cleared.
      val content = mutableContentState.value as? ContentState.Content ?: return@launch
      if (loading) {
        // Callers pass loading = false after an add or delete so the current list stays visible
        // while it refreshes.
        setListState(ListState.Loading)
      }
      // Passes false as the second argument, while retryLoadSuggestions passes true.
      runAsync<Pair<List<SuggestionViewData>, Boolean>>(
          block = { getSuggestions.loadSuggestions(content.data.searchTerm, false) },
          onSuccess = { (suggestions, hasReachedTheEnd): Pair<List<SuggestionViewData>, Boolean> ->
            mutableListState.postValue(
                ListState.Content(
                    data = listOf(content.data) + suggestions,
                    hasReachedTheEnd = hasReachedTheEnd
                )
            )
            if (!hasReachedTheEnd) {
              // Asks the view for more items only while the source reports the end has not been
              // reached.
              mutableEvents.postValue(Event(ViewEvent.AreMoreItemsNeeded))
            }
          },
          onError = { error, _ ->
            when (error) {
              // On a network error only the custom entry is shown, marked as the end so no further
              // items are requested.
              ErrorType.NETWORK_ERROR -> {
                mutableListState.postValue(
                    ListState.Content(listOf(content.data), true)
                )
              }

              // A cancelled load leaves the shown state untouched.
              ErrorType.CANCELED -> Unit

              else -> {
                // Other errors are retried after the delay, each retry again showing Loading.
                if (newErrorCount < ERROR_COUNT_THRESHOLD) {
                  delay(TimeUnit.SECONDS.toMillis(retryDelaySeconds))
                  loadSuggestions(loading = true, errorCount = newErrorCount)
                }
              }
            }
          }
      )
    }
  }

  /**
   * Null and false results from the runner are ignored.
   */
  private fun onSchedulerResult(result: Boolean?) {
    if (result == true) {
      loadSuggestions()
    }
  }

  /**
   * value only reflects posts already delivered, so a state posted but not yet applied can still
   * be posted again.
   */
  private fun setListState(state: ListState) {
    if (mutableListState.value != state) {
      mutableListState.postValue(state)
    }
  }

  /**
   * Reloads the listed status of the current term's custom entry, then updates contentState and
   * the entry inside the shown list.
   */
  private fun runCustomSuggestionUpdate() = launch {
    val customSuggestionViewData = (contentState.value as? ContentState.Content)?.data ?: return@launch
    awaitAndDispatch(
        apiCall = { updateCustomItem.loadItemListStatus(customSuggestionViewData.searchTerm) },
        onSuccess = { updatedCustomSuggestion: CustomSuggestionViewData ->
          mutableContentState.postValue(ContentState.Content(data = updatedCustomSuggestion))
          replaceLoadMoreMarker(updatedCustomSuggestion)
        },
        onFailure = { error ->
          Logger2.logErrorDetails(error, "ShoppingListSuggestionsViewModel@updateCustomSuggestion")
        }
    )
  }

  // Swaps the custom suggestion entry of the shown list for the updated one.
  private fun replaceLoadMoreMarker(customState: CustomSuggestionViewData) {
    (mutableListState.value as? ListState.Content)
      ?.run {
        // Keeps every other entry in place and the same hasReachedTheEnd; if the list is not
        // Content nothing is posted.
        ListState.Content(data.map {
          if (it !is CustomSuggestionViewData) it else customState
        }, hasReachedTheEnd)
      }
      ?.also { mutableListState.postValue(it) }
  }

  /**
   * The new item is built from the search term alone.
   */
  private suspend fun addCustomItem(content: ContentState.Content) {
    val shoppingListItem = ShoppingListItem.create(content.data.searchTerm)
    awaitAndDispatch(
        apiCall = { addShoppingListItem.addItem(shoppingListItem) },
        onSuccess = { _: Any? ->
          runCustomSuggestionUpdate()
        },
        onFailure = { error ->
          Logger2.logErrorDetails(error, "ShoppingListSuggestionsViewModel@addCustomItemFromSuggestions")
        }
    )
  }

  /**
   * Success refreshes suggestions without the Loading state so their selected flags update.
   */
  private suspend fun addItemFromSuggestion(selectedItem: SearchedSuggestionViewData) {
    val shoppingListItem = selectedItem.toListItem()
    awaitAndDispatch(
        apiCall = { addShoppingListItem.addItem(shoppingListItem) },
        onSuccess = { _: Any? ->
          loadSuggestions(loading = false)
        },
        onFailure = { error ->
          Logger2.logErrorDetails(error, "ShoppingListSuggestionsViewModel@addItemFromSuggestions")
        }
    )
  }

  /**
   * Removes leading and trailing whitespace, so a blank term becomes empty.
   */
  private fun trimText(text: String): String {
    return text.trimStart().trimEnd()
  }

  sealed class ContentState {
    data class Content(val data: CustomSuggestionViewData) : ContentState()
    data object Empty : ContentState()
  }

  sealed class ListState {
    data class Content(
      val data: List<SuggestionViewData>,
      val hasReachedTheEnd: Boolean? = null
    ) : ListState()

    data object Empty : ListState()
    data object Loading : ListState()
  }

  private companion object {
    // Attempts after which a failed load is not retried any more
    private const val ERROR_COUNT_THRESHOLD = 3
  }

  /**
   * Toggles the custom entry: a selected entry is deleted by its search term, otherwise it is
   * added and onSelected runs after addCustomItem returns; onSelected is never called in the
   * delete branch.
   */
  fun onCustomSuggestionSelected(onSelected: () -> Unit): Job {
    return launch {
      val content = mutableContentState.value as? ContentState.Content ?: return@launch
      if (content.data.selected) {
        awaitAndDispatch(
            apiCall = { deleteShoppingListItem.deleteItem(content.data.searchTerm) },
            onSuccess = { _: Any? ->
              runCustomSuggestionUpdate()
            },
            onFailure = { error ->
              Logger2.logErrorDetails(error, "ShoppingListSuggestionsViewModel@customSuggestionClicked")
            }
        )
      } else {
        addCustomItem(content)
        onSelected()
      }
    }
  }

  fun onSearchTermChanged(term: String) {
    updateSearchTerm(term)
  }

  /**
   * Registers a forever observer with no matching removal here, so each call adds another observer
   * and another reload per result.
   */
  fun observeSchedulerResults() {
    scheduler.liveResults.observeForever { onSchedulerResult(it as Boolean?) }
  }

  /**
   * Same attempt counting as loadSuggestions, but it always shows Loading, retries on every
   * failure type and never emits AreMoreItemsNeeded.
   */
  fun retryLoadSuggestions(errorCount: Int = 0) {
    val newErrorCount = errorCount + 1
    launch {
      val content = mutableContentState.value as? ContentState.Content ?: return@launch
      setListState(ListState.Loading)
      awaitAndDispatch(
          apiCall = { getSuggestions.loadSuggestions(content.data.searchTerm, true) },
          onSuccess = { (suggestions, hasReachedTheEnd): Pair<List<SuggestionViewData>, Boolean> ->
            mutableListState.postValue(
                ListState.Content(
                    data = listOf(content.data) + suggestions,
                    hasReachedTheEnd = hasReachedTheEnd
                )
            )
          },
          onFailure = { _ ->
            if (newErrorCount < ERROR_COUNT_THRESHOLD) {
              delay(TimeUnit.SECONDS.toMillis(retryDelaySeconds))
              retryLoadSuggestions(errorCount = newErrorCount)
            }
          }
      )
    }
  }

  /**
   * Toggles a searched suggestion: selected ones are deleted by suggestionId and the list reloads,
   * unselected ones are added and then onSelected runs.
   */
  fun selectSuggestion(
    suggestion: SearchedSuggestionViewData,
    onSelected: () -> Unit
  ): Job {
    return launch {
      if (suggestion.selected) {
        awaitAndDispatch(
            apiCall = {
              deleteShoppingListItem.deleteItem(suggestion.suggestionId)
            },
            onSuccess = { _: Any? ->
              loadSuggestions(loading = false)
            },
            onFailure = { error ->
              Logger2.logErrorDetails(error, "ShoppingListSuggestionsViewModel@suggestionClicked")
            }
        )
      } else {
        addItemFromSuggestion(suggestion)
        onSelected()
      }
    }
  }

  fun updateSearchTerm(text: String) {
    val newSearchTerm = trimText(text)

    // An empty trimmed term clears both states immediately; otherwise the list is reset to the
    // custom entry alone before the throttled suggestion load.
    if (newSearchTerm.isNotEmpty()) {
      launch {
        // scheduler.schedule { true } hands the runner a true result, which onSchedulerResult
        // turns into loadSuggestions.
        awaitAndDispatch(
            apiCall = { updateCustomItem.loadItemListStatus(newSearchTerm) },
            onSuccess = { customSuggestionViewData: CustomSuggestionViewData ->
              mutableContentState.postValue(ContentState.Content(data = customSuggestionViewData))
              mutableListState.postValue(ListState.Content(listOf(customSuggestionViewData)))
              scheduler.schedule { true }
            },
            onFailure = { error ->
              Logger2.logErrorDetails(error, "ShoppingListSuggestionsViewModel@textInputChanged")
            }
        )
      }
    } else {
      mutableContentState.postValue(ContentState.Empty)
      setListState(ListState.Empty)
    }
  }

  fun emitCloseEvent() {
    // Wrapping in Event lets the view consume the close request once.
    mutableEvents.postValue(Event(ViewEvent.Close))
  }

  /**
   * AreMoreItemsNeeded comes only from a successful loadSuggestions that has not reached the end;
   * Close comes only from emitCloseEvent.
   */
  sealed class ViewEvent {
    data object AreMoreItemsNeeded : ViewEvent()
    data object Close : ViewEvent()
  }
}
