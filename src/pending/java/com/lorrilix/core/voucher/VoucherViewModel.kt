/*
 * Exposes the repository's voucher list and keeps it fresh. Promotions load once on creation and
 * again each time site detection reports an enabled site. Toggling goes straight to the
 * repository.
 */
package com.lorrilix.core.voucher

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModel

import com.lorrilix.core.site.SiteDetectionState
import com.lorrilix.core.site.SiteRepositoryProvider
import com.lorrilix.core.user.UserProfileRepositoryProvider
import com.lorrilix.util.resource.Resource

internal class VoucherViewModel : ViewModel() {

    val voucherItems: LiveData<Resource<List<Voucher>>> = VoucherRepositoryProvider.getRepository().getVoucherItems()

    private val siteDetectionState = SiteRepositoryProvider.getRepository().getSiteDetectionState()

    private val siteDetectionObserver = Observer<Any?> { state ->
        if (state is SiteDetectionState.EnabledSiteDetected) {
            reloadPromotions()
        }
    }

    init {
        reloadPromotions()

        // The process lifecycle owner outlives this ViewModel, so the observer stays registered
        // until onCleared removes it.
        siteDetectionState
            .observe(ProcessLifecycleOwner.get(), siteDetectionObserver)
    }

    override fun onCleared() {
        siteDetectionState.removeObserver(siteDetectionObserver)
        super.onCleared()
    }

    fun reloadPromotions() {
        // Falls back to 0 points when no user value has been loaded yet.
        val loyaltyPoints = UserProfileRepositoryProvider.getRepository().getUser().value?.loyaltyPoints ?: 0
        VoucherRepositoryProvider.getRepository().reloadPromotions(loyaltyPoints)
    }

    fun toggleState(voucher: Voucher) {
        VoucherRepositoryProvider.getRepository().toggleState(voucher)
    }
}
