/*
 * Keeps two LiveData lists of vouchers: the full list fetched through a VoucherProvider, and the
 * set the user has redeemed, which is mirrored into the local database through DBManager.
 * Redeeming, toggling, clearing and removing each copy the redeemed list, change the copy and
 * publish it as a new success Resource, then notify every registered VoucherRedeemListener.
 * Whether a voucher can be redeemed depends on the loyalty points left after subtracting those
 * held by redeemed vouchers, and on an in-store flag fed by site detection once core setup has
 * finished. The provider can be swapped; by default it calls the REST voucher service.
 */
package com.lorrilix.core.voucher

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner

import com.lorrilix.core.LorrilixCoreSetup
import com.lorrilix.core.db.DBManager
import com.lorrilix.core.db.greendao.PersistedVoucher
import com.lorrilix.core.networking.APICallerProvider
import com.lorrilix.core.networking.voucher.VoucherResponse
import com.lorrilix.core.networking.voucher.VouchersResponse
import com.lorrilix.core.site.SiteDetectionState
import com.lorrilix.core.site.SiteRepositoryProvider
import com.lorrilix.util.network.APICallback
import com.lorrilix.util.resource.Resource
import com.lorrilix.util.resource.ResourceError
import com.lorrilix.util.resource.ResourceStatus

internal open class VoucherRepository {

    /**
     * Set only by the site detection observer, so it stays false until setup finishes and an
     * EnabledSiteDetected state arrives; until then any voucher with enough points is
     * NotRedeemable for being out of store.
     */
    private var mIsInStore: Boolean = false

    /**
     * Listeners are called in insertion order and duplicates are not filtered, so a listener added
     * twice is notified twice.
     */
    private val mListeners = ArrayList<VoucherRedeemListener>()

    private val mAllVouchers = MutableLiveData<Resource<List<Voucher>>>()
    private val mRedeemedVouchers = MutableLiveData<Resource<List<Voucher>>>()

    private var mVoucherProvider: VoucherProvider = DefaultVoucherProvider()

    val redeemedVouchers: LiveData<Resource<List<Voucher>>>
        get() = mRedeemedVouchers

    val voucherItems: LiveData<Resource<List<Voucher>>>
        get() = mAllVouchers

    private fun notifyVouchersUpdated() {
        // Re-publishes the same vouchers in a new list so voucherItems observers fire again; the
        // items are not rebuilt, so their stored redeemable state stays as computed at load, and a
        // null value becomes a success with an empty list.
        mAllVouchers.value = Resource.success(ArrayList(mAllVouchers.value?.value ?: emptyList()))
    }

    private fun savePersistedVoucher(voucher: Voucher) {
        // Flattens the voucher and its optional details into one row; missing details or images
        // give null columns, and the source is stored by its enum name.
        val persistedVouchers = PersistedVoucher(
            voucher.id,
            voucher.name,
            voucher.subtitle,
            voucher.thumbnail,
            voucher.validFrom,
            voucher.validUntil,
            voucher.details?.conditions,
            voucher.details?.detailsTitle,
            voucher.details?.detailsDescription,
            voucher.details?.fineprintTitle,
            voucher.details?.fineprintDescription,
            voucher.details?.requiredLoyaltyPoints,
            voucher.details?.voucherImage?.iconImageUrl,
            voucher.details?.voucherImage?.thumbnailImageUrl,
            voucher.details?.voucherImage?.detailImageUrl,
            voucher.source.name
        )

        DBManager.instance.savePersistedVoucher(persistedVouchers)
    }

    private fun copyRedeemedVouchers(): ArrayList<Voucher> {
        // Callers get a copy they can change and publish as a new value without altering the list
        // observers already hold; a null value gives an empty list.
        return ArrayList(mRedeemedVouchers.value?.value ?: emptyList())
    }

    init {
        // Both lists start undetermined and empty, so the copy helpers have a list before any
        // load.
        mAllVouchers.value = Resource.undetermined(ArrayList())
        mRedeemedVouchers.value = Resource.undetermined(ArrayList())

        // Both observers are bound to the process lifecycle owner, so they stay active for the
        // life of the process.
        LorrilixCoreSetup.isFinished.observe(ProcessLifecycleOwner.get()) {
            if (it) {
                SiteRepositoryProvider.repository.siteDetectionState.observe(ProcessLifecycleOwner.get()) {
                    mIsInStore = it is SiteDetectionState.EnabledSiteDetected
                }
            }
        }
    }

    fun addListener(voucherRedeemListener: VoucherRedeemListener) {
        mListeners.add(voucherRedeemListener)
    }

