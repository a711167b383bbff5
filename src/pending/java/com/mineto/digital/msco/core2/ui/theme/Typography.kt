package com.mineto.digital.msco.core2.ui.theme

import E1.w_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import q1.F_2
import v1.A_2
import z0.G0_2

/**
 * Only bodyLarge and the headline, display and label styles set scFontFamily. titleSmall,
 * bodyMedium and bodySmall set no family. Line height is 4 to 8 above the size, for example 16
 * with 22.
 */
public val MscoTypography: G0_2 = G0_2(
    bodyLarge = F_2(
        fontWeight = A_2(400),
        fontFamily = scFontFamily,
        fontSize = w_2.f(16),
        lineHeight = w_2.f(22)
    ),
    titleSmall = F_2(
        fontWeight = A_2(700),
        fontSize = w_2.f(16),
        lineHeight = w_2.f(22)
    ),
    bodyMedium = F_2(
        fontWeight = A_2(400),
        fontSize = w_2.f(14),
        lineHeight = w_2.f(20)
    ),
    bodySmall = F_2(
        fontWeight = A_2(400),
        fontSize = w_2.f(12),
        lineHeight = w_2.f(16)
    ),
    headlineLarge = F_2(
        fontWeight = A_2.b.a(),
        fontFamily = scFontFamily,
        fontSize = w_2.f(30),
        lineHeight = w_2.f(38),
    ),
    headlineMedium = F_2(
        fontWeight = A_2(600),
        fontFamily = scFontFamily,
        fontSize = w_2.f(28),
        lineHeight = w_2.f(36)
    ),
    headlineSmall = F_2(
        fontWeight = A_2(700),
        fontFamily = scFontFamily,
        fontSize = w_2.f(14),
        lineHeight = w_2.f(20)
    ),
    displaySmall = F_2(
        fontWeight = A_2.b.a(),
        fontFamily = scFontFamily,
        fontSize = w_2.f(22),
        lineHeight = w_2.f(28)
    ),
    labelLarge = F_2(
        fontWeight = A_2.b.a(),
        fontFamily = scFontFamily,
        fontSize = w_2.f(16),
        lineHeight = w_2.f(22)
    )
)

/**
 * The preview wraps an empty MscoTheme, so it renders no sample text.
 */
@Preview
@Composable
private fun AppTypographyPreview() {
    MscoTheme {
    }
}
