/*
 * Singleton case of CartPaymentFooterState that carries no data.
 */
package com.mineto.digital.msco.core2.cart.ui.model

data object CartPaymentFooterLoadingState : CartPaymentFooterState()
