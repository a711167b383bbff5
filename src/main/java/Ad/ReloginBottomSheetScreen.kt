/*
 * Shows a relogin prompt inside the app theme: a top bar with a title and close button, a message,
 * and a login button, stacked at full width. The caller decides what happens on each action; the
 * top bar's close button calls onDismissClick and the primary button calls onLoginClick.
 */
package Ad

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.layouts.LayoutResourceIds
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.primary.PrimaryButton
import de.mineto.app.style.composable.view.topbar.RoundedCornersTopBar

@Composable
fun ReloginBottomSheetScreen(
    onLoginClick: () -> Unit,
    onDismissClick: () -> Unit,
) = AppTheme {
    // wrapContentHeight lets the column take only the height of its three children, so the sheet
    // does not stretch to fill its container.
    Column(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
        RoundedCornersTopBar(
            modifier = Modifier.padding(Dimensions.Spacing.NONE),
            title = stringResource(id = LayoutResourceIds.relogin_title),
            onCloseButtonClick = onDismissClick
        )
        // Chained padding modifiers add up: SM_2 on each side, then SM_2 above and SM_3 below the
        // message.
        Text(
            modifier = Modifier
                .padding(horizontal = Dimensions.Spacing.SM_2)
                .padding(
                    top = Dimensions.Spacing.SM_2, bottom = Dimensions.Spacing.SM_3
                ),
            style = Body.B1.regular,
            text = stringResource(id = LayoutResourceIds.relogin_message),
        )
        PrimaryButton(
            modifier = Modifier
                .padding(bottom = Dimensions.Spacing.SM_4)
                .padding(horizontal = Dimensions.Spacing.SM_2),
            onClick = onLoginClick,
            text = stringResource(id = LayoutResourceIds.relogin_button),
        )
    }
}
