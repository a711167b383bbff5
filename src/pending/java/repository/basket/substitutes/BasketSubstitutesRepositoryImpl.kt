package repository.basket.substitutes

import app.basket.mapper.BasketSubstitutesMapper
import basket.BasketStateProvider
import app.concurrent2.err
import app.concurrent2.ok
import app.dispatchers.TransferResult
import app.session.SessionApi
import de.mineto.app.repository.basket.common.remote.BasketRemoteRepository

class BasketSubstitutesRepositoryImpl(
    private val basketStateProvider: BasketStateProvider,
    private val basketRemote: BasketRemoteRepository,
    private val toBasketSubstitutes: BasketSubstitutesMapper
) : SessionApi {
    override suspend fun fetchToken() =
        basketStateProvider.getState()

    override suspend fun login(
        lsp: String, accessToken: String
    ) =
        when (val result = basketRemote.fetchSubstitutes(lsp, accessToken)) {
            is TransferResult.Success -> try {
                // A missing basketSubstitutes skips mapping and still yields a success whose data
                // is null.
                val substitutes = result.data.basketSubstitutes
                    ?.let { toBasketSubstitutes.mapSubstitutes(it) }

                TransferResult.ok(substitutes)
            } catch (e: Exception) {
                TransferResult.err(e)
            }

            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }
}
