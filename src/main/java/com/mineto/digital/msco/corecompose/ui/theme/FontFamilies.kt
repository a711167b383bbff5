/*
 * Groups four weights of one bundled typeface into one family, so a text style picks the font file
 * by setting fontWeight instead of naming a resource.
 */
package com.mineto.digital.msco.corecompose.ui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.mineto.digital.msco.core.R

val scFontFamily: FontFamily =
    FontFamily(
        Font(R.font.sc_font_bold, weight = FontWeight.Bold),
        Font(R.font.sc_font_medium, weight = FontWeight.Medium),
        Font(R.font.sc_font_regular, weight = FontWeight.Normal),
        Font(R.font.sc_font_semibold, weight = FontWeight.SemiBold),
    )
