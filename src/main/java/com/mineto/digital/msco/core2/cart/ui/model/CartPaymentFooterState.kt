/*
 * Sealed root of the footer states: error, evaluated, loading and offline.
 */
package com.mineto.digital.msco.core2.cart.ui.model

sealed class CartPaymentFooterState
