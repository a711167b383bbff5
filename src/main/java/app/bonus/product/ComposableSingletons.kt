/*
 * Holds fixed composable lambdas for lazy grid cells of the product list: a shimmering headline
 * placeholder and placeholder items while loading, an empty-state notice, and the real list title.
 * Each is an object property set once, so every access hands the grid the same lambda instance.
 */
package app.bonus.product

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources.ResourceIds
import app.emptyinfo.ProductsEmptyInfo
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.progress.shimmer

object ComposableSingletons {
    val loadingTitle: @Composable LazyGridItemScope.() -> Unit =
        {
            val modifier = Modifier.padding(Dimensions.Spacing.SM_1)
            Column(modifier, Arrangement.Top, Alignment.Start) {
                // The text is empty, so the fixed size modifier alone sets the box that the dark
                // background and shimmer fill as a skeleton.
                Text(
                    modifier = Modifier
                        .background(AppColors.skeletonDark)
                        .size(Dimensions.Size.LG_5)
                        .shimmer(),
                    style = Headline.H3.mato,
                    text = ""
                )
            }
        }
    /**
     * The Int argument is ignored, so every loading cell renders the same full-width placeholder.
     */
    val loadingItem: @Composable LazyGridItemScope.(Int) -> Unit =
        {
            BonusCategoryLoadingItem(Modifier.padding(Dimensions.Spacing.SM_1).fillMaxWidth())
        }
    val emptyInfo: @Composable LazyGridItemScope.() -> Unit =
        {
            ProductsEmptyInfo(Modifier.padding(Dimensions.Spacing.SM_1))
        }
    /**
     * Uses the same padding and H3 style as loadingTitle, so the placeholder and the real title
     * take matching spacing and type style.
     */
    val title: @Composable LazyGridItemScope.() -> Unit =
        {
            val modifier = Modifier.padding(Dimensions.Spacing.SM_1)
            Text(
                stringResource(ResourceIds.productListTitle),
                modifier,
                style = Headline.H3.mato,
            )
        }
}
