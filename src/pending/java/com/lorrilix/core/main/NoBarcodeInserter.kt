/*
 * Pairs the no-barcode search view inserter with an optional button inserter, which defaults to
 * null.
 */
package com.lorrilix.core.main

import com.lorrilix.core.search.no_barcode.NoBarcodeSearchController.NoBarcodeSearchViewInserter

class NoBarcodeInserter(
    val noBarcodeSearchViewInserter: NoBarcodeSearchViewInserter,
    val noBarcodeButtonInserter: ViewInserter? = null,
)
