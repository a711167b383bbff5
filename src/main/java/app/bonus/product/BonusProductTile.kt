/*
 * Renders one clickable product card, a rounded Surface whose click reports the product id,
 * holding an image tile and, below it, the price, name and grammage. Amount changes, limit
 * handling and favourite clicks are passed from BonusCategoryActions straight to the image tile,
 * so this card handles no state of its own.
 */
package app.bonus.product

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import app.productlist.BonusCategoryActions
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.spacer.VerticalSpacer
import shop.catalog.ProductCompound

@Composable
fun BonusProductTile(
    productCompound: ProductCompound,
    actions: BonusCategoryActions,
    modifier: Modifier = Modifier,
) {
    Surface(
        onClick = { actions.onProductClicked(productCompound.product.id) },
        modifier = modifier,
        shape = RoundedCornerShape(Dimensions.Radius.L),
    ) {
        Column(
            modifier = Modifier.padding(Dimensions.Spacing.SM_1),
        ) {
            // fillMaxWidth lets the image take the full width inside the padded column.
            BonusProductImageTile(
                productCompound = productCompound,
                onProductAmountModified = actions.onProductAmountModified,
                onLimitReached = actions.onProductLimitReached,
                onFavoriteButtonClick = actions.onProductFavoriteButtonClick,
                modifier = Modifier.fillMaxWidth(),
            )
            VerticalSpacer(Dimensions.Spacing.SM_1)
            showProductInfo(product = productCompound)
        }
    }
}

/**
 * Stacks productPrice, then the name, then the grammage in a single column.
 */
@Composable
private fun showProductInfo(product: ProductCompound, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
    ) {
        productPrice(product)
        // Names longer than two lines are cut with an ellipsis, so the name never takes more than
        // two lines of the tile.
        Text(
            text = product.product.name,
            modifier = Modifier.padding(vertical = Dimensions.Spacing.SM_0_5),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = Headline.H6.roboto,
        )
        Text(
            text = product.product.grammage,
            style = Body.B3.regularSecondary,
        )
    }
}
