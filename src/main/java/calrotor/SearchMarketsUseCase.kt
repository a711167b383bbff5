package calrotor

import app.cart.CartRepository2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import marketsearch.view.ViewMarket

class SearchMarketsUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val repository: CartRepository2
    ){

    /**
     * Runs addItems on the injected dispatcher and suspends the caller until it finishes,
     * returning its result.
     */
    suspend fun search(markets : List<ViewMarket>, searchString : String) = withContext(dispatcher) {
            repository.addItems(markets, searchString)
    }
}
