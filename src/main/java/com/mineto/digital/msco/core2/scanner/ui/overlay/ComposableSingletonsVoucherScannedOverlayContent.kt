/*
 * Preview lambdas render the voucher-scanned overlay from the shared previewUiState, one without a
 * theme and one inside MscoTheme.
 */
package com.mineto.digital.msco.core2.scanner.ui.overlay

import androidx.compose.runtime.Composable
import com.mineto.digital.msco.core2.ui.theme.MscoTheme

internal val voucherScannedOverlayPreviewContent: @Composable () -> Unit = {
    VoucherScannedOverlayContent(previewUiState)
}

internal val voucherScannedOverlayThemedContent: @Composable () -> Unit = {
    VoucherScannedOverlayContent(previewUiState)
}

/**
 * The unthemed lambda is passed as MscoTheme's content, so the theme wraps it.
 */
internal val voucherScannedOverlayThemedPreviewContent: @Composable () -> Unit = {
    MscoTheme(voucherScannedOverlayThemedContent)
}
