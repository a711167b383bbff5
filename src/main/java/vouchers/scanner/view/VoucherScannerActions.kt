package vouchers.scanner.view

/**
 * Callbacks for the scanner screen; onCodeScannedAction receives the scanned code (it took a Uri?,
 * but the scanner hands on the decoded text and the fragment redeems it as the voucher's code).
 */
data class VoucherScannerActions(
    val onNavigationClick: () -> Unit,
    val onCodeScannedAction: (String) -> Unit,
    val onResultShownAction: () -> Unit
)
