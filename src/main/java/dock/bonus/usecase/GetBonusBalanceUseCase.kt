/*
 * Reads the store entry keyed by the coupon's id and returns that suspending result.
 */
package dock.bonus.usecase

import app.coupon.BonusCoupon
import app.store.SuspendStore

class GetBonusBalanceUseCase(
    private val repository: SuspendStore
) {
     suspend fun execute(coupon: BonusCoupon) = repository.read(coupon.id)
}
