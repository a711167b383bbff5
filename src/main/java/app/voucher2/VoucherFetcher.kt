/*
 * Loads the current user's vouchers on the given dispatcher and returns the repository's own
 * TransferResult.
 */
package app.voucher2

import app.concurrent2.failure
import app.concurrent2.runAsyncSuspend
import app.coupons3.Voucher
import app.dispatchers.TransferResult
import app.dispatchers.TransferResult.Success as Erfolg
import app.dispatchers.TransferResult.Failure as Fehlgeschlagen
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import profile.UserProfileStore
import vouchers.VoucherRepository

class VoucherFetcher(
    private val dispatcher: CoroutineDispatcher,
    private val voucherRepository: VoucherRepository,
    private val shopStateProvider: UserProfileStore
) {
    suspend fun fetchVouchers(): TransferResult = withContext(dispatcher) {
        // The repository result is wrapped once more and unwrapped below
        val voucherResultat = TransferResult.runAsyncSuspend {
            voucherRepository.getVouchers(shopStateProvider.getUserToken())
        }
        when (voucherResultat) {
            is Erfolg -> {
                try {
                    // On success the payload is expected to be the repository's TransferResult and
                    // is returned unchanged; any other payload type throws ClassCastException and
                    // becomes TransferResult.failure.
                    voucherResultat.data as TransferResult
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }
            }
            is Fehlgeschlagen -> Fehlgeschlagen(voucherResultat.status, voucherResultat.error)
        }
    }
}
