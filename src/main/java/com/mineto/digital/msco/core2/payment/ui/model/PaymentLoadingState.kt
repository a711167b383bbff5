/*
 * Loading variant of PaymentScreenState with no fields, declared as a single shared object
 * instance.
 */
package com.mineto.digital.msco.core2.payment.ui.model

data object PaymentLoadingState: PaymentScreenState()
