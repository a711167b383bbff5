/*
 * Pairs the scanner view inserter with the inserter used for scan overlays.
 */
package com.lorrilix.core.main

import com.lorrilix.core.scanning.ScanController.ScannerViewInserter

class ScannerInserter(
    val scannerViewInserter: ScannerViewInserter,
    val scanOverlayInserter: ProductViewInserter,
)
