/*
 * Loads a market's offers, preferring the local store and falling back to a remote fetch that is
 * mapped and saved locally, then converts them to the model and can pick one offer by its nan.
 * verifyCode does the local-then-remote lookup and the model mapping, and login builds on it
 * through findOfferInResult. requestPasswordReset always fetches remotely and caches, and
 * refreshSession clears the store. Failures from callees are passed on with their status and
 * error, and exceptions from casts or mapping become results through fromException.
 */
package app.offers2

import de.mineto.app.repository.offer.model.offer.LocalOffers
import de.mineto.app.repository.offer.model.remote.RemoteMarketOffersResponse
import app.offers.MarketOffersRepository
import auth.AuthService
import app.offer.storage.LocalOfferStore
import logging.Logger
import offermapper.OffersMapper
import offers2.Offers
import app.dispatchers.TransferResult
import app.concurrent2.ResultCopier.copyResult
import app.concurrent2.failureOf
import resultutils.recoverOnFailure
import app.concurrent2.runAsyncOutcome
import app.concurrent2.success

internal class MarketOffersRepositoryImpl(
    private val offersLocal: LocalOfferStore,
    private val remote: MarketOffersRepository,
    private val offersMapper: OffersMapper,
) : AuthService {

    private fun findOfferInResult(
        result: TransferResult,
        offerNan: String,
    ): TransferResult { return when (result) {
        is TransferResult.Success -> {
            try {
                val offers = result.data as Offers
                // The offer is searched only in the week named by defaultWeek. UNKNOWN returns a
                // failure at once, without looking at either week.
                val selectedWeek = when (offers.defaultWeek) {
                    Offers.OfferWeek.CURRENT -> offers.current
                    Offers.OfferWeek.NEXT -> offers.next
                    Offers.OfferWeek.UNKNOWN -> {
                        return TransferResult.failureOf("Value for defaultWeek should never be unknown.")
                    }
                }
                // Flattens every category of the chosen week and keeps the offers whose
                // rawValue.nan equals offerNan exactly.
                val matches = selectedWeek.categories.flatMap { it.offers }.filter { it.rawValue.nan == offerNan }
                // Two or more matches do not fail the call. For three matches, the duplicate
                // linking is logged and the first match in category order is returned.
                return when (matches.size) {
                    0 -> TransferResult.failureOf("Offer not found")
                    1 -> TransferResult.success(matches.first())
                    else -> {
                        Logger.logSafely(
                            "Invalid linking for offer nan $offerNan.",
                            IllegalStateException("Offer nan $offerNan is linked to more than one offer."),
                            "MarketOffersRepositoryImpl",
                        )
                        TransferResult.success(matches.first())
                    }
                }
            } catch (e: Exception) {
                // Also catches the cast above when the success data is not an Offers value.
                TransferResult.fromException(e)
            }
        }

        is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
    } }

    override suspend fun loadSession() = runAsyncOutcome {
        offersLocal.needsCategoryTitleMigration()
    }

    override suspend fun clearSession() = runAsyncOutcome { offersLocal.markCategoryTitleMigrationDone() }

    override suspend fun login(
        offerNan: String,
        marketId: String,
    ): TransferResult {
        // This can reach the remote source when the market's offers are not stored locally.
        val result = verifyCode(marketId)
        return findOfferInResult(result, offerNan)
    }

    override suspend fun refreshSession() = offersLocal.clearAll()

    /**
     * Unlike verifyCode, this skips the local lookup and always fetches remotely, replacing the
     * stored offers.
     */
    override suspend fun requestPasswordReset(marketId: String) = copyResult(fetchAndCacheOffers(marketId))

    private suspend fun fetchAndCacheOffers(marketId: String): TransferResult {
        val mapResult = when (val remoteResult = remote.fetchMarketOffers(marketId)) {
            is TransferResult.Success -> try {
                TransferResult.success(offersMapper.toLocal(marketId, remoteResult.data as RemoteMarketOffersResponse.Data.RemoteOffers))
            } catch (e: Exception) {
                TransferResult.fromException(e)
            }

            is TransferResult.Failure -> TransferResult.Failure(remoteResult.status, remoteResult.error)
        }
        // A mapping failure returns here, so replaceOffers is never called with missing data.
        val localOffers = when (mapResult) {
            is TransferResult.Success -> mapResult.data as LocalOffers
            is TransferResult.Failure -> return TransferResult.Failure(mapResult.status, mapResult.error)
        }
        return try {
            when (val saveResult = offersLocal.replaceOffers(localOffers)) {
                is TransferResult.Success -> try {
                    // The cast only checks that the save reported a Long. That value is dropped
                    // and the mapped localOffers is returned instead.
                    saveResult.data as Long
                    TransferResult.success(localOffers)
                } catch (e: Exception) {
                    TransferResult.fromException(e)
                }

                is TransferResult.Failure -> TransferResult.Failure(saveResult.status, saveResult.error)
            }
        } catch (e: Exception) {
            // Covers exceptions thrown by replaceOffers itself, which the inner try does not
            // reach.
            TransferResult.fromException(e)
        }
    }

    override suspend fun verifyCode(marketId: String): TransferResult {
        // When the local lookup fails, fetch the offers remotely and store them
        val result = offersLocal.getOffers(marketId).recoverOnFailure {
            fetchAndCacheOffers(marketId)
        }
        // Both getOffers and fetchAndCacheOffers succeed with LocalOffers, so the same cast and
        // toModel conversion serve either source.
        return when (result) {
            is TransferResult.Success -> try {
                TransferResult.success(offersMapper.toModel(result.data as LocalOffers))
            } catch (e: Exception) {
                TransferResult.fromException(e)
            }

            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }
    }

    companion object
}
