/*
 * Lays out the inside of a bonus product tile in a ConstraintLayout: a centred image, a promo
 * badge at the top left if there is one, a favorite button at the top right, tag icons at the
 * bottom left and an amount control at the bottom right. render creates one reference for each
 * element and passes it to a constraint function in one of the nested objects, which pins it to
 * the parent's edges. The callbacks are passed through unchanged to the favorite button and the
 * amount control. IconContent draws the favorite and tag icons in their own colours.
 */
package app.bonus.product

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayout
import shop.catalog.ProductCompound
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.badge.BonusBadge
import de.mineto.app.style.composable.view.badge.BonusBadgeStyle
import de.mineto.app.style.composable.view.button.miscellaneous.AmountHandler
import de.mineto.app.style.composable.view.image.ProductImage
import app.filters.ProductTag
import app.resources.DrawableIds

/**
 * Each nested object holds one constraint function, passed by reference to constrainAs inside
 * render.
 */
internal object BonusProductImageTileContent {

	@Composable
	fun render(
		productCompound: ProductCompound,
		onProductAmountModified: (Int, Boolean, ProductCompound) -> Unit,
		onLimitReached: (Int) -> Unit,
		onFavoriteButtonClick: (ProductCompound) -> Unit,
		modifier: Modifier
	) {
		ConstraintLayout(
			modifier = modifier
		) {
			// All five references are always created. The badge and footer references are left
			// unattached when promo or categoryId is null.
			val (image, badge, label, tags, footer) = createRefs()

			// The image is fixed at BONUS_PRODUCT_IMAGE_SIZE. The badge, button, tags and footer
			// are all declared after it, so they are drawn on top of it.
			ProductImage(
				productCompound.product.name,
				DrawableIds.productPlaceholder,
				null,
				Modifier
					.size(Dimensions.Size.BONUS_PRODUCT_IMAGE_SIZE)
					.constrainAs(image, ImageConstraints::constrainImage)
			)

			// The badge is shown only when the product has a non-null promo. If promo is null, the
			// top-left corner stays empty.
			productCompound.product.promo?.let { promo ->
				BonusBadge(
					promo,
					BonusBadgeStyle.BONUS_CATEGORY,
					Modifier.constrainAs(badge, BadgeConstraints::constrainBadge)
				)
			}

			// The favorite icon is filled as soon as the product is on any favorite list
			val resId = when {
				productCompound.favoriteListRelation.isEmpty() -> DrawableIds.favoriteUnselected
				else -> DrawableIds.favoriteSelected
			}

			// The click only reports the compound to the caller. The icon is chosen from
			// favoriteListRelation, so it changes only when the caller recomposes this tile with
			// an updated compound.
			IconButton(
				onClick = { onFavoriteButtonClick.invoke(productCompound) },
				modifier = Modifier
					.constrainAs(label, LabelConstraints::constrainLabel)
			) { IconContent.drawIcon(resId = resId) }

			Row(
				modifier = Modifier.constrainAs(tags, TagsConstraints::constrainTags),
				horizontalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_0_5),
				verticalAlignment = Alignment.CenterVertically
			) {
				// Shows an icon for each of the first three product tags that has one
				for (tag in productCompound.product.takeTags(3)) {
					// Tags with no matching drawable map to null and are skipped. For example, if
					// the first three tags are Vegan, a tag with no icon, and Organic, the Row
					// shows two icons.
					val tagResId = when (tag) {
						ProductTag.Organic -> DrawableIds.organicTag
						ProductTag.Vegan -> DrawableIds.veganTag
						ProductTag.Vegetarian -> DrawableIds.vegetarianTag
						ProductTag.Regional -> DrawableIds.regionalTag
						ProductTag.GlutenFree -> DrawableIds.glutenFreeTag
						else -> null
					}
					if (tagResId != null) {
						IconContent.drawIcon(resId = tagResId)
					}
				}
			}

			// The amount control is shown only when categoryId is not null. The id value itself is
			// never read here.
			productCompound.categoryId?.let {
				AmountHandler(
					productCompound,
					onProductAmountModified,
					onLimitReached,
                    modifier = Modifier.constrainAs(
                        footer,
                        FooterConstraints::constrainFooter
                    )
            )
			}
		}
	}

	object LabelConstraints {

		/**
		 * Unlike the badge, tags and footer, the button is pinned to the top-right corner with no
		 * SM_1 margin.
		 */
		fun constrainLabel(reference: ConstrainScope) {
			reference.top.linkTo(reference.parent.top)
			reference.end.linkTo(reference.parent.end)
		}
	}

	object TagsConstraints {

		fun constrainTags(reference: ConstrainScope) {
			// The tags and the footer share the same bottom margin, so their rows line up. The
			// tags grow from the start edge and the footer from the end edge.
			reference.bottom.linkTo(reference.parent.bottom, margin = Dimensions.Spacing.SM_1)
			reference.start.linkTo(reference.parent.start, margin = Dimensions.Spacing.SM_1)
		}
	}

	object FooterConstraints {

		fun constrainFooter(reference: ConstrainScope) {
			reference.bottom.linkTo(reference.parent.bottom, margin = Dimensions.Spacing.SM_1)
			reference.end.linkTo(reference.parent.end, margin = Dimensions.Spacing.SM_1)
		}
	}

	object BadgeConstraints {

		fun constrainBadge(reference: ConstrainScope) {
			reference.start.linkTo(reference.parent.start, margin = Dimensions.Spacing.SM_1)
			reference.top.linkTo(reference.parent.top, margin = Dimensions.Spacing.SM_1)
		}
	}

	object ImageConstraints {

		/**
		 * Linking each pair of opposite sides to the parent centres the fixed-size image both
		 * horizontally and vertically.
		 */
		fun constrainImage(reference: ConstrainScope) {
			reference.top.linkTo(reference.parent.top)
			reference.bottom.linkTo(reference.parent.bottom)
			reference.start.linkTo(reference.parent.start)
			reference.end.linkTo(reference.parent.end)
		}
	}

	object IconContent {

		@Composable
		fun drawIcon(
			@DrawableRes resId: Int
		) {
			// Color.Unspecified turns off tinting, so each vector keeps the colours it was drawn
			// with.
			Icon(
				imageVector = ImageVector.vectorResource(id = resId),
				contentDescription = null,
				tint = Color.Unspecified
			)
		}
	}
}
