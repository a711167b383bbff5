package vouchers.scanner.view

import android.net.Uri

/**
 * Callbacks for the scanner screen; the scanned Uri may be null.
 */
data class VoucherScannerActions(
    val onNavigationClick: () -> Unit,
    val onCodeScannedAction: (Uri?) -> Unit,
    val onResultShownAction: () -> Unit
)
