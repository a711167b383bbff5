/*
 * Builds sample content for the deprecated tertiary button. lambda_1 stacks five variants in a
 * top-start column, and lambda_2 renders that column inside AppTheme. The variants run from the
 * plain default through compact and full-width icon buttons to a loading state and custom internal
 * padding. Every click handler is empty, so tapping a sample does nothing.
 */
package de.mineto.app.style.composable.view.button.tertiary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.mineto.app.style.R
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.values.Dimensions

object `ComposableSingletons$TertiaryButtonDeprecatedKt` {

  @Suppress("UNCHECKED_CAST")
  internal val lambda_1: @Composable () -> Unit = composableLambdaInstance(-1366670258, false, @Composable {
    Column(
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      // Only the required arguments are passed, so every other parameter keeps its default and
      // this button is the baseline for the variants below.
      TertiaryButtonDeprecated(text = "Tertiary Default", onClick = {})
      TertiaryButtonDeprecated(
        text = "Tertiary Icon compact",
        iconResId = R.drawable.ic_chevron_right_primary,
        isCompact = true,
        onClick = {},
      )
      // fillMaxWidth stretches this button to the column's width, in contrast with the compact
      // icon button above it.
      TertiaryButtonDeprecated(
        text = "Tertiary Icon Wide",
        modifier = Modifier.fillMaxWidth(),
        iconResId = R.drawable.ic_chevron_right_primary,
        onClick = {},
      )
      // This button is identical to the previous wide one except that loading is true, so the
      // normal and loading states appear one above the other.
      TertiaryButtonDeprecated(
        text = "Tertiary Icon Wide",
        modifier = Modifier.fillMaxWidth(),
        iconResId = R.drawable.ic_chevron_right_primary,
        loading = true,
        onClick = {},
      )
      // This is the only sample that overrides the internal padding, showing the effect of the
      // vertical and start insets on the wide layout.
      TertiaryButtonDeprecated(
        text = "Tertiary Icon Wide",
        modifier = Modifier.fillMaxWidth(),
        iconResId = R.drawable.ic_chevron_right_primary,
        internalPaddingTopBottom = 16.dp,
        internalPaddingStart = Dimensions.Size.MD_3,
        onClick = {},
      )
    }
  }) as @Composable () -> Unit

  // Shows the preview content inside the app theme.
  @Suppress("UNCHECKED_CAST")
  internal val lambda_2: @Composable () -> Unit = composableLambdaInstance(-830318632, false, @Composable {
    AppTheme(content = lambda_1)
  }) as @Composable () -> Unit
}
