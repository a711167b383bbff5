/*
 * Builds an AztecCode from a LoyaltyInfoState on the injected dispatcher, wrapping the
 * construction in runAsyncOutcome. Each of the four parts comes from one sub-state through its own
 * private mapper. A mapper returns a value only for the active variant of its sub-state and null
 * for every other variant.
 */
package app.dashboard

import app.concurrent2.runAsyncOutcome
import app.loyalty.aztec.AztecCode
import app.loyalty.state.LoyaltyInfoState
import app.loyalty.state.LoyaltyInfoState.ReweIdState as CustomerIdState
import app.loyalty.state.LoyaltyInfoState.EmployeeCardState
import app.loyalty.state.LoyaltyInfoState.EmployeeCardStateActive
import app.loyalty.state.LoyaltyInfoState.LoyaltyPointsState
import app.loyalty.state.LoyaltyInfoState.LoyaltyPointsStateActive
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class VoucherDetailsMapper(private val dispatcher: CoroutineDispatcher) {

    suspend fun mapDetails(state: LoyaltyInfoState) = withContext(dispatcher) {
        runAsyncOutcome {
            // reweIdState is read twice, once for the description and once for the privileges, so
            // both parts come from the same active or unbound case.
            with(state) {
                AztecCode(
                    firstPart = mapTitle(loyaltyPointsState),
                    secondPart = mapCode(employeeCardState),
                    thirdPart = mapDescription(reweIdState),
                    privileges = mapItems(reweIdState)
                )
            }
        }
    }

    private fun mapCode(employeeCardState: EmployeeCardState) =
        when (employeeCardState) {
            is EmployeeCardStateActive -> employeeCardState.cardCode
            else -> null
        }

    /**
     * Even an active points state gives a null title when isEnabled is false.
     */
    private fun mapTitle(loyaltyPointsState: LoyaltyPointsState) =
        when (loyaltyPointsState) {
            is LoyaltyPointsStateActive -> if (loyaltyPointsState.isEnabled) loyaltyPointsState.loyaltyPointsId else null
            else -> null
        }

    private fun mapItems(customerIdState: CustomerIdState) =
        when (customerIdState) {
            is LoyaltyInfoState.ReweIdStateActive -> customerIdState.registrations
            // This when is used as a value and has no else branch, so it compiles only while the
            // active and unbound cases cover every ReweIdState. A new variant needs a branch here
            // and in mapDescription.
            LoyaltyInfoState.ReweIdStateUnbound -> null
        }

    private fun mapDescription(customerIdState: CustomerIdState) =
        when (customerIdState) {
            is LoyaltyInfoState.ReweIdStateActive -> customerIdState.reweId
            LoyaltyInfoState.ReweIdStateUnbound -> null
        }
}
