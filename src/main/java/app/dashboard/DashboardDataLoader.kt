/*
 * Builds the dashboard's combined loyalty state by running five loaders and merging their results
 * into one LoyaltyInfoState. Three loaders read the user's ReweId from SyncApi.resume() and derive
 * the bonus, eBon and ID states from it. The other two read loyalty points and employee benefits
 * from their own repositories. Each loader maps a successful TransferResult to one
 * LoyaltyInfoState sub-state, turns an exception during mapping into a failure, and copies a
 * Failure's status and error unchanged. loadDashboard is the only public entry: it runs the
 * loaders through runFive on the injected dispatcher and casts each part of the returned Quintuple
 * to its expected state type.
 */
package app.dashboard

import benefits.EmployeeBenefitsRepository
import app.concurrent2.failure
import app.concurrent2.mapIfSuccessAsync
import app.concurrent2.ConcurrentRunners.runFive
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.tuple.Quintuple
import cards.CardRequest
import de.mineto.app.data.loyaltydata.loyaltypointsdata.model.repository.LoyaltyPointsRepositoryData
import de.mineto.app.data.user.model.ReweId
import entry.EntryKind
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import loyalty.LoyaltyPointsDataRepository
import app.loyalty.state.LoyaltyInfoState
import app.sync.SyncApi

