package com.mineto.digital.msco.core2.ui.components

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Removes an item: a borderless button showing the trash can.
 */
@Composable
fun RemoveIconButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    TextButton(onClick = onClick, modifier = modifier, content = RemoveIconButtonComposables.removeIcon)
}
