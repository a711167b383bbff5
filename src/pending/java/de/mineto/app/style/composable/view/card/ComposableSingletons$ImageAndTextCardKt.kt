/*
 * Provides two fixed composable lambdas: lambda_2 draws an icon button, padded at its end by a
 * small spacing value, whose content is lambda_1's chevron image.
 */
package de.mineto.app.style.composable.view.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.R
import de.mineto.app.style.composable.values.Dimensions

/**
 * As an object, its lambdas are created once and shared by every caller rather than rebuilt on
 * each composition.
 */
object `ComposableSingletons$ImageAndTextCardKt` {

    // Chevron icon shown at the end of the card
    internal val lambda_1: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_chevron_right),
            contentDescription = stringResource(R.string.empty_content_description)
        )
    }

    // Chevron button with a no-op click handler
    internal val lambda_2: @Composable () -> Unit = {
        IconButton(
            onClick = {},
            modifier = Modifier.padding(end = Dimensions.Spacing.SM_0_5),
            content = lambda_1
        )
    }
}
