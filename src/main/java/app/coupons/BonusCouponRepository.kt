package app.coupons

import app.concurrent2.error
import app.concurrent2.success
import connectivity.ConnectivityProvider
import app.coupon.BonusCoupon
import app.coupons.bonus.CouponRepository
import jaldeto.RemoteBonusCouponMapper
import app.dispatchers.TransferResult
import viewmodel.BonusViewModel
import app.store.SuspendStore
import de.mineto.app.repository.coupons.remote.model.RemoteBonusCoupon

/**
 * Implementation of [SuspendStore], that connects with the remote data and distributes its results.
 *
 * @property remote contains the remote communication methods.
 * @property couponMapper maps from remote to local model.
 * @property connectivityProvider is internally used to check the connection state.
 * @property signOnSessionProvider runs the remote calls within the sign-on session.
 */
class BonusCouponRepository(
        private val remote: CouponRepository,
        private val couponMapper: RemoteBonusCouponMapper,
        private val connectivityProvider: ConnectivityProvider,
        private val signOnSessionProvider: BonusViewModel
): SuspendStore {

    /**
     * Fetches all bonus coupons from the remote data source. Returns a list of
     * coupons, if successful.
     */
    override suspend fun fetch(): TransferResult = connectivityProvider.runIfConnected {
        // The remote call runs inside the sign-on session action, which itself runs within the
        // connectivity check.
        signOnSessionProvider.runAction {
            when (val result = remote.getPrivoZo()) {
                is TransferResult.Success -> {
                    // An exception thrown while mapping becomes an error result instead of
                    // propagating out of fetch.
                    try {
                        @Suppress("UNCHECKED_CAST")
                        val coupons: List<RemoteBonusCoupon> = result.data as List<RemoteBonusCoupon>
                        // Coupons the mapper returns null for are dropped, so a list where none
                        // map yields an empty success.
                        val mappedCoupons: List<BonusCoupon> = coupons.mapNotNull {
                            couponMapper.map(it)
                        }
                        TransferResult.success(mappedCoupons)
                    } catch (e: Exception) {
                        TransferResult.error(e)
                    }
                }
                is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
            }
        }
    }

    /**
     * Activates the bonus coupon with the given id.
     *
     * @return TransferResult wrapping the activation of a bonus coupon.
     */
    override suspend fun read(couponId: String) = connectivityProvider.runIfConnected {
        signOnSessionProvider.runAction {
            remote.activateCoupon(couponId)
        }
    }

    /**
     * Deactivates the bonus coupon with the given id.
     *
     * @return TransferResult wrapping the deactivation of a bonus coupon.
     */
    override suspend fun write(couponId: String) = connectivityProvider.runIfConnected {
        signOnSessionProvider.runAction {
            remote.deactivateCoupon(couponId)
        }
    }
}
