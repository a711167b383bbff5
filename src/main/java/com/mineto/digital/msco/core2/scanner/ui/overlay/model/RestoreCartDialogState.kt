/*
 * Dialog overlay state holding restoredCartSize, the size of the cart offered for restore.
 */
package com.mineto.digital.msco.core2.scanner.ui.overlay.model

data class RestoreCartDialogState(val restoredCartSize: Int) : OverlayState()
