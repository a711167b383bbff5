/*
 * Groups four weights of the bundled font into one FontFamily, so a TextStyle's weight selects the
 * matching font file.
 */
package com.mineto.digital.msco.core2.ui.theme

import com.mineto.digital.msco.core.R
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

public val scFontFamily: FontFamily = FontFamily(
    Font(R.font.sc_font_bold, FontWeight.Bold),
    Font(R.font.sc_font_medium, FontWeight.Medium),
    Font(R.font.sc_font_regular, FontWeight.Normal),
    Font(R.font.sc_font_semibold, FontWeight.SemiBold),
)
