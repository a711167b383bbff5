/*
 * Holds the voucher shown on the details screen as LiveData, seeded with the constructor voucher.
 * In init it also observes the site detection state under the process lifecycle owner and removes
 * that observer in onCleared. Whenever the state is not EnabledSiteDetected and the current
 * voucher is Redeemable, it emits a copy marked not redeemable with the not-in-store reason.
 * toggleState updates the repository and then emits the constructor voucher again.
 */
package com.lorrilix.core.voucher.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModel
import com.lorrilix.core.site.SiteDetectionState
import com.lorrilix.core.site.SiteRepositoryProvider
import com.lorrilix.core.voucher.NotRedeemableReason
import com.lorrilix.core.voucher.Voucher
import com.lorrilix.core.voucher.VoucherRedeemableState
import com.lorrilix.core.voucher.VoucherRepositoryProvider

internal class VoucherDetailsViewModel(private val voucher: Voucher) : ViewModel() {

    private val mutableVoucher = MutableLiveData<Voucher>()
    val voucherDetails: LiveData<Voucher>
        get() = mutableVoucher

    /**
     * Fetched once at construction; the same LiveData is used both to add and to remove the
     * observer.
     */
    private val siteDetectionState = SiteRepositoryProvider.repository.getSiteDetectionState()
    /**
     * Kept in a field so onCleared removes the exact instance that init registered.
     */
    private lateinit var siteObserver: Observer<SiteDetectionState>


    init {
        mutableVoucher.value = voucher
        siteObserver = Observer<SiteDetectionState> { state ->
            if(state !is SiteDetectionState.EnabledSiteDetected) {
                // Only Redeemable vouchers are downgraded, so an already not-redeemable voucher is
                // not rebuilt on later site updates.
                if (mutableVoucher.value?.redeemState == VoucherRedeemableState.Redeemable) {
                    mutableVoucher.value?.let {
                        // Copies every field except redeemState, which becomes NotRedeemable with
                        // the not-in-store reason.
                        mutableVoucher.value = Voucher(
                            id = it.id,
                            name = it.name,
                            subtitle = it.subtitle,
                            thumbnail = it.thumbnail,
                            validFrom = it.validFrom,
                            validUntil = it.validUntil,
                            details = it.details,
                            source = it.source,
                            redeemState = VoucherRedeemableState.NotRedeemable(NotRedeemableReason.VOUCHER_SCAN_NOT_REDEEM_WHEN_NOT_IN_STORE)
                        )
                    }
                }
            }
        }
        // The process lifecycle owner outlives this view model and the activity, so the observer
        // keeps receiving updates while the app is in the foreground, not just while this screen
        // is shown.
        siteDetectionState.observe(ProcessLifecycleOwner.get(), siteObserver)
    }

    override fun onCleared() {
        // Without this removal the process-wide owner would keep calling the observer, and holding
        // this view model, after the screen is gone.
        siteDetectionState.removeObserver(siteObserver)
        super.onCleared()
    }


    fun toggleState() {
        VoucherRepositoryProvider.repository.toggleState(voucher)
        // Setting the value makes the activity's observer rebind, which rereads the redeemed flag
        // from the repository.
        mutableVoucher.value = voucher
    }

}
