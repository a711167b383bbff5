package com.mineto.digital.msco.core.search.no_barcode.special_input

/**
 * Old name kept as an alias so existing references still compile.
 */
@Deprecated("`WeightInputView` has been renamed to `AddToCartActionView`")
typealias WeightInputView = AddToCartActionView