    /**
     * Each redeemed voucher is deleted from the database and reported as unredeemed; only when
     * there was at least one does the list get emptied and the full list refetched with the given
     * points.
     */
    open fun clearRedeemedVouchers(loyaltyPoints: Int) {
        val vouchers = copyRedeemedVouchers()

        vouchers.forEach { voucher ->
            DBManager.instance.removePersistedVoucher(voucher.id)
            mListeners.forEach {
                it.onVoucherRedeemChanged(voucher.id, false)
            }
        }

        if (vouchers.isNotEmpty()) {
            mRedeemedVouchers.value = Resource.success(ArrayList())
            reloadPromotions(loyaltyPoints)
        }
    }

    fun getPromotions(): List<Voucher> {
        return copyRedeemedVouchers()
    }

    open fun getRedeemedLoyaltyPoints(): Int {
        var usedLoyaltyPoints = 0

        // Sums requiredLoyaltyPoints over redeemed vouchers, counting missing details as 0; e.g.
        // redeemed vouchers needing 30 and 50 give 80.
        copyRedeemedVouchers().forEach {
            usedLoyaltyPoints += it.details?.requiredLoyaltyPoints ?: 0
        }

        return usedLoyaltyPoints
    }

    open fun getVoucherRedeemableState(loyaltyPoints: Int, requiredLoyaltyPoints: Int?): VoucherRedeemableState {
        // The points check runs first, so a shortage wins over being out of store. With 100 points
        // and 80 redeemed, a voucher needing 30 leaves 20 < 30 and gets NOT_ENOUGH_COINS; one
        // needing 20 passes and the in-store flag decides. A null requirement counts as 0.
        if (loyaltyPoints - getRedeemedLoyaltyPoints() < (requiredLoyaltyPoints ?: 0)) {
            return VoucherRedeemableState.NotRedeemable(NotRedeemableReason.VOUCHERS_WARNING_NOT_ENOUGH_COINS)
        } else {
            return when (mIsInStore) {
                true -> VoucherRedeemableState.Redeemable
                false -> VoucherRedeemableState.NotRedeemable(NotRedeemableReason.VOUCHER_SCAN_NOT_REDEEM_WHEN_NOT_IN_STORE)
            }
        }
    }

    /**
     * Matches by id, whereas toggleState compares whole Voucher objects.
     */
    open fun isRedeemed(voucherId: String): Boolean {
        return copyRedeemedVouchers().any {
            it.id == voucherId
        }
    }

    fun removeListener(voucherRedeemListener: VoucherRedeemListener) {
        mListeners.remove(voucherRedeemListener)
    }

    open fun loadVoucher(code: String, siteId: String, loyaltyPoints: Int, source: VoucherSource, callback: VoucherCallback) {
        mVoucherProvider.getVoucherByCode(code, siteId, object : VoucherProvider.VoucherCallback {
            override fun onVoucherComplete(voucherResponse: Resource<VoucherResponse>) {
                // A failed or non-success result is passed on with its status and error and no
                // voucher.
                if (voucherResponse.status != ResourceStatus.SUCCESS) {
                    callback.onVoucherLoad(Resource(voucherResponse.status, null, voucherResponse.error))
                    return
                }

                voucherResponse.value?.let { response ->
                    val voucherRedeemableState = getVoucherRedeemableState(loyaltyPoints, response.details?.requiredLoyaltyPoints)

                    val promotion = Voucher(
                        response.promotionId,
                        response.name,
                        response.subtitle,
                        response.thumbnail?.thumbnailImageUrl,
                        response.promotionValidityFrom,
                        response.promotionValidityTo,
                        response.details,
                        source,
                        voucherRedeemableState
                    )

                    // A loaded voucher that can be redeemed is redeemed right away
                    if (voucherRedeemableState is VoucherRedeemableState.Redeemable && !isRedeemed(promotion.id)) {
                        // isRedeemed was just checked false, so toggleState takes its add branch:
                        // it saves the voucher and notifies listeners before the caller's callback
                        // runs.
                        toggleState(promotion)
                    }

                    callback.onVoucherLoad(Resource.success(promotion))
                }
            }
        })
    }

    open fun redeemVoucher(voucher: Voucher) {
        // Only ever adds, so calling twice does not unredeem the voucher as a second toggleState
        // would.
        if (!isRedeemed(voucher.id)) {
            toggleState(voucher)
        }
    }

    open fun reloadPromotions(loyaltyPoints: Int) {
        // Observers see loading with an empty list until the provider answers.
        mAllVouchers.value = Resource.loading(ArrayList())

        mVoucherProvider.getVouchers(object : VoucherProvider.VouchersCallback {
            override fun onVouchersComplete(voucherResponses: Resource<List<VoucherResponse>>) {
                if (voucherResponses.status != ResourceStatus.SUCCESS) {
                    mAllVouchers.value = Resource(voucherResponses.status, null, voucherResponses.error)
                    return
                }

                val voucherResponseList = ArrayList<Voucher>()

                voucherResponses.value?.forEach {
                    // State is computed against redeemed points and the in-store flag at the
                    // moment the response arrives and is not recomputed later.
                    val voucherRedeemableState = getVoucherRedeemableState(loyaltyPoints, it.details?.requiredLoyaltyPoints)

                    val voucher = Voucher(it.promotionId, it.name, it.subtitle, it.thumbnail?.thumbnailImageUrl,
                        it.promotionValidityFrom, it.promotionValidityTo, it.details, VoucherSource.VOUCHER_LIST, voucherRedeemableState)

                    voucherResponseList.add(voucher)
                }

                mAllVouchers.value = Resource.success(voucherResponseList)
            }
        })
    }

