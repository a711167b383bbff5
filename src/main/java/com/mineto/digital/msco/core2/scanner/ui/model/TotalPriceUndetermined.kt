/*
 * Amount-less price state; the sample provider pairs it with an empty cart.
 */
package com.mineto.digital.msco.core2.scanner.ui.model

data object TotalPriceUndetermined : CartButtonTotalPrice()
