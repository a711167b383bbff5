/*
 * Holds one shared, replaceable PaymentRepository; @JvmStatic exposes it to Java as a static
 * getter and setter.
 */
package com.lorrilix.core.payment

object PaymentRepositoryProvider {
    @JvmStatic
    var repository: PaymentRepository = PaymentRepository()
}
