/*
 * Stores one composable lambda that draws an info icon followed by the in-progress claim text in a
 * padded row, with no surface or background of its own.
 */
package welnorix

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.spacer.HorizontalSpacer
import res.R

object ComposableSingletons {
    /**
     * Initialised once with the object, so each read returns the same lambda instance; it must be
     * invoked inside a composition because it reads drawable and string resources.
     */
    val inProgressContentLambda =
        @Composable {
            Row(
                modifier = Modifier.padding(Dimensions.Spacing.SM_2),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // A null contentDescription leaves the icon out of accessibility announcements, so
                // only the text beside it is read.
                Image(
                    painter = painterResource(
                        id = R.drawable.ic_info
                    ),
                    contentDescription = null,
                    alignment = Alignment.TopStart,
                )
                // The gap between icon and text equals the row padding, SM_2.
                HorizontalSpacer(width = Dimensions.Spacing.SM_2)
                Text(
                    text = stringResource(
                        id = R.string.product_claim_in_progress
                    ),
                    style = Body.B1.regular,
                )
            }
        }
}
