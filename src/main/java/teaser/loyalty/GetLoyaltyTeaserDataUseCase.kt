/*
 * Picks the bonus-placement teaser from all teaser data and checks its login and bonus-account
 * conditions. execute chains each step with flatMapIfSuccess, so the first failure, carrying one
 * of the companion messages, ends the chain and later steps never run. The casts in later steps
 * rely on findBonusTeaser passing only Visible teasers on.
 */
package teaser.loyalty

import viewmodel.BonusViewModel
import app.campaign.CampaignVisibility
import app.concurrent2.failureOf
import app.concurrent2.flatMapIfSuccess
import app.concurrent2.mapIfSuccessAsync
import app.concurrent2.success
import app.coroutines.SuspendingSource
import app.dispatchers.TransferResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class GetLoyaltyTeaserDataUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val getAllTeaserData: GetAllTeaserDataUseCase,
    private val signOnSessionProvider: BonusViewModel,
    private val bonusAccountRepository: SuspendingSource,
) {
    /**
     * Switches to the injected dispatcher, so the whole chain, including the account lookup, runs
     * there.
     */
    suspend fun execute() = withContext(dispatcher) {
        getAllTeaserData.fetchTeaserData()
            .flatMapIfSuccess<List<CampaignVisibility>> { findBonusTeaser(it) }
            .flatMapIfSuccess<CampaignVisibility> { checkNotLoggedIn(it) }
            .flatMapIfSuccess<CampaignVisibility> { teaserData -> resolveLoyaltyTeaser(teaserData) }
            .mapIfSuccessAsync { CampaignVisibility.Invisible }
    }

    /**
     * Returns the first match only; an empty list, or one with no Visible BONUS teaser, yields a
     * failure with BONUS_TEASER_NOT_FOUND.
     */
    private fun findBonusTeaser(teaserData: List<CampaignVisibility>): TransferResult =
        teaserData.firstOrNull { teaser ->
            teaser is CampaignVisibility.Visible &&
                teaser.position == CampaignVisibility.Visible.Placement.BONUS
        }?.let { TransferResult.success(it) }
            ?: TransferResult.failureOf(BONUS_TEASER_NOT_FOUND)

    private fun checkNotLoggedIn(teaser: CampaignVisibility): TransferResult {
        val conditions = (teaser as CampaignVisibility.Visible).conditions
        // isLoggedIn is compared with true, so a null condition lets the teaser pass, as does a
        // disabled session provider.
        return if (conditions.isLoggedIn == true && signOnSessionProvider.isEnabled()) {
            TransferResult.failureOf(BONUS_TEASER_NOT_NEEDED_WHEN_LOGGED_IN)
        } else {
            TransferResult.success(teaser)
        }
    }

    private suspend fun resolveLoyaltyTeaser(teaser: CampaignVisibility): TransferResult {
        // A null condition counts as not required, the same as false.
        when ((teaser as CampaignVisibility.Visible).conditions.isBonusConnected) {
            null, false -> return TransferResult.success(teaser)

            // The return inside the lambda exits resolveLoyaltyTeaser itself; a non-null
            // subscription keeps the teaser, while a null one fails the condition.
            true -> (bonusAccountRepository.fetchTertiary() as TransferResult)
                .flatMapIfSuccess<Any?> { subscription ->
                    return if (subscription != null) TransferResult.success(teaser)
                    else TransferResult.failureOf(UNFULFILLED_CONDITION_IS_BONUS_CONNECTED)
                }
        }
        // A failed account lookup still keeps the teaser visible.
        return TransferResult.success(teaser)
    }

    companion object {
        private const val UNFULFILLED_CONDITION_IS_BONUS_CONNECTED =
            "Unfulfilled condition: isBonusConnected in GetLoyaltyTeaserDataUseCase"
        private const val BONUS_TEASER_NOT_FOUND =
            "Couldn't find TeaserData with position \"BONUS\" in GetLoyaltyTeaserDataUseCase"
        private const val BONUS_TEASER_NOT_NEEDED_WHEN_LOGGED_IN =
            "Unfulfilled condition: isLoggedIn in GetLoyaltyTeaserDataUseCase"
    }
}
