/*
 * Creates VoucherDetailsViewModel bound to one voucher for ViewModelProvider, and throws
 * IllegalArgumentException for any unrelated model class.
 */
package com.lorrilix.core.voucher.details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lorrilix.core.voucher.Voucher

class VoucherDetailsViewModelFactory(private val voucher: Voucher) : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes, so asking for ViewModel itself succeeds too.
        if (modelClass.isAssignableFrom(VoucherDetailsViewModel::class.java)) {

            @Suppress("UNCHECKED_CAST")
            return VoucherDetailsViewModel(voucher) as T
        }
        throw IllegalArgumentException("$modelClass is not of type ${VoucherDetailsViewModel::class.java}")
    }
}
