/*
 * Passes the coupon's id to the store's write and returns whatever that suspending call returns.
 */
package dock.bonus.usecase

import app.coupon.BonusCoupon
import app.store.SuspendStore

class GetBonusHistoryUseCase(
    private val repository: SuspendStore
) {
     suspend fun execute(coupon: BonusCoupon) = repository.write(coupon.id)
}
