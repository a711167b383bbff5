/*
 * Builds a bonus balance overview from an activation response by copying the balance and activated
 * amount and passing the status string through the account status mapper.
 */
package app.bonus.mapper

import app.bonus.BonusBalance
import de.mineto.app.repository.bonus.balance.remote.model.BonusBalanceActivationResponse

class BonusBalanceActivationMapper(
    private val accountStatusMapper: BonusBalanceAccountStatusMapper
) {

    fun map(data: BonusBalanceActivationResponse.Data): BonusBalance.Overview {
        val balance = data.bonusBalance
        return BonusBalance.Overview(
            balance = balance.balance,
            activatedAmount = balance.activatedAmount,
            accountStatus = accountStatusMapper.map(balance.accountStatus)
        )
    }

}
