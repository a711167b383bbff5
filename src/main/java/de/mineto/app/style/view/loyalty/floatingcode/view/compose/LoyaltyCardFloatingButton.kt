/*
 * Renders a floating action button with a code icon and passes each click to the caller's onClick.
 * It uses the app's primary colour and a medium corner radius, and the preview shows it inside
 * AppTheme with a click that does nothing.
 */
package de.mineto.app.style.view.loyalty.floatingcode.view.compose

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import de.mineto.app.style.R
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

@Composable
fun LoyaltyCardFloatingButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The caller's modifier goes straight to the button, so the parent decides its size and
    // placement.
    FloatingActionButton(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(Dimensions.Radius.M),
        containerColor = AppColors.primary
    ) {
        // The string resource gives screen readers a label for the icon.
        Icon(
            painter = painterResource(id = R.drawable.ic_code),
            contentDescription = stringResource(id = R.string.loyalty_card_floating_button_content_description),
            tint = AppColors.onPrimary
        )
    }
}

@Preview
@Composable
private fun Preview() {
    AppTheme {
        LoyaltyCardFloatingButton(
            onClick = {}
        )
    }
}
