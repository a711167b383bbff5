/*
 * Holds one composable lambda that draws the filled Clear icon with a localized content
 * description, for use as a clear button.
 */
package de.mineto.app.style.view.input

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.R

internal object ComposableSingletonsInputFieldKt {
  /**
   * Created once with the object, so every reference shares one lambda instance.
   */
  internal val clearIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Clear,
        contentDescription = stringResource(R.string.input_clear_content_descritption)
    )
  }
}
