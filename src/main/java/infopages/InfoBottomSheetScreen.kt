/*
 * Shows an info bottom sheet. The shared BottomSheet supplies the title and the dismiss callback,
 * and its content places an icon above a body text in a column aligned to the top and start. The
 * caller's modifier goes only to the sheet itself, not to the image or the text inside it.
 */
package infopages

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.bottomsheet.BottomSheet

@Composable
fun InfoBottomSheetScreen(
    title: String,
    text: String,
    @DrawableRes iconId: Int,
    onDismissClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    BottomSheet(
        title = title,
        onDismissClick = onDismissClick,
        modifier = modifier
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The icon is decorative, so its contentDescription is null and accessibility services
            // skip it. It is padded by SM_3 on every side.
            Image(
                painter = painterResource(iconId),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(Dimensions.Spacing.SM_3)
            )
            // The start padding is NONE so the text lines up with the sheet's edge rather than
            // with the padded icon.
            Text(
                text = text,
                modifier = Modifier
                    .padding(
                        start = Dimensions.Spacing.NONE,
                        top = Dimensions.Spacing.SM_3,
                        end = Dimensions.Spacing.SM_3,
                        bottom = Dimensions.Spacing.SM_3
                    ),
                style = Body.B1.regular
            )
        }
    }
}