    open fun removeVoucher(voucherId: String) {
        val vouchers = copyRedeemedVouchers()
        // Only the first voucher with this id is removed, and only from the in-memory list; the
        // database is not touched here.
        val index = vouchers.indexOfFirst { it.id == voucherId }
        if (index >= 0) {
            vouchers.removeAt(index)
            mRedeemedVouchers.value = Resource.success(vouchers)

            notifyVouchersUpdated()

            mListeners.forEach {
                it.onVoucherRedeemChanged(voucherId, false)
            }
        }
    }

    open fun restorePersistedVouchers() {
        // Each stored row is rebuilt as a Voucher and passed through redeemVoucher, so ids already
        // redeemed are skipped while new ones are saved again and announced to listeners.
        DBManager.instance.persistedVouchers.forEach {
            redeemVoucher(Voucher(it))
        }
    }

    /**
     * Affects later calls only; requests already started still report to their own callbacks.
     */
    fun setVoucherProvider(voucherProvider: VoucherProvider) {
        mVoucherProvider = voucherProvider
    }

    open fun toggleState(voucher: Voucher) {
        val vouchers = copyRedeemedVouchers()

        val isRedeemed: Boolean

        // Membership is decided by Voucher equality, so whether another instance with the same id
        // counts as present depends on Voucher's equals.
        if (vouchers.contains(voucher)) {
            vouchers.remove(voucher)
            isRedeemed = false

            DBManager.instance.removePersistedVoucher(voucher.id)
        } else {
            vouchers.add(voucher)
            isRedeemed = true

            savePersistedVoucher(voucher)
        }

        mRedeemedVouchers.value = Resource.success(vouchers)

        // The full list is re-published only when it holds this voucher, so its observers are not
        // woken for unrelated vouchers.
        if (ArrayList(mAllVouchers.value?.value ?: emptyList()).contains(voucher)) {
            notifyVouchersUpdated()
        }

        mListeners.forEach {
            it.onVoucherRedeemChanged(voucher.id, isRedeemed)
        }
    }

    interface VoucherRedeemListener {
        fun onVoucherRedeemChanged(voucherId: String, isRedeemed: Boolean)
    }

    interface VoucherCallback {
        fun onVoucherLoad(resource: Resource<Voucher>)
    }

    /**
     * The siteId argument is not sent with the scan request.
     */
    private class DefaultVoucherProvider: VoucherProvider {

        override fun getVoucherByCode(code: String, siteId: String, callback: VoucherProvider.VoucherCallback) {
            APICallerProvider.getApiCaller().voucherRestService.getVoucherByScan(code)
                .J(object : APICallback<VoucherResponse>() {
                    override fun onSuccess(httpCode: Int, response: VoucherResponse) {
                        when (httpCode) {
                            // Only HTTP 200 counts as found; any other success code, e.g. 204, is
                            // reported as VOUCHER_NOT_FOUND.
                            200 -> {
                                callback.onVoucherComplete(Resource.success(response))
                            }

                            else -> {
                                callback.onVoucherComplete(Resource.error(ResourceError.getError(ResourceError.Type.VOUCHER_NOT_FOUND), null))
                            }
                        }
                    }

                    override fun onError(httpCode: Int, resourceError: ResourceError) {
                        // 400 and 404 both mean the code matched no voucher; other failures keep
                        // the error supplied by the callback.
                        if (httpCode == 400 || httpCode == 404) {
                            callback.onVoucherComplete(Resource.error(ResourceError.getError(ResourceError.Type.VOUCHER_NOT_FOUND), null))
                        } else {
                            callback.onVoucherComplete(Resource.error(resourceError, null))
                        }
                    }
                })
        }

        override fun getVouchers(callback: VoucherProvider.VouchersCallback) {
            APICallerProvider.getApiCaller().voucherRestService.getVoucherList()
                .J(object :
                    APICallback<VouchersResponse>() {
                    override fun onSuccess(code: Int, response: VouchersResponse) {
                        // A null vouchers field becomes a success with an empty list.
                        callback.onVouchersComplete(Resource.success(response.vouchers ?: emptyList()))
                    }

                    override fun onError(code: Int, resourceError: ResourceError) {
                        callback.onVouchersComplete(Resource.error(resourceError, null))
                    }
                })
        }
    }
}
