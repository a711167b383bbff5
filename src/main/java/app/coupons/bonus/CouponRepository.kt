/*
 * Wraps the bonus coupon API in TransferResult values. Loading passes the API call to
 * requestErrorsFirst and, on success, unwraps the coupon list from the response data. Activating
 * and deactivating both go through one private helper that sends the PATCH with a true or false
 * flag.
 */
package app.coupons.bonus

import app.concurrent2.ResultCopier
import app.concurrent2.failure
import app.concurrent2.success
import app.coroutines2.requestErrorsFirst
import de.mineto.app.repository.coupons.remote.model.GetPrivoZoResponse
import de.mineto.app.repository.coupons.remote.model.PatchBonusCouponRequestBody
import app.dispatchers.TransferResult

class CouponRepository(private val remoteSource: BonusCouponApi) {

    suspend fun getPrivoZo(): TransferResult {
        val result = TransferResult.requestErrorsFirst(remoteSource::getPrivoZo)
        return when (result) {
            is TransferResult.Success -> try {
                // The cast throws when data is null or of another type, and the catch turns that
                // into a failure instead of letting the exception escape.
                TransferResult.success((result.data as GetPrivoZoResponse.Data).coupons)
            } catch (e: Exception) {
                TransferResult.failure(e)
            }

            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }
    }

    suspend fun activateCoupon(couponId: String) = requestCoupons(couponId, true)

    suspend fun deactivateCoupon(couponId: String) = requestCoupons(couponId, false)

    private suspend fun requestCoupons(couponId: String, activated: Boolean): TransferResult {
        return ResultCopier.copyResult(TransferResult.requestErrorsFirst {
            remoteSource.patchBonusCoupon(couponId, PatchBonusCouponRequestBody(activated))
        })
    }
}
