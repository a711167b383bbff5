package com.mineto.digital.msco.core2.scanner.ui.overlay.model

import com.mineto.digital.msco.core2.ui.model.Image
import com.mineto.digital.msco.core2.ui.model.Text

/**
 * Is produced when a scanned item contains a voucher
 * The information is used to display a overlay with voucher specific information
 */
data class VoucherScannedState(
    val name: Text,
    val subtitle: String?,
    val image: Image?
) : ScannedItemOverlayState()
