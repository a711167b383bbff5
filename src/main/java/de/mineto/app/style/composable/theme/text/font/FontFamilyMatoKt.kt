/*
 * Builds a new FontFamily from four bundled font resources on each call; the first is given no
 * weight, so it takes the default Normal weight, and the others cover Light, Bold and Medium.
 */
package de.mineto.app.style.composable.theme.text.font

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import de.mineto.app.style.R

@Suppress("FunctionName")
fun fontFamilyMato(): FontFamily {
    return FontFamily(
        Font(resId = R.font.rewe_mato_regular),
        Font(resId = R.font.rewe_mato_light, weight = FontWeight.Light),
        Font(resId = R.font.rewe_mato_bold, weight = FontWeight.Bold),
        Font(resId = R.font.rewe_mato_medium, weight = FontWeight.Medium),
    )
}
