package com.mineto.digital.msco.core2.ui.theme

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.BaselineShift

/**
 * The headline look of this app's flavor, which mscoTypography takes for its headline styles: the
 * SDK's own font, upright, on the baseline.
 */
object FlavorTypography {
    val headlineFontFamily: FontFamily = scFontFamily
    val headlineBaselineShift: BaselineShift = BaselineShift.None
    val headlineFontStyle: FontStyle = FontStyle.Normal
}
