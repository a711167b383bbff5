/*
 * Keeps two composable lambdas as fields of one object: the first stacks an activated and a
 * deactivated offline content button in a column, and the second renders the first as the content
 * of AppTheme.
 */
package de.mineto.app.style.composable.view.button

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.mineto.app.style.composable.theme.AppTheme

internal object `ComposableSingletons$TalvoRixOfflineContentButtonKt` {

    // Preview content: one active and one inactive button
    val `lambda-1`: @Composable () -> Unit = @Composable {
        Column {
            // Both buttons get an empty lambda as first argument and the same 16 dp padding with
            // full width, so only isActivated tells them apart.
            TalvoRixOfflineContentButton(
                {},
                "Secondary active",
                Modifier.padding(16.dp).fillMaxWidth(),
                isActivated = true
            )
            TalvoRixOfflineContentButton(
                {},
                "Secondary inactive",
                Modifier.padding(16.dp).fillMaxWidth(),
                isActivated = false
            )
        }
    }

    val `lambda-2`: @Composable () -> Unit = @Composable {
        AppTheme(content = `lambda-1`)
    }
}