class DashboardDataLoader(
    private val dispatcher: CoroutineDispatcher,
    private val loyaltyPointsDataRepository: LoyaltyPointsDataRepository,
    private val renleFenDataRepository: EmployeeBenefitsRepository,
    private val userRepository: SyncApi,
) {
    private suspend fun loadLoyaltyProgram(): TransferResult {
        // resume() is called separately by each of the three ReweId-based loaders, so each one
        // maps the result of its own call.
        val mapped: TransferResult = when (val result = (userRepository.resume() as TransferResult)) {
            is TransferResult.Success -> try {
                // Null data or a null registrations list yields BonusStateDeactivated through the
                // safe calls. Data of any other type throws ClassCastException, which the catch
                // below returns as a failure.
                val id = result.data as ReweId?
                TransferResult.success(
                    if (id?.registrations?.firstOrNull { it == EntryKind.LOYALTY_PROGRAM } != null) {
                        // The state is active only when registrations contains LOYALTY_PROGRAM.
                        // For example, registrations [EBON] gives BonusStateDeactivated here but
                        // EbonStateActive in loadEbon.
                        LoyaltyInfoState.BonusStateActive
                    } else {
                        LoyaltyInfoState.BonusStateDeactivated
                    },
                )
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }
        return mapped.mapIfSuccessAsync { LoyaltyInfoState.BonusStateDeactivated }
    }

    private suspend fun loadEbon(): TransferResult {
        val mapped: TransferResult = when (val result = (userRepository.resume() as TransferResult)) {
            is TransferResult.Success -> try {
                // This uses the same null and cast handling as loadLoyaltyProgram, but it checks
                // for the EBON entry instead.
                val id = result.data as ReweId?
                TransferResult.success(
                    if (id?.registrations?.firstOrNull { it == EntryKind.EBON } != null) {
                        LoyaltyInfoState.EbonStateActive
                    } else {
                        LoyaltyInfoState.EbonStateDeactivated
                    },
                )
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }
        return mapped.mapIfSuccessAsync { LoyaltyInfoState.EbonStateDeactivated }
    }

    private suspend fun loadLoyaltyPoints(): TransferResult {
        val mapped: TransferResult = when (val result = loyaltyPointsDataRepository.getLoyaltyPointsData()) {
            is TransferResult.Success -> try {
                // A non-null cast is used here, so null data or data of another type throws and
                // becomes a failure.
                val state = result.data as LoyaltyPointsRepositoryData
                TransferResult.success(
                    when {
                        // The checks run in order, and an inactive campaign wins over
                        // redeemability: isCampaignActive=false gives NoCampaignStarted even when
                        // the points could be redeemed.
                        !state.isCampaignActive ->
                            LoyaltyInfoState.LoyaltyPointsStateNoCampaignStarted
                        !state.isRedeemable() ->
                            LoyaltyInfoState.LoyaltyPointsStateNotCollecting
                        else -> {
                            val loyaltyPointsId = state.loyaltyPointsId
                            // A redeemable state with a null loyaltyPointsId still falls back to
                            // NotCollecting, so an Active state is only built with a non-null id.
                            if (loyaltyPointsId != null) {
                                // Every Active state built here has isEnabled set to true.
                                LoyaltyInfoState.LoyaltyPointsStateActive(
                                    loyaltyPointsId = loyaltyPointsId,
                                    points = state.points,
                                    isEnabled = true,
                                )
                            } else {
                                LoyaltyInfoState.LoyaltyPointsStateNotCollecting
                            }
                        }
                    },
                )
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }
        return mapped.mapIfSuccessAsync { LoyaltyInfoState.LoyaltyPointsStateNotCollecting }
    }

    private suspend fun loadRenleFen(): TransferResult {
        val mapped: TransferResult = when (val result = renleFenDataRepository.loadRemoteBenefits()) {
            is TransferResult.Success -> try {
                // RenleFenDataDto passes its json into EmployeeCardStateActive and Empty maps to
                // EmployeeCardStateUnavailable. Data that is not a CardRequest fails the cast and
                // is returned as a failure.
                TransferResult.success(
                    when (val request = result.data as CardRequest) {
                        is CardRequest.RenleFenDataDto -> LoyaltyInfoState.EmployeeCardStateActive(request.json)
                        is CardRequest.Empty -> LoyaltyInfoState.EmployeeCardStateUnavailable
                    },
                )
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }
        return mapped.mapIfSuccessAsync { LoyaltyInfoState.EmployeeCardStateUnavailable }
    }

    private suspend fun loadUserProfile(): TransferResult {
        val mapped: TransferResult = when (val result = (userRepository.resume() as TransferResult)) {
            is TransferResult.Success -> try {
                // Null data means no bound ID and yields ReweIdStateUnbound. Otherwise the ID's
                // value and its full registrations list are copied into ReweIdStateActive.
                val userProfile = result.data as ReweId?
                TransferResult.success(
                    if (userProfile == null) {
                        LoyaltyInfoState.ReweIdStateUnbound
                    } else {
                        LoyaltyInfoState.ReweIdStateActive(userProfile.value, userProfile.registrations)
                    },
                )
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }
        return mapped.mapIfSuccessAsync { LoyaltyInfoState.ReweIdStateUnbound }
    }

    /**
     * The whole load, including all five loaders, runs in the context of the injected dispatcher
     * rather than the caller's context.
     */
    suspend fun loadDashboard(): TransferResult = withContext(dispatcher) {
        val mapped: TransferResult = when (
            val result = runFive(
                { loadLoyaltyProgram() },
                { loadEbon() },
                { loadLoyaltyPoints() },
                { loadRenleFen() },
                { loadUserProfile() },
            )
        ) {
            is TransferResult.Success -> try {
                // The destructuring order must match the order of the blocks passed to runFive,
                // because each component is cast to one specific state type below.
                val (bonusState, ebonState, loyaltyPointsState, discountCardState, userIdState) = result.data as Quintuple<*, *, *, *, *>
                TransferResult.success(
                    LoyaltyInfoState(
                        bonusState = bonusState as LoyaltyInfoState.BonusState,
                        ebonState = ebonState as LoyaltyInfoState.EbonState,
                        loyaltyPointsState = loyaltyPointsState as LoyaltyInfoState.LoyaltyPointsState,
                        employeeCardState = discountCardState as LoyaltyInfoState.EmployeeCardState,
                        reweIdState = userIdState as LoyaltyInfoState.ReweIdState,
                    ),
                )
            } catch (e: Exception) {
                // A component of the wrong type throws ClassCastException during the casts, and
                // that exception is returned here as a failure instead of reaching the caller.
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }
        // A Failure from runFive reaches this point with the same status and error, so callers see
        // either the merged LoyaltyInfoState or that failure.
        mapped
    }
}
