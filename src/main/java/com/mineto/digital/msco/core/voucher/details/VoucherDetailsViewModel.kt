/*
 * Holds the voucher for the details screen in LiveData, starting with the constructor's voucher.
 * It observes the site detection state through the application lifecycle owner, so that observer
 * can outlive the screen and is removed in onCleared. While no enabled site is detected, a
 * redeemable voucher is swapped for a not-redeemable copy. toggleState forwards to the voucher
 * repository and republishes the original voucher.
 */
package com.mineto.digital.msco.core.voucher.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import com.mineto.digital.msco.core.ApplicationLifecycleProvider
import com.mineto.digital.msco.core.site.SiteDetectionState
import com.mineto.digital.msco.core.site.SiteRepositoryProvider
import com.mineto.digital.msco.core.voucher.NotRedeemableReason
import com.mineto.digital.msco.core.voucher.Voucher
import com.mineto.digital.msco.core.voucher.VoucherRedeemableState
import com.mineto.digital.msco.core.voucher.VoucherRepositoryProvider

/**
 * Keeps the details of a voucher the user requested.
 */
internal class VoucherDetailsViewModel(
    private val voucher: Voucher
) : ViewModel() {

    private val mutableVoucher = MutableLiveData<Voucher?>()

    val voucherDetails: LiveData<Voucher?> get() = mutableVoucher

    /**
     * Kept as a field so the exact instance registered in init can be removed in onCleared.
     */
    private val siteObserver: Observer<Any?>

    init {
        mutableVoucher.value = voucher
        siteObserver = Observer<Any?> {
                // A detected enabled site and already non-redeemable vouchers leave the voucher
                // unchanged.
                if (it !is SiteDetectionState.EnabledSiteDetected) {
                    // A redeemable voucher becomes not redeemable while no enabled site is detected.
                    if (mutableVoucher.value?.redeemState == VoucherRedeemableState.Redeemable) {
                        val voucher = mutableVoucher.value ?: return@Observer
                        // Rebuilds the voucher with every field copied except the redeem state,
                        // which is set to the not-in-store reason.
                        mutableVoucher.value = Voucher(
                            voucher.id,
                            voucher.name,
                            voucher.subtitle,
                            voucher.thumbnail,
                            voucher.validFrom,
                            voucher.validUntil,
                            voucher.details,
                            voucher.source,
                            VoucherRedeemableState.NotRedeemable(
                                NotRedeemableReason.VOUCHER_SCAN_NOT_REDEEM_WHEN_NOT_IN_STORE
                            )
                        )
                    }
                }
            }
        // With the application lifecycle owner, delivery continues after the activity stops, so
        // the state can change the voucher at any time until onCleared.
        SiteRepositoryProvider.repository.siteDetectionState
            .observe(ApplicationLifecycleProvider.lifecycleOwner, siteObserver)
    }

    override fun onCleared() {
        SiteRepositoryProvider.repository.siteDetectionState.removeObserver(siteObserver)
        super.onCleared()
    }

    fun toggleState() {
        VoucherRepositoryProvider.repository.toggleState(voucher)
        // Publishes the constructor's voucher even if the observer had replaced it with a copy.
        // Setting the value notifies observers even though the reference is unchanged.
        mutableVoucher.value = voucher
    }
}
