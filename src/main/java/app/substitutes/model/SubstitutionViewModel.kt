/*
 * Holds the state of a substitution screen and turns its public calls into basket and checkout
 * requests. setSubstitutes seeds the state flow with the substitutes and a checkout id.
 * replaceSuggestion then changes the selected suggestions one update at a time under a mutex.
 * updateBasket sends those selections to the basket and creates the checkout in parallel. Views
 * read three flows: the state, a loading flag and one-off events such as navigation, and all work
 * runs in the ViewModel's own scope.
 */
package app.substitutes.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkout.model.CheckoutData
import app.click.debounce.setStateValue
import app.concurrent2.ResultTransforms
import app.concurrent2.fold
import app.concurrent2.foldWithDefaults
import app.concurrent2.mapIfSuccess
import app.concurrent2.runInParallel
import app.dispatchers.TransferResult
import app.logging2.Logger2
import app.checkout6.CheckoutCreator
import basket.substitute.AddSubstitutesToBasketUseCase
import basket.substitute.BasketSubstituteWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.CoroutineContext

class SubstitutionViewModel(
  private val mapSubstitutesToBasketUpdates: AddSubstitutesToBasketUseCase,
  private val updateSelectedSubstitutes: BasketSubstituteWriter,
  private val confirmSubstitution: CheckoutCreator,
) : ViewModel(),
  CoroutineScope {

  /**
   * Taking viewModelScope's context means every bare launch here is cancelled when the ViewModel
   * is cleared.
   */
  override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext


  private val stateFlow by lazy { createStateFlow() }
  private val loadingFlow by lazy { createLoadingFlow() }
  private val eventFlow by lazy { createEventFlow() }
  private val suggestionMutex = Mutex()

  /**
   * Reads checkoutId from the state at call time, not from any earlier snapshot.
   */
  private suspend fun confirmSubstitutionAndSkipResult() = ResultTransforms.toUnit(confirmSubstitution.createCheckout(stateFlow.value.checkoutId))
    .mapIfSuccess { it.also(::logFailure) }

  private fun logFailure(error: TransferResult.Failure) {
    Logger2.logErrorDetails(error.error, "ProductDiscountMapper@confirmSubstitutionAndSkipResult")
  }

  fun observeLoading(): StateFlow<Boolean> = loadingFlow.asStateFlow()

  fun hideLoading() {
    loadingFlow.value = false
  }

  /**
   * Loading is cleared here only on failure; on success it stays on until hideLoading is called.
   */
  fun updateBasket() {
    loadingFlow.value = true

    // The snapshot fixes the basket call's inputs, and on failure it is written back with the
    // error, replacing any selection made while the calls ran.
    val initialState = stateFlow.value

    launch {
      // Basket update and checkout confirmation run together; success yields both results as a pair.
      runInParallel(
        { mapSubstitutesToBasketUpdates.addSubstitutes(initialState.substitutes.lineItems, initialState.selectedSuggestions) },
        { confirmSubstitutionAndSkipResult() }
      )
        .fold<Any?>(success = {
          launch { eventFlow.emit(SubstitutesAction.NavigateToCheckout) }
        }, failure = { error ->
          Logger2.logErrorDetails(error, "ProductDiscountMapper@updateBasket")
          stateFlow.setStateValue(initialState.copy(error = error))
          loadingFlow.value = false
        })
    }
  }

  fun replaceSuggestion(
    suggestion: CheckoutData.Substitutes.LineItem.Suggestion,
    basketItemPosition: Int,
    lineItem: CheckoutData.Substitutes.LineItem,
  ) {
    // Updates run one at a time. Each builds the new selection list from the state current when
    // it starts and writes it over the state once the writer returns.
    launch {
      suggestionMutex.withLock {
        val initialState = stateFlow.value
        val newSuggestions = updateSelectedSubstitutes.addSubstitutesToBasket(
          initialState.selectedSuggestions, suggestion, basketItemPosition, lineItem
        )
        // Copies the latest state rather than initialState, so other fields changed during the
        // writer call are kept.
        stateFlow.setStateValue(stateFlow.value.copy(selectedSuggestions = newSuggestions))
      }
    }
  }

  fun confirmSubstitutions() {
    launch {
      suspend { confirmSubstitutionAndSkipResult() }.foldWithDefaults()
    }
  }

  private companion object {
    private val INITIAL_STATE = SubstitutesState(
      CheckoutData.Substitutes(emptyList()),
      emptyList(),
      emptyList(),
      null,
      ""
    )

    private fun createLoadingFlow() = MutableStateFlow(false)
    /**
     * There is no replay or buffer, so an event emitted while nothing collects is dropped.
     */
    private fun createEventFlow() = MutableSharedFlow<Any>()
    private fun createStateFlow() = MutableStateFlow(INITIAL_STATE)
  }

  fun observeState(): StateFlow<SubstitutesState> = stateFlow.asStateFlow()

  fun observeEvents(): SharedFlow<Any> = eventFlow

  /**
   * Fields other than substitutes and checkoutId return to their INITIAL_STATE values, so earlier
   * selections and any error are cleared.
   */
  fun setSubstitutes(substitutes: CheckoutData.Substitutes, checkoutId: String) {
    stateFlow.setStateValue(
      INITIAL_STATE.copy(
        substitutes = substitutes,
        checkoutId = checkoutId
      )
    )
  }

}
