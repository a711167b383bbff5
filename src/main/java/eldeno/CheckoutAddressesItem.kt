/*
 * Renders one checkout address as an outlined card; clicking it reports the item through
 * actions.onClick, and the card is disabled when the address is restricted. Inside, a
 * ConstraintLayout arranges three children through shared references: the selection icon on top,
 * the address details in the middle, and an edit button below that forwards to onEditClick. The
 * middle block's constraints are built from the references of the other two rows. The border width
 * and color animate whenever selection or the enabled state changes.
 */
package eldeno

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import checkout.address.actions.CheckoutAddressesItemActions
import app.address.AddressItem
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

@Composable
internal fun CheckoutAddressesItem(
    item: AddressItem,
    actions: CheckoutAddressesItemActions,
    modifier: Modifier = Modifier,
) {
    // A restricted address yields a disabled card, which gets no clicks and always the thin
    // secondary border.
    val clickable = item.address.isRestricted().not()
    val colors = CardDefaults.outlinedCardColors(
        containerColor = AppColors.background,
        contentColor = AppColors.textPrimary,
    )
    val border = addressItemBorder(item.isSelected, clickable)
    OutlinedCard(
        onClick = { actions.onClick(item) },
        modifier = modifier,
        enabled = clickable,
        colors = colors,
        border = border,
    ) {
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // All three references come from one createRefs call, so the address block's
            // constraints can link to topRow and bottomRow.
            val (topRow, addressBlock, bottomRow) = createRefs()

            // AddressIcon is compiled Compose in Java (AddressIconKt): called with the composer as its form is.
            AddressIconKt.AddressIcon(
                item.isSelected,
                Modifier.constrainAs(topRow, TopRowConstraints()),
                currentComposer,
                0,
                0,
            )

            val constraints = AddressBlockConstraints(item = item, topRow = topRow, bottomRow = bottomRow)
            AddressDetails(
                item.address,
                Modifier
                    .constrainAs(addressBlock, constraints)
                    .animateContentSize(),
            )
            AddressEditButton(
                item.address.getAddressType(),
                EditActionCallback(actions = actions, item = item),
                Modifier.constrainAs(bottomRow, BottomRowConstraints()),
            )
        }
    }
}

// Only an enabled, selected item gets the thicker primary border.
@Composable
private fun addressItemBorder(isSelected: Boolean, isEnabled: Boolean): BorderStroke {
    // Disabled wins over selected: a restricted item that is selected still gets width S and
    // borderSecondary.
    val (width, color) =
        if (isEnabled.not()) {
            (Dimensions.Border.S) to
                AppColors.borderSecondary
        } else {
            if (isSelected) {
                (Dimensions.Border.M) to
                    AppColors.borderPrimary
            } else {
                (Dimensions.Border.S) to
                    AppColors.borderSecondary
            }
        }
    // Color and width share the same 300 ms tween, so both change in step; the labels only name
    // the animations for tooling.
    val animatedBorderColor by animateColorAsState(
        targetValue = color,
        animationSpec = tween(durationMillis = 300),
        label = "animatedColor",
    )
    val animatedBorderWidth by animateDpAsState(
        targetValue = width,
        animationSpec = tween(durationMillis = 300),
        label = "animatedWidth",
    )
    // The stroke is rebuilt from the current animated values on each recomposition while a
    // transition runs.
    return BorderStroke(
        width = animatedBorderWidth,
        color = animatedBorderColor,
    )
}
