/*
 * Applies Material 3 theming to the content, using the app's color scheme unless the caller passes
 * another.
 */
@file:JvmName("AppThemeKt")

package de.mineto.app.style.composable.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import de.mineto.app.style.composable.values.AppColors

@Composable
fun AppTheme(
    colorScheme: ColorScheme = AppColors.materialColorScheme,
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colorScheme = colorScheme,
        content = content
    )
}
