package cartadapter

import com.mineto.digital.msco.core.cart.CartWithVouchersAdapter
import com.mineto.digital.msco.core.cart.CartWithVouchersListener
import com.mineto.digital.msco.core.voucher.VoucherLayoutListener

/** The app's cart-with-vouchers list (CustomCartWithVouchersActivity): the SDK's adapter as it is. */
class CustomCartWithVouchersAdapter(
    cartListener: CartWithVouchersListener,
    isProductPriceBold: Boolean,
    voucherLayoutListener: VoucherLayoutListener,
) : CartWithVouchersAdapter(cartListener, isProductPriceBold, voucherLayoutListener)
