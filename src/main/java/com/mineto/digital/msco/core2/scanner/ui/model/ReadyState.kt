/*
 * Overlay state with no data; as a data object it gets readable toString and equals.
 */
package com.mineto.digital.msco.core2.scanner.ui.model

internal data object ReadyState : ScannerOverlayState()
