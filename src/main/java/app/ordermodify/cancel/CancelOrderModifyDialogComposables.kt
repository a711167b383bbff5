/*
 * Holds the cancel dialog's content as one composable lambda in a property, so a dialog can take
 * it as its content slot: a headline title above a body message, both texts read from
 * StringResourceIds.
 */
package app.ordermodify.cancel

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.Dimensions
import ordermodify.StringResourceIds

/**
 * The cancel dialog's content: its title and message.
 */
object CancelOrderModifyDialogComposables {

    /**
     * A val in an object is created once, so every caller gets the same lambda; stringResource
     * runs only when that lambda is composed.
     */
    val dialogContent: @Composable () -> Unit = {
        Text(
            text = stringResource(StringResourceIds.cancelTitle),
            modifier = Modifier.padding(start = Dimensions.Spacing.SM_1, top = Dimensions.Spacing.SM_1),
            style = Headline.H3.mato,
        )
        // Same start and top spacing as the title, so both texts align.
        Text(
            text = stringResource(StringResourceIds.cancelMessage),
            modifier = Modifier.padding(start = Dimensions.Spacing.SM_1, top = Dimensions.Spacing.SM_1),
            style = Body.B1.regular,
        )
    }
}
