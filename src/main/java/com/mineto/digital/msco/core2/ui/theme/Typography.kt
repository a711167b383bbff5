/*
 * Defines the Material 3 type scale for the theme by overriding nine text styles; every other
 * style keeps the Typography defaults.
 */
package com.mineto.digital.msco.core2.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

/**
 * titleSmall, bodyMedium and bodySmall set no fontFamily, so they render in the default family
 * rather than scFontFamily. FontWeight(400), FontWeight(600) and FontWeight(700) equal Normal,
 * SemiBold and Bold, so styles that use scFontFamily resolve to its regular, semibold and bold
 * files.
 */
public val MscoTypography: Typography = Typography(
    bodyLarge = TextStyle(
        fontWeight = FontWeight(400),
        fontFamily = scFontFamily,
        fontSize = 16.sp,
        lineHeight = 22.sp
    ),
    titleSmall = TextStyle(
        fontWeight = FontWeight(700),
        fontSize = 16.sp,
        lineHeight = 22.sp
    ),
    bodyMedium = TextStyle(
        fontWeight = FontWeight(400),
        fontSize = 14.sp,
        lineHeight = 20.sp
    ),
    bodySmall = TextStyle(
        fontWeight = FontWeight(400),
        fontSize = 12.sp,
        lineHeight = 16.sp
    ),
    headlineLarge = TextStyle(
        fontWeight = FontWeight.Bold,
        fontFamily = scFontFamily,
        fontSize = 30.sp,
        lineHeight = 38.sp,
    ),
    headlineMedium = TextStyle(
        fontWeight = FontWeight(600),
        fontFamily = scFontFamily,
        fontSize = 28.sp,
        lineHeight = 36.sp
    ),
    headlineSmall = TextStyle(
        fontWeight = FontWeight(700),
        fontFamily = scFontFamily,
        fontSize = 14.sp,
        lineHeight = 20.sp
    ),
    displaySmall = TextStyle(
        fontWeight = FontWeight.Bold,
        fontFamily = scFontFamily,
        fontSize = 22.sp,
        lineHeight = 28.sp
    ),
    labelLarge = TextStyle(
        fontWeight = FontWeight.Bold,
        fontFamily = scFontFamily,
        fontSize = 16.sp,
        lineHeight = 22.sp
    )
)

@Preview
@Composable
private fun AppTypographyPreview() {
    // The content lambda is empty, so the preview draws no text samples.
    MscoTheme {
    }
}
