package app.offers2

import de.mineto.app.repository.offer.model.offer.LocalOffers
import app.offers.MarketOffersRepository
import app.offer.storage.LocalOfferStore
import logging.Logger
import offermapper.OffersMapper
import offers2.Offers
import remotedata.MarketOffersRemoteSource
import app.dispatchers.TransferResult
import resultutils.copyResult
import app.concurrent2.failure
import resultutils.fromException
import resultutils.recoverOnFailure
import resultutils.runAsyncOutcome
import resultutils.success

/**
 * Failures from the store, remote source and mapper keep their original status and error.
 */
class MarketOffersRepositoryImpl(
    private val offersLocal: LocalOfferStore,
    private val remote: MarketOffersRemoteSource,
    private val offersMapper: OffersMapper,
) : MarketOffersRepository {

    private fun findOfferInResult(
        result: TransferResult<Offers>,
        offerNan: String,
    ): TransferResult<Offers.Week.Category.Offer> = when (result) {
        is TransferResult.Success -> {
            try {
                val selectedWeek = when (result.data.defaultWeek) {
                    Offers.OfferWeek.CURRENT -> result.data.current
                    Offers.OfferWeek.NEXT -> result.data.next
                    Offers.OfferWeek.UNKNOWN -> {
                        // UNKNOWN returns a failure from the whole function, so no offer search
                        // happens.
                        return TransferResult.failure("Value for defaultWeek should never be unknown.")
                    }
                }
                // The search covers only the default week. An offer that exists only in the other
                // week is reported as not found.
                val matches = selectedWeek.categories.flatMap { it.offers }.filter { it.rawValue.nan == offerNan }
                return when (matches.size) {
                    0 -> TransferResult.failure("Offer not found")
                    1 -> TransferResult.success(matches.first())
                    else -> {
                        Logger.logSafely(
                            "Invalid linking for offer nan $offerNan.",
                            IllegalStateException("Offer nan $offerNan is linked to more than one offer."),
                            "MarketOffersRepositoryImpl",
                        )
                        // When one nan matches several offers, the problem is logged and the first
                        // match is still returned, so callers get a result instead of a failure.
                        TransferResult.success(matches.first())
                    }
                }
            } catch (e: Exception) {
                // Exceptions from the week lookup or the search become a failed result instead of
                // propagating.
                TransferResult.fromException(e)
            }
        }

        is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
    }

    override suspend fun needsCategoryTitleMigration() = runAsyncOutcome {
        offersLocal.needsCategoryTitleMigration()
    }

    override suspend fun markCategoryTitleMigrationDone() = runAsyncOutcome { offersLocal.markCategoryTitleMigrationDone() }

    /**
     * This lookup may trigger a remote fetch and cache write when the market has no stored offers.
     */
    override suspend fun getOffer(
        offerNan: String,
        marketId: String,
    ): TransferResult<Offers.Week.Category.Offer> {
        val result = getOffers(marketId)
        return findOfferInResult(result, offerNan)
    }

    override suspend fun clearOffers() = offersLocal.clearAll()

    override suspend fun refreshOffers(marketId: String) = copyResult(fetchAndCacheOffers(marketId))

    private suspend fun fetchAndCacheOffers(marketId: String): TransferResult<LocalOffers> {
        val mapResult = when (val remoteResult = remote.fetchMarketOffers(marketId)) {
            is TransferResult.Success -> try {
                TransferResult.success(offersMapper.toLocal(marketId, remoteResult.data))
            } catch (e: Exception) {
                TransferResult.fromException(e)
            }

            is TransferResult.Failure -> TransferResult.Failure(remoteResult.status, remoteResult.error)
        }
        // A mapping failure returns early, so the local store is never replaced with partially
        // mapped data.
        val localOffers = when (mapResult) {
            is TransferResult.Success -> mapResult.data
            is TransferResult.Failure -> return TransferResult.Failure(mapResult.status, mapResult.error)
        }
        return try {
            // The cached offers are replaced only after the remote fetch and the mapping have both
            // succeeded.
            when (val saveResult = offersLocal.replaceOffers(localOffers)) {
                is TransferResult.Success -> try {
                    saveResult.data.toLong()
                    TransferResult.success(localOffers)
                } catch (e: Exception) {
                    TransferResult.fromException(e)
                }

                is TransferResult.Failure -> TransferResult.Failure(saveResult.status, saveResult.error)
            }
        } catch (e: Exception) {
            TransferResult.fromException(e)
        }
    }

    override suspend fun getOffers(marketId: String): TransferResult<Offers> {
        // When the local lookup fails, fetch the offers remotely and store them
        val result = offersLocal.getOffers(marketId).recoverOnFailure {
            fetchAndCacheOffers(marketId)
        }
        // A result that was fetched remotely and cached still goes through toModel, so both paths
        // return the same model type.
        return when (result) {
            is TransferResult.Success -> try {
                TransferResult.success(offersMapper.toModel(result.data))
            } catch (e: Exception) {
                TransferResult.fromException(e)
            }

            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }
    }

    companion object
}
