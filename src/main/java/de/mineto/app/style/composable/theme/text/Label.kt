/*
 * The object is a single style set: one base and plain color copies of it, all at the same size,
 * weight and default font.
 */
package de.mineto.app.style.composable.theme.text

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import de.mineto.app.style.composable.values.AppColors

/**
 * Small label text (12.sp, medium weight); the names give the color.
 */
object Label {
    /**
     * The base is public and used as is by regular; every other field changes only its color.
     */
    val base = TextStyle(
        color = AppColors.textPrimary,
        fontSize = 12.sp,
        lineHeight = 16.sp,
        fontWeight = FontWeight.Medium,
        fontStyle = FontStyle.Normal,
        fontFamily = FontFamily.Default,
        letterSpacing = 0.sp
    )
    /**
     * regular is the same instance as base, not a copy.
     */
    val regular: TextStyle = base
    val white: TextStyle = base.copy(color = AppColors.textWhite)
    val primary: TextStyle = base.copy(color = AppColors.primary)
    val secondary: TextStyle = base.copy(color = AppColors.secondary)
}
