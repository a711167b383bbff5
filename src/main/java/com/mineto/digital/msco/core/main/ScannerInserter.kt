/*
 * Bundles a scanner view inserter and a scan overlay inserter into one holder.
 */
package com.mineto.digital.msco.core.main

import com.mineto.digital.msco.core.scanning.ScanController

class ScannerInserter(val scannerViewInserter: ScanController.ScannerViewInserter, val scanOverlayInserter: ScanOverlayInserter)
