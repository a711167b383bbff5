package com.mineto.digital.msco.core.payment.pay_at_cash_register

import com.mineto.digital.msco.util.util.mutableLazy

object PayAtCashRegisterCodeFactoryProvider {
    /**
     * A [PayAtCashRegisterCodeFactory] that is used to create the QR- or barcode to be displayed for the "Pay at Cash Register" payment.
     */
    @JvmStatic
    var factory: PayAtCashRegisterCodeFactory by mutableLazy {
        // Built on first read unless another factory is assigned before that.
        DefaultPayAtCashRegisterCodeFactory()
    }
}
