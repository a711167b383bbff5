package com.mineto.digital.msco.core2.ui.theme

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

/**
 * Both states of the customer MDE flag, for previews.
 */
class MscoTestParameterProvider : PreviewParameterProvider<Boolean> {
    override val values: Sequence<Boolean> = sequenceOf(false, true)
}
