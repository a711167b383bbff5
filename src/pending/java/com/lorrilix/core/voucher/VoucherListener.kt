/*
 * Receives the two voucher actions that the adapter's rows pass on: toggling state and opening
 * details.
 */
package com.lorrilix.core.voucher

interface VoucherListener {

    fun onToggleState(voucher: Voucher)
    fun onShowDetails(voucher: Voucher)

}
