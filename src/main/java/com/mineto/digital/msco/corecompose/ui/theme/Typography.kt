/*
 * Defines the app's text styles as a Material 3 Typography and previews them inside the theme.
 * Slots not passed to Typography keep their Material 3 defaults, while each slot here sets size,
 * line height and weight. The preview renders every overridden slot in one column so they can be
 * compared side by side.
 */
package com.mineto.digital.msco.corecompose.ui.theme

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

/**
 * Five styles set fontFamily to scFontFamily. The other three, titleSmall, bodyMedium and
 * bodySmall, leave it null, so they use the default font family instead of the bundled one, though
 * their weights still apply.
 */
val MscoTypography: Typography =
    Typography(
        headlineLarge =
            TextStyle(
                fontSize = 30.sp,
                lineHeight = 38.sp,
                fontFamily = scFontFamily,
                fontWeight = FontWeight.Bold,
            ),
        headlineSmall =
            TextStyle(
                fontSize = 14.sp,
                lineHeight = 20.sp,
                fontFamily = scFontFamily,
                fontWeight = FontWeight.Bold,
            ),
        displaySmall =
            TextStyle(
                fontSize = 22.sp,
                lineHeight = 28.sp,
                fontFamily = scFontFamily,
                fontWeight = FontWeight.Bold,
            ),
        titleSmall =
            TextStyle(
                fontSize = 16.sp,
                lineHeight = 22.sp,
                fontWeight = FontWeight.Bold,
            ),
        bodyLarge =
            TextStyle(
                fontSize = 16.sp,
                lineHeight = 22.sp,
                fontFamily = scFontFamily,
                fontWeight = FontWeight.Normal,
            ),
        bodyMedium =
            TextStyle(
                fontSize = 14.sp,
                lineHeight = 20.sp,
                fontWeight = FontWeight.Normal,
            ),
        bodySmall =
            TextStyle(
                fontSize = 12.sp,
                lineHeight = 16.sp,
                fontWeight = FontWeight.Normal,
            ),
        labelLarge =
            TextStyle(
                fontSize = 16.sp,
                lineHeight = 22.sp,
                fontFamily = scFontFamily,
                fontWeight = FontWeight.Bold,
            ),
    )

/**
 * Kept private so it stays out of callers. Wrapping it in MscoTheme gives it the colour scheme,
 * whose colorResource calls only work during composition.
 */
@Preview
@Composable
private fun AppTypographyPreview() {
    MscoTheme {
        Scaffold {
            Column {
                Text("Headline large", style = MscoTypography.headlineLarge)
                Text("Headline small", style = MscoTypography.headlineSmall)
                Text("Display small", style = MscoTypography.displaySmall)
                Text("Title small", style = MscoTypography.titleSmall)
                Text("Body large", style = MscoTypography.bodyLarge)
                Text("Body medium", style = MscoTypography.bodyMedium)
                Text("Body small", style = MscoTypography.bodySmall)
                Text("Label large", style = MscoTypography.labelLarge)
            }
        }
    }
}
