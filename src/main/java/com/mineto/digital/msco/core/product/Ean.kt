package com.mineto.digital.msco.core.product

/**
 * A scanned EAN; products loaded by EAN are cached under it.
 */
data class Ean(val value: String)
