package app.dashboard

import benefits.EmployeeBenefitsRepository
import concurrent2.failure
import concurrent2.mapIfSuccessRecover
import concurrent2.runFive
import concurrent2.success
import app.dispatchers.TransferResult
import entry.EntryKind
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import model.CardRequest
import points.LoyaltyPointsDataRepository
import app.loyalty.state.LoyaltyInfoState
import app.sync.SyncApi

/**
 * Builds one LoyaltyInfoState from three repositories. Each dashboard load calls
 * userRepository.resume() three times: for the loyalty flag, the eBon flag and the profile.
 */
class DashboardDataLoader(
    private val dispatcher: CoroutineDispatcher,
    private val loyaltyPointsDataRepository: LoyaltyPointsDataRepository,
    private val renleFenDataRepository: EmployeeBenefitsRepository,
    private val userRepository: SyncApi,
) {
    private suspend fun loadLoyaltyProgram(): TransferResult {
        val mapped: TransferResult = when (val result = userRepository.resume()) {
            is TransferResult.Success -> try {
                val id = result.value
                TransferResult.success(
                    if (id?.registrations?.firstOrNull { it == EntryKind.LOYALTY_PROGRAM } != null) {
                        LoyaltyInfoState.BonusState.BonusStateActive
                    } else {
                        LoyaltyInfoState.BonusState.BonusStateInactive
                    },
                )
            } catch (e: Exception) {
                // Exceptions thrown while mapping the result are returned as a failure instead of
                // being thrown to the caller.
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.error, result.details)
        }
        return mapped.mapIfSuccessRecover { LoyaltyInfoState.BonusState.BonusStateInactive }
    }

    private suspend fun loadEbon(): TransferResult {
        val mapped: TransferResult = when (val result = userRepository.resume()) {
            is TransferResult.Success -> try {
                val id = result.value
                TransferResult.success(
                    if (id?.registrations?.firstOrNull { it == EntryKind.EBON } != null) {
                        LoyaltyInfoState.EbonState.EbonStateActive
                    } else {
                        LoyaltyInfoState.EbonState.EbonStateDeactivated
                    },
                )
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.error, result.details)
        }
        return mapped.mapIfSuccessRecover { LoyaltyInfoState.EbonState.EbonStateDeactivated }
    }

    private suspend fun loadLoyaltyPoints(): TransferResult {
        val mapped: TransferResult = when (val result = loyaltyPointsDataRepository.load()) {
            is TransferResult.Success -> try {
                val state = result.value
                TransferResult.success(
                    when {
                        !state.campaignActive ->
                            LoyaltyInfoState.LoyaltyPointsState.LoyaltyPointsStateNoCampaignStarted
                        !state.isRedeemable ->
                            LoyaltyInfoState.LoyaltyPointsState.LoyaltyPointsStateNotCollecting
                        else -> {
                            // Copied into a local so the null check below can smart-cast it.
                            val loyaltyPointsId = state.loyaltyPointsId
                            // A campaign that is active and redeemable but has no id is reported
                            // as NotCollecting, not Active.
                            if (loyaltyPointsId != null) {
                                // Every Active state built here has shouldRedeem set to true.
                                LoyaltyInfoState.LoyaltyPointsState.LoyaltyPointsStateActive(
                                    loyaltyPointsId = loyaltyPointsId,
                                    points = state.points,
                                    shouldRedeem = true,
                                )
                            } else {
                                LoyaltyInfoState.LoyaltyPointsState.LoyaltyPointsStateNotCollecting
                            }
                        }
                    },
                )
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.error, result.details)
        }
        return mapped.mapIfSuccessRecover { LoyaltyInfoState.LoyaltyPointsState.LoyaltyPointsStateNotCollecting }
    }

    private suspend fun loadRenleFen(): TransferResult {
        val mapped: TransferResult = when (val result = renleFenDataRepository.load()) {
            is TransferResult.Success -> try {
                TransferResult.success(
                    when (val request = result.value) {
                        is CardRequest.RenleFenDataDto -> LoyaltyInfoState.EmployeeCardState.EmployeeCardStateActive(request.cardCode)
                        is CardRequest.Unavailable -> LoyaltyInfoState.EmployeeCardState.EmployeeCardStateUnavailable
                    },
                )
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.error, result.details)
        }
        return mapped.mapIfSuccessRecover { LoyaltyInfoState.EmployeeCardState.EmployeeCardStateUnavailable }
    }

    private suspend fun loadUserProfile(): TransferResult {
        val mapped: TransferResult = when (val result = userRepository.resume()) {
            is TransferResult.Success -> try {
                val userProfile = result.value
                TransferResult.success(
                    if (userProfile == null) {
                        LoyaltyInfoState.UserIdState.UserIdStateUnbound
                    } else {
                        LoyaltyInfoState.UserIdState.UserIdStateActive(userProfile.value, userProfile.registrations)
                    },
                )
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.error, result.details)
        }
        return mapped.mapIfSuccessRecover { LoyaltyInfoState.UserIdState.UserIdStateUnbound }
    }

    /**
     * All five loaders and the mapping run on the injected dispatcher.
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
                // The destructuring order must match the lambda order passed to runFive.
                // Reordering either one puts a state into the wrong field.
                val (bonusState, ebonState, loyaltyPointsState, discountCardState, userIdState) = result.value
                TransferResult.success(
                    LoyaltyInfoState(
                        bonusState = bonusState,
                        ebonState = ebonState,
                        loyaltyPointsState = loyaltyPointsState,
                        employeeCardState = discountCardState,
                        userIdState = userIdState,
                    ),
                )
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.error, result.details)
        }
        // withContext returns this value as the result of loadDashboard.
        mapped
    }
}
