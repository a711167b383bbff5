/*
 * A square toggle button that adds an offer to the shopping list or removes it.
 * OfferShoppingListButton crossfades between two private variants chosen by isAdded. The added
 * variant is filled with the accent colour and shows a check that calls onRemoveClick. The other
 * has the background colour, a divider border and a plus icon that calls onAddClick. Both share
 * size, corner radius and padding. No state is kept here: a tap only calls an action, and the icon
 * changes once the caller passes a new isAdded.
 */
package offer.image

import de.mineto.app.R
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import bratedor.BrateDorOfferShoppingListActions as OfferShoppingListActions

@Composable
fun OfferShoppingListButton(
    isAdded: Boolean,
    actions: OfferShoppingListActions,
    modifier: Modifier = Modifier
) {
    // Crossfade keys on isAdded, and the lambda's parameter shadows the outer one. During a fade,
    // the outgoing button is still composed with its old state and its old click action.
    Crossfade(
        targetState = isAdded,
        modifier = modifier,
        label = "OfferShoppingListButton"
    ) { isAdded ->
        if (isAdded) {
            SelectedShoppingListButton(
                onClick = actions.onRemoveClick
            )
        } else {
            UnselectedShoppingListButton(
                onClick = actions.onAddClick
            )
        }
    }
}

@Composable
private fun SelectedShoppingListButton(
    onClick: () -> Unit
) {
    // Filled-button colours replace the outlined button's transparent container, giving an accent
    // fill. No border is passed, so OutlinedButton's default border applies.
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier.size(Dimensions.Spacing.MD_2),
        shape = RoundedCornerShape(Dimensions.Radius.M),
        colors = ButtonDefaults.buttonColors(
            containerColor = AppColors.accent1,
            contentColor = AppColors.textWhite,
        ),
        contentPadding = PaddingValues(Dimensions.Spacing.SM_1),
        content = {
            Icon(
                imageVector = Icons.Filled.Check,
                contentDescription = stringResource(id = R.string.offer_list_selected_icon),
            )
        }
    )
}

@Composable
private fun UnselectedShoppingListButton(
    onClick: () -> Unit
) {
    // An explicit divider-coloured BorderStroke of width Border.S replaces the default outline.
    // The icon descriptions differ between the two variants, so accessibility services can
    // announce the state.
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier.size(Dimensions.Spacing.MD_2),
        shape = RoundedCornerShape(Dimensions.Radius.M),
        colors = ButtonDefaults.buttonColors(
            containerColor = AppColors.background,
            contentColor = AppColors.textPrimary,
        ),
        border = BorderStroke(Dimensions.Border.S, AppColors.divider),
        contentPadding = PaddingValues(Dimensions.Spacing.SM_1),
        content = {
            Icon(
                imageVector = Icons.Filled.Add,
                contentDescription = stringResource(id = R.string.offer_list_add_icon),
            )
        }
    )
}
