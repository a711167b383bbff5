/*
 * Draws one bonus product as a square tile with rounded corners on the bonus background colour.
 * All of the tile's content and callbacks are handed unchanged to
 * BonusProductImageTileContent.render.
 */
package app.bonus.product

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import shop.catalog.ProductCompound
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

@Composable
fun BonusProductImageTile(
        productCompound: ProductCompound,
        onProductAmountModified: (Int, Boolean, ProductCompound) -> Unit,
        onLimitReached: (Int) -> Unit,
	onFavoriteButtonClick: (ProductCompound) -> Unit,
	modifier: Modifier = Modifier
) {
	// The caller's modifier goes to the inner layout, not to this Surface. The Surface's square
	// shape comes only from aspectRatio(1.0f).
	Surface(
		modifier = Modifier.aspectRatio(1.0f),
		shape = RoundedCornerShape(Dimensions.Radius.L),
		color = AppColors.bonusBackground
	) {
		BonusProductImageTileContent.render(
			productCompound = productCompound,
			onProductAmountModified = onProductAmountModified,
			onLimitReached = onLimitReached,
			onFavoriteButtonClick = onFavoriteButtonClick,
			modifier = modifier
		)
	}
}
