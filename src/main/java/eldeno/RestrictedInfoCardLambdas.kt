/*
 * Provides a fixed composable block for a restricted-info card through lambda1, which forwards to
 * a lambda held in a private object. The block draws a column holding an icon above a text, using
 * the shared spacing, color and typography values.
 */
package eldeno

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import resources.R

internal object RestrictedInfoCardLambdas {
    /**
     * Has a ColumnScope receiver, so it can only be invoked where column content is expected.
     */
    val lambda1: @Composable ColumnScope.() -> Unit = RestrictedInfoCardLambda1.content
    
    /**
     * Keeps the lambda in one place, so every read of lambda1 returns that same instance.
     */
    private object RestrictedInfoCardLambda1 {
        // Card content: icon and info text, padded and spanning the full width
        val content: @Composable ColumnScope.() -> Unit = {
            val columnModifier = Modifier
                .padding(Dimensions.Spacing.SM_2)
                .fillMaxWidth()
            Column(
                modifier = columnModifier,
                verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_1),
                horizontalAlignment = Alignment.Start
            ) {
                // A null content description marks the icon as decorative, so accessibility
                // services skip it and only the text below is read.
                Icon(
                    painter = painterResource(R.drawable.ic_restricted_info),
                    contentDescription = null
                )
                // Read from resources inside the composition, so it follows the current locale.
                val message = stringResource(R.string.restricted_info_text)
                val body1Regular = Body.B1.regular
                // Sits below the icon with SM_1 spacing and starts at the leading edge because of
                // the column's Start alignment.
                Text(
                    text = message,
                    color = AppColors.textPrimary,
                    style = body1Regular
                )
            }
        }
    }
}
