/*
 * Bundles the scanner screen's callbacks for navigation, scanned codes and shown results.
 */
package app.renlefen.scanner

data class EmployeeCardScannerActions(
    val onNavigationClick: () -> Unit,
    val onCodeScannedAction: (String) -> Unit,
    val onResultShownAction: () -> Unit,
)
