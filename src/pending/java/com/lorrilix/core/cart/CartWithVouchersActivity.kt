/*
 * Cart screen with vouchers added. It swaps in a CartWithVouchersViewModel as the screen's
 * viewModel and a voucher-aware adapter, and pushes each successful list of redeemed vouchers into
 * that adapter. When the voucher screen reports a change, it asks for a new cart evaluation.
 */
package com.lorrilix.core.cart

import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelProvider
import com.lorrilix.core.IntentProvider
import com.lorrilix.core.voucher.Voucher
import com.lorrilix.core.voucher.VoucherActivityResultContract
import com.lorrilix.util.resource.ResourceStatus

open class CartWithVouchersActivity : CartActivity(), CartWithVouchersListener {

    /**
     * Registered as a property initializer, so the launcher exists before the activity starts, as
     * the Activity Result API requires. A true result means the vouchers changed.
     */
    protected val startVoucherActivityForResult: ActivityResultLauncher<Void> = registerForActivityResult(VoucherActivityResultContract()) {
        // when something changes trigger re-evaluation
        if (it) {
            viewModel.evaluateCart()
        }
    }

    private val mViewModel: CartWithVouchersViewModel by lazy {
        ViewModelProvider(this).get(CartWithVouchersViewModel::class.java)
    }

    /**
     * Base-class code that uses viewModel gets the voucher view model, so evaluateCart and the
     * other calls act on it.
     */
    override val viewModel: CartViewModel
        get() = mViewModel

    override fun createAdapter(): CartAdapter {
        return CartWithVouchersAdapter(this, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only successful results update the adapter, and a null list clears it; other statuses
        // leave the current items shown.
        mViewModel.redeemedVouchers.observe(this, {
            if (it?.status == ResourceStatus.SUCCESS) {
                (adapter as? CartWithVouchersAdapter)?.voucherItems = it.value ?: emptyList()
            }
        })
    }

    override fun onShowVouchers() {
        startVoucherActivityForResult.launch(null)
    }

    override fun onRemoveVoucher(voucherId: String) {
        mViewModel.removeVoucher(voucherId)
    }

    override fun onShowVoucherDetails(voucher: Voucher) {
        startActivity(IntentProvider.getVoucherDetailsIntentFactory().createIntent(this, voucher))
    }
}
