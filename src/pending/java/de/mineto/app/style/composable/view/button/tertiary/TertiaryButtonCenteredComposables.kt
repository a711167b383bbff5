/*
 * Builds sample content for the centered tertiary button. lambda_1 stacks two enabled buttons in a
 * top-start column, one plain and one with a trailing chevron. lambda_2 renders lambda_1 inside
 * AppTheme so the buttons pick up the app styling.
 */
package de.mineto.app.style.composable.view.button.tertiary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.mineto.app.style.R
import de.mineto.app.style.composable.theme.AppTheme

object `ComposableSingletons$TertiaryButtonCenteredKt` {

  @Suppress("UNCHECKED_CAST")
  internal val lambda_1: @Composable () -> Unit = composableLambdaInstance(153252141, false, @Composable {
    // Both buttons share this one modifier, so each gets 16 dp padding on every side and is
    // measured at its content width instead of stretching across the column.
    val modifier = Modifier
      .padding(16.dp)
      .wrapContentWidth()

    Column(
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      TertiaryButtonCentered(
        text = "Tertiary without icon",
        modifier = modifier,
        isEnabled = true,
        onClick = {},
      )
      // This button matches the first except for the end icon, so the pair differs only in the
      // chevron.
      TertiaryButtonCentered(
        text = "Tertiary with icon",
        modifier = modifier,
        endIconRes = R.drawable.ic_chevron_right_primary,
        isEnabled = true,
        onClick = {},
      )
    }
  }) as @Composable () -> Unit

  // Shows the preview content inside the app theme.
  @Suppress("UNCHECKED_CAST")
  internal val lambda_2: @Composable () -> Unit = composableLambdaInstance(37609271, false, @Composable {
    AppTheme(content = lambda_1)
  }) as @Composable () -> Unit
}
