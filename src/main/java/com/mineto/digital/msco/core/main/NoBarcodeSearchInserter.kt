/*
 * Pairs a required no-barcode search view inserter with an optional button inserter that defaults
 * to null.
 */
package com.mineto.digital.msco.core.main

import com.mineto.digital.msco.core.search.no_barcode.NoBarcodeSearchController

class NoBarcodeSearchInserter(
    val noBarcodeSearchViewInserter: NoBarcodeSearchController.NoBarcodeSearchViewInserter,
    val noBarcodeButtonInserter: ViewInserter? = null
)
