/*
 * Draws the offer's main action button. Its text, icon and colours depend on whether the offer is
 * already on the shopping list, and its padding and the divider above it depend on the window
 * width size class. Clicks go straight to onClick. The caller's modifier is applied to the button,
 * not to the surrounding Column.
 */
package offerdetail2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.composable.theme.text.font.Button
import de.mineto.app.style.composable.utils.currentWindowWidthSizeClass
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.secondary.SecondaryButton
import offerdetail.OfferDetailState
import resources.OfferDetailStrings
import resources.OfferDetailIcons

@Composable
internal fun OfferDetailButton(
    state: OfferDetailState.Content,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val currentWindowSize = currentWindowWidthSizeClass()
    // Compact gets the narrower SM_2 horizontal padding; every other size class gets SM_3.
    val horizontalPadding = if (currentWindowSize == WindowWidthSizeClass.Compact) {
        Dimensions.Spacing.SM_2
    } else {
        Dimensions.Spacing.SM_3
    }

    // These four vals are declared without values and assigned in both branches below, so Kotlin
    // checks that each one is set exactly once on every path.
    val buttonText: String
    val buttonIcon: Int
    val buttonBackContainerColor: Color
    val buttonBackContentColor: Color
    if (state.offer.isOnShoppingList) {
        buttonText = stringResource(id = OfferDetailStrings.buttonActivated)
        buttonBackContainerColor = AppColors.activatedButton
        // In the activated state the border and the text both use activatedButton. The container
        // colour feeds borderColor and the content colour feeds textColor.
        buttonBackContentColor = AppColors.activatedButton
        buttonIcon = OfferDetailIcons.buttonActivated
    } else {
        buttonText = stringResource(id = OfferDetailStrings.buttonDefault)
        buttonBackContainerColor = AppColors.textPrimary
        buttonBackContentColor = Button.secondary.color
        buttonIcon = OfferDetailIcons.buttonDefault
    }
    Column {
        // The divider above the button is drawn for every size class except Expanded.
        if (currentWindowSize != WindowWidthSizeClass.Expanded)
            HorizontalDivider()

        // Padding is appended to the caller's modifier, so it applies only to the button. The
        // divider above keeps the Column's full width.
        SecondaryButton(
            text = buttonText,
            onClick = onClick,
            modifier = modifier.padding(horizontal = horizontalPadding),
            iconDrawableRes = buttonIcon,
            borderColor = buttonBackContainerColor,
            textColor = buttonBackContentColor
        )
    }
}
