/*
 * Draws a clickable rounded tile with a category image above its bold name. The outer Surface
 * takes the click and the caller's modifier. Inside, a padded column gives the image all the
 * height left after the text, so the tile's size comes from the caller.
 */
package app.discovery.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.Hyphens
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.image.ProductImage
import productimage.ProductImageVariant

/**
 * Callers should bound the tile's height through modifier, since the weighted image stretches to
 * fill whatever space the column gets.
 */
@Composable
fun ProductCategoryTile(
    imageUrl: String,
    name: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(Dimensions.Radius.L),
        color = AppColors.background
    ) {
        // Padding and spacing share SM_1, so the image sits as far from the tile edges as from the
        // name below it.
        Column(
            modifier = Modifier.padding(Dimensions.Spacing.SM_1),
            verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_1),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Inner corners are shrunk by the padding so they follow the outer tile's rounding
            Surface(
                modifier = Modifier.weight(1f),
                shape = RoundedCornerShape(Dimensions.Radius.L - Dimensions.Spacing.SM_1),
                color = AppColors.syreRen
            ) {
                ProductImage(imageUrl, ProductImageVariant.CATEGORY_TILE, null)
            }

            // Automatic hyphenation lets long category names break inside words, not only at
            // spaces.
            Text(
                text = name,
                fontWeight = FontWeight.Bold,
                style = Headline.H6.roboto.copy(hyphens = Hyphens.Auto)
            )
        }
    }
}
