package repository.basket.substitutes

import app.basket.mapper.BasketSubstitutesMapper
import basket.BasketStateProvider
import app.concurrent2.failure
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.session.SessionApi
import de.mineto.app.repository.basket.common.remote.BasketRemoteRepository
import de.mineto.app.repository.basket.common.model.RemoteBasketSubstitutesResponseBody

class BasketSubstitutesRepositoryImpl(
    private val basketStateProvider: BasketStateProvider,
    private val basketRemote: BasketRemoteRepository,
    private val toBasketSubstitutes: BasketSubstitutesMapper
) : SessionApi {
    // The basket as its callers read it: a result holding the fetched (and stored) BasketStateData.
    override suspend fun fetchToken() =
        basketStateProvider.fetchBasketState()

    override suspend fun login(
        lsp: String, accessToken: String
    ) =
        when (val result = basketRemote.fetchSubstitutes(lsp, accessToken)) {
            is TransferResult.Success -> try {
                // A missing basketSubstitutes skips mapping and still yields a success whose data
                // is null.
                val substitutes = (result.data as RemoteBasketSubstitutesResponseBody).basketSubstitutes
                    ?.let { toBasketSubstitutes.mapSubstitutes(it) }

                TransferResult.success(substitutes)
            } catch (e: Exception) {
                TransferResult.failure(e)
            }

            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }
}
