package com.mineto.digital.msco.core2.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * The SDK's fixed colors for its Compose screens: error and text as the resources sc_failure and
 * sc_high_contrast_on_neutral, the green of the secondary container (as in mscoLightColorScheme),
 * the dim behind its own dialogs and the tick of a scanned item.
 */
object MscoColors {
    val error = Color(0xFFC62828)
    val darkGray = Color(0xFF212121)
    val green800 = Color(0, 125, 62, 255)
    val dialogDimBackground = Color(0x99000000)
    val greenCheckIcon = Color(0, 125, 62, 255)
}
