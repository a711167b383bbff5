package app.layout

import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.Modifier

/**
 * Keeps a top bar of a full-screen page below the status bar.
 */
fun Modifier.topBarPadding(): Modifier = statusBarsPadding()
