/*
 * Lets a ComposeView render the given content wrapped in AppTheme.
 */
package de.mineto.app.style.view.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import de.mineto.app.style.composable.theme.AppTheme

fun ComposeView.setContentWithAppTheme(content: @Composable () -> Unit) = setContent { AppTheme { content() } }
