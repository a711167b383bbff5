/*
 * Feeds Compose previews two Boolean inputs, false then true, so a preview renders once per value.
 */
package com.mineto.digital.msco.core2.payment.ui

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import kotlin.sequences.Sequence
import kotlin.sequences.sequenceOf

private class ShowDialogParameterProvider : PreviewParameterProvider<Boolean> {
    override val values: Sequence<Boolean> = sequenceOf(false, true)
}
