/*
 * Creates VoucherDetailsViewModel with the given voucher for ViewModelProvider and rejects any
 * other requested class.
 */
package com.mineto.digital.msco.core.voucher.details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.mineto.digital.msco.core.voucher.Voucher

class VoucherDetailsViewModelFactory(
    private val voucher: Voucher
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for VoucherDetailsViewModel and any of its supertypes, such as ViewModel, so the
        // cast below matches T.
        if (modelClass.isAssignableFrom(VoucherDetailsViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return VoucherDetailsViewModel(voucher) as T
        } else {
            throw IllegalArgumentException(
                "$modelClass is not of type ${VoucherDetailsViewModel::class.java}"
            )
        }
    }
}
