/*
 * Positions the address details inside the card's ConstraintLayout, using the references of the
 * icon row above and the edit row below. The top edge follows the icon row only when the item is
 * selected, and the card's top otherwise. The bottom edge follows the edit row, except for invoice
 * addresses, which reach down to the card's bottom. The horizontal edges always span the parent
 * with SM_3 margins.
 */
package eldeno

import app.address.AddressItem

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

import de.mineto.app.style.composable.values.Dimensions

import app.customer.AddressType

internal class AddressBlockConstraints(
    private val item: AddressItem,
    private val topRow: ConstrainedLayoutReference,
    private val bottomRow: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            if (item.isSelected) {
                top.linkTo(
                    anchor = topRow.bottom,
                    margin = Dimensions.Spacing.SM_2,
                )
            } else {
                top.linkTo(
                    anchor = parent.top,
                    margin = Dimensions.Spacing.SM_4,
                )
            }

            // An invoice address ignores bottomRow entirely and sits SM_4 above the card's bottom
            // edge; every other type stops SM_2 above the edit row.
            if (item.address.getAddressType() == AddressType.INVOICE_ADDRESS) {
                bottom.linkTo(
                    anchor = parent.bottom,
                    margin = Dimensions.Spacing.SM_4,
                )
            } else {
                bottom.linkTo(
                    anchor = bottomRow.top,
                    margin = Dimensions.Spacing.SM_2,
                )
            }

            start.linkTo(
                anchor = parent.start,
                margin = Dimensions.Spacing.SM_3,
            )

            end.linkTo(
                anchor = parent.end,
                margin = Dimensions.Spacing.SM_3,
            )

            // Without fillToConstraints the width would wrap its content, and the start and end
            // links would only center the block.
            width = Dimension.fillToConstraints
        }
    }
}
