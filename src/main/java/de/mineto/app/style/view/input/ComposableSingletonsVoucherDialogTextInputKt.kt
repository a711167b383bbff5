/*
 * Holds a shared composable lambda that draws the filled Clear icon with the same localized
 * content description as the plain clear icon, plus SM_1 spacing padding on every side.
 */
package de.mineto.app.style.view.input

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.R
import de.mineto.app.style.composable.values.Dimensions

internal object ComposableSingletonsVoucherDialogTextInputKt {
  /**
   * As a field of an object, it is built once and reused wherever it is referenced.
   */
  internal val paddedClearIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Clear,
        contentDescription = stringResource(R.string.input_clear_content_descritption),
        modifier = Modifier.padding(Dimensions.Spacing.SM_1)
    )
  }
}
