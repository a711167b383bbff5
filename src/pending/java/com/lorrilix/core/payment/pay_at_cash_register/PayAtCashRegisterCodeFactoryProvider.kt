/*
 * Holds the app-wide replaceable factory that the fragment uses to draw codes.
 */
package com.lorrilix.core.payment.pay_at_cash_register

object PayAtCashRegisterCodeFactoryProvider {
    @JvmStatic
    var factory: PayAtCashRegisterCodeFactory = DefaultPayAtCashRegisterCodeFactory()
}
