/*
 * Keeps the old WeightInputFormatter name compiling as a deprecated alias.
 */
package com.mineto.digital.msco.core.search.no_barcode.special_input

@Deprecated("`WeightInputFormatter` has been renamed to `AddToCartActionInputFormatter`")
typealias WeightInputFormatter = AddToCartActionInputFormatter
