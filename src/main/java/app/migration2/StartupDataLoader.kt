/*
 * Gathers five startup values through runFive: cart, benefits data, bookmark count, user data and
 * the market offers migration result. It packs them into a DataMigrationStatus. A Failure from
 * runFive is rebuilt with its status and error. A success whose tuple holds a value of an
 * unexpected type throws on its cast and becomes failure(e).
 */
package app.migration2

import benefits.EmployeeBenefitsRepository
import app.recipe.bookmark3.ObdaTixStore
import app.concurrent2.ConcurrentRunners.runFive
import app.concurrent2.failure
import app.concurrent2.success
import app.tuple.Quintuple
import app.dispatchers.TransferResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.migration.DataMigrationStatus
import profile.UserProfileStore
import app.sync4.CartDataSource

class StartupDataLoader(
    private val dispatcher: CoroutineDispatcher,
    private val singleSignOnRepository: CartDataSource,
    private val renleFenDataRepository: EmployeeBenefitsRepository,
    private val obdaTixRepository: ObdaTixStore,
    private val shopStateProvider: UserProfileStore,
    private val migrateMarketOffersCategoryTitle: MarketOffersCategoryMigrator
) {
    suspend fun loadAll(): TransferResult =
        withContext(dispatcher) {
        when (val results = runFive(
            { singleSignOnRepository.loadCart() },
            { renleFenDataRepository.loadData() },
            { obdaTixRepository.countBookmarks() },
            { shopStateProvider.fetchUserData() },
            { migrateMarketOffersCategoryTitle.migrate() }
        )) {
            is TransferResult.Success -> try {
                // Destructuring is positional, so the order of the five lambdas above must match
                // the order of the DataMigrationStatus arguments; for example, the fifth value
                // comes from migrate() and is cast to Boolean.
                val (hasMetaTitle, hasRatingRule, favoriteId, hasProfile, markersResetSuccessful) = results.data as Quintuple<*, *, *, *, *>
                TransferResult.success(
                    DataMigrationStatus(
                        hasMetaTitle as Boolean,
                        hasRatingRule as Boolean,
                        favoriteId as Int,
                        hasProfile as Boolean,
                        markersResetSuccessful as Boolean
                    )
                )
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(results.status, results.error)
        }
    }
}
