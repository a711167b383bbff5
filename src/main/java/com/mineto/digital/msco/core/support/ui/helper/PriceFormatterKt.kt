/*
 * Keeps the old name CurrencyFormatter usable as an alias of PriceFormatter.
 */
@file:JvmName("PriceFormatterKt")

package com.mineto.digital.msco.core.support.ui.helper

@Deprecated("CurrencyFormatter has been renamed to PriceFormatter", ReplaceWith("PriceFormatter"))
typealias CurrencyFormatter = PriceFormatter
