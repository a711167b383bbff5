/*
 * Maps a full bonus balance response to the domain BonusBalance, pairing an overview with the
 * lower and upper activation thresholds from the response configuration.
 */
package app.bonus.mapper

import app.bonus.BonusBalance
import de.mineto.app.repository.bonus.balance.remote.model.BonusBalanceResponse

class BonusBalanceMapper(
    private val accountStatusMapper: BonusBalanceAccountStatusMapper,
) {

    fun map(data: BonusBalanceResponse.Data): BonusBalance {
        // The overview is built the same way as in the activation mapper, and the shared status
        // mapper turns unrecognised statuses into UNKNOWN.
        return BonusBalance(
            overview = BonusBalance.Overview(
                balance = data.bonusBalance.balance,
                activatedAmount = data.bonusBalance.activatedAmount,
                accountStatus = accountStatusMapper.map(data.bonusBalance.accountStatus),
            ),
            configuration = BonusBalance.Configuration(
                lowerActivationThreshold = data.configuration.lowerActivationThreshold,
                upperActivationThreshold = data.configuration.upperActivationThreshold
            )
        )
    }

}
