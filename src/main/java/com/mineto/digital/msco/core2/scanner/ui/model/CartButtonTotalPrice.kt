/*
 * Closed set of price states the cart button's discounted total can take.
 */
package com.mineto.digital.msco.core2.scanner.ui.model

sealed class CartButtonTotalPrice
