/*
 * Holds the result of looking up a scanned voucher and exposes it, together with the repository's
 * voucher list, as LiveData for a scanner screen. loadVoucher publishes a loading state, then
 * whatever resource the repository returns, and tracks the outcome. A redeem listener and a
 * site-detection observer both rewrite or re-post that same value. The listener re-posts when the
 * shown voucher changes. The observer downgrades a Redeemable voucher once no enabled site is
 * detected. Both are registered in init and must be removed in onCleared, because neither is tied
 * to this view model's lifetime.
 */
package com.lorrilix.core.voucher.scanner

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModel

import com.lorrilix.core.site.SiteDetectionState
import com.lorrilix.core.site.SiteRepositoryProvider
import com.lorrilix.core.tracking.Track
import com.lorrilix.core.tracking.TrackingEvent
import com.lorrilix.core.user.UserProfileRepositoryProvider
import com.lorrilix.core.voucher.NotRedeemableReason
import com.lorrilix.core.voucher.Voucher
import com.lorrilix.core.voucher.VoucherRedeemableState
import com.lorrilix.core.voucher.VoucherRepository
import com.lorrilix.core.voucher.VoucherRepositoryProvider
import com.lorrilix.core.voucher.VoucherSource
import com.lorrilix.util.resource.Resource
import com.lorrilix.util.resource.ResourceError
import com.lorrilix.util.resource.ResourceStatus
import com.lorrilix.util.scanner.ScannedCode
import com.lorrilix.util.scanner.ScannedCodeType

class VoucherScannerViewModel internal constructor() : ViewModel() {

    private val mutableScannedVoucher = MutableLiveData<Resource<Voucher>>()
    val scannedVoucher: LiveData<Resource<Voucher>>
        get() = mutableScannedVoucher
    val voucherItems: LiveData<Resource<List<Voucher>>> = VoucherRepositoryProvider.getRepository().voucherItems

    /**
     * The isRedeemed flag is ignored. The current resource is posted again unchanged, so observers
     * re-read the voucher. postValue lets the callback run from any thread.
     */
    var voucherRedeemListener: VoucherRepository.VoucherRedeemListener = object : VoucherRepository.VoucherRedeemListener {
        override fun onVoucherRedeemChanged(voucherId: String, isRedeemed: Boolean) {
            if (mutableScannedVoucher.value?.value?.id == voucherId) {
                mutableScannedVoucher.postValue(mutableScannedVoucher.value)
            }
        }
    }

    /**
     * Assigned in init and read by onCleared to unregister, so it is always initialised before
     * use.
     */
    private lateinit var siteDetectionObserver: Observer<SiteDetectionState>

    init {
        // Starts as an undetermined resource with no voucher rather than null. The `value?.value`
        // chains below then reach a null voucher and do nothing.
        mutableScannedVoucher.value = Resource.undetermined(null)

        VoucherRepositoryProvider.getRepository().addListener(voucherRedeemListener)

        //When no enabled site is detected, a redeemable scanned voucher is marked as not redeemable when not in store.
        siteDetectionObserver = Observer { siteDetectionState ->
            if (siteDetectionState !is SiteDetectionState.EnabledSiteDetected) {
                // Only a Redeemable voucher is rewritten. Any other state, or no voucher, is left
                // alone. The copy keeps every field, status and error, and replaces only the
                // redeem state.
                if (mutableScannedVoucher.value?.value?.redeemState == VoucherRedeemableState.Redeemable) {
                    mutableScannedVoucher.value?.let { resourceVoucher ->
                        mutableScannedVoucher.value?.value?.let { voucher ->
                            mutableScannedVoucher.value = Resource(resourceVoucher.status, Voucher(voucher.id, voucher.name, voucher.subtitle, voucher.thumbnail, voucher.validFrom, voucher.validUntil, voucher.details, voucher.source, VoucherRedeemableState.NotRedeemable(NotRedeemableReason.VOUCHER_SCAN_NOT_REDEEM_WHEN_NOT_IN_STORE)), resourceVoucher.error)
                        }
                    }
                }
            }
        }
        // ProcessLifecycleOwner lives as long as the process, so this observer stays registered
        // until onCleared removes it.
        SiteRepositoryProvider.getRepository().siteDetectionState.observe(ProcessLifecycleOwner.get(), siteDetectionObserver)
    }

    /**
     * Treats the raw string as an EAN_13 code and delegates to the ScannedCode overload.
     */
    @Deprecated("Use loadVoucher(ScannedCode) instead.")
    fun loadVoucher(voucherCode: String) {
        val scannedCode = ScannedCode(voucherCode, ScannedCodeType.EAN_13)
        loadVoucher(scannedCode)
    }

    override fun onCleared() {
        VoucherRepositoryProvider.getRepository().removeListener(voucherRedeemListener)
        SiteRepositoryProvider.getRepository().siteDetectionState.removeObserver(siteDetectionObserver)
    }

    fun toggleState(voucher: Voucher) {
        VoucherRepositoryProvider.getRepository().toggleState(voucher)
    }

    fun loadVoucher(scannedCode: ScannedCode) {
        // With no detected site the call does nothing. scannedVoucher keeps its previous value and
        // nothing is tracked.
        val siteId = SiteRepositoryProvider.getRepository().detectedSiteId
        if (siteId != null) {

            val voucherRepository = VoucherRepositoryProvider.getRepository()
            val userProfileRepository = UserProfileRepositoryProvider.getRepository()

            // A missing user counts as 0 loyalty points.
            val loyaltyPoints = userProfileRepository.getUser().value?.loyaltyPoints ?: 0

            mutableScannedVoucher.value = Resource.loading(null)

            voucherRepository.loadVoucher(scannedCode.value, siteId, loyaltyPoints,
                    VoucherSource.VOUCHER_SCANNER, object : VoucherRepository.VoucherCallback {

                override fun onVoucherLoad(resource: Resource<Voucher>) {

                    // The repository's resource is published as-is before any tracking.
                    mutableScannedVoucher.value = resource

                    when (resource.status) {
                        ResourceStatus.SUCCESS -> {
                            resource.value?.let {
                                Track.action(TrackingEvent.Action.VoucherScan(it))
                            }
                        }
                        ResourceStatus.ERROR -> {
                            // An error without its own error object is reported as
                            // VOUCHER_NOT_FOUND. Every error sends both the error event and the
                            // not-found event. Statuses other than SUCCESS and ERROR track
                            // nothing.
                            val error = resource.error ?: ResourceError.getError(ResourceError.Type.VOUCHER_NOT_FOUND)
                            Track.action(TrackingEvent.Action.VoucherScanError(scannedCode, error))
                            Track.action(TrackingEvent.Action.VoucherScanNotFound(scannedCode))
                        }
                        else -> {
                        }
                    }
                }
            })
        }
    }
}
