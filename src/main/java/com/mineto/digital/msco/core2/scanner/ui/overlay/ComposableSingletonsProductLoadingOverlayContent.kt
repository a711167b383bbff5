/*
 * Wraps the product loading overlay content in a lambda used for previewing.
 */
package com.mineto.digital.msco.core2.scanner.ui.overlay

import androidx.compose.runtime.Composable

internal val productLoadingOverlayPreviewContent: @Composable () -> Unit = {
    ProductLoadingOverlayContent()
}
