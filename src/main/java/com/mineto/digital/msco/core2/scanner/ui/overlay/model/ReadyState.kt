package com.mineto.digital.msco.core2.scanner.ui.overlay.model

/**
 * No overlay state to render; scanning is allowed
 */
data object ReadyState : ScanningAllowedState()
