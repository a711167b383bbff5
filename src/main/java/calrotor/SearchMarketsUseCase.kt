package calrotor

import app.cart.CartRepository2
import app.bonus.consent.CalroTor
import app.dispatchers.TransferResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class SearchMarketsUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val repository: CartRepository2
    ){

    /**
     * Runs updateConsents on the injected dispatcher and suspends the caller until it finishes,
     * returning its result.
     */
    suspend fun updateConsents(consents : List<CalroTor>, headline : String) = withContext(dispatcher) {
            repository.updateConsents(consents, headline) as TransferResult
    }
}
