/*
 * Shows the offers overview: a category slider above a lazy grid whose items are a top spacer,
 * then handout tiles or a national teaser, then a recall button slot, then for each category a
 * headline, an optional banner and its offer tiles. The handout item count and the per-category
 * item counts are handed both to the slider state and to findTargetGridPositionForCategory, which
 * turn categories into grid positions, so the items emitted here must stay in step with those
 * counts. The first visible index is saved after scrolling settles, and a preselected category
 * scrolls the grid. Category banner images are queued into Coil's memory cache at a small size.
 */
package app.search.binding

import de.mineto.app.style.composable.animation.fly.StartAnimationData
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.image.coil.model.AkamaiImage
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.view.button.tertiary.TertiaryButton
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.collectLatest
import offers.BrateDorCategory.Offer
import offers.BrateDorHandouts
import offers.R
import app.offers.handout.NationalHandoutTeaser
import app.offers.handout2.HandoutTile
import app.offers.slider.OfferCategorySlider
import app.bookmarks.state.BookmarksState
import app.bookmarks.state.RecallsState
import app.banner.BannerState
import app.offers.compose.rememberOfferState
import app.selectedmarket.SelectedMarket
import app.push.subscription.SubscriptionUiState
import bratedor.BrateDorActions
import offers.overview.compose.OfferTile
import offers.banner.renderBannerAndTeaser

/**
 * Scroll saving uses debounce, which needs the FlowPreview opt-in; the composable reads everything
 * from the given states and routes user input through actions.
 */
@FlowPreview
@Composable
fun BrateDorContent(
    state: BookmarksState.Content,
    lanteDexState: RecallsState,
    bonusSubscriptionState: SubscriptionUiState,
    bonusTeaserState: BannerState,
    actions: BrateDorActions,
    onAnimationStarted: (StartAnimationData) -> Unit,
    saveScrollPosition: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The context is read during composition because the LaunchedEffect body below cannot read
    // composition locals.
    val context = LocalContext.current
    // Preloads the category banner images in a compressed size
    LaunchedEffect(Unit) {
        // Keyed on Unit, this runs once while the composable stays in composition. Everything
        // after the first "?" is dropped, so "x.jpg?w=300" becomes "x.jpg", and the 124 by 51
        // request is stored under the bare URL plus "-compressed". Categories without a banner or
        // image URL are skipped.
        state.offerCategories.forEach { category ->
            category.banner?.imageUrl?.split("?")?.first()?.let { url ->
                Coil.imageLoader(context).enqueue(
                    ImageRequest.Builder(context)
                        .data(
                            AkamaiImage(
                                url = url,
                                scaleType = AkamaiImage.ScaleType.FIT_AROUND,
                            )
                        )
                        .size(124, 51)
                        .memoryCachePolicy(CachePolicy.ENABLED)
                        .memoryCacheKey("$url-compressed")
                        .build()
                )
            }
        }
    }
    val brateDorCategories = state.offerCategories
    val brateDorHandouts = state.handouts

    BoxWithConstraints(modifier = modifier) {
        val gridConfiguration = rememberOfferState()
        // Exactly two columns get SM_1 outer padding; every other column count gets SM_2.
        val contentPadding = if (gridConfiguration.columns == 2) {
            PaddingValues(Dimensions.Spacing.SM_1)
        } else {
            PaddingValues(Dimensions.Spacing.SM_2)
        }
        // Columns 1–2 use SM_1, 3–5 use SM_1_5 and 6 or more use SM_2, so wider grids get more
        // room around headlines and tiles.
        val categoryPadding = when {
            gridConfiguration.columns <= 2 -> PaddingValues(Dimensions.Spacing.SM_1)
            gridConfiguration.columns <= 5 -> PaddingValues(Dimensions.Spacing.SM_1_5)
            else -> PaddingValues(Dimensions.Spacing.SM_2)
        }
        // Number of grid items per category: headline, optional banner and offers
        val categoryItemCounts = remember(brateDorCategories) {
            // Each count is headline plus banner plus offers: a category with 4 offers and a
            // banner counts 6, and one with 4 offers and no banner counts 5. It is recomputed only
            // when a different category list is passed.
            derivedStateOf {
                brateDorCategories.map { category ->
                    category.offers.size + 1 + if (category.banner != null) 1 else 0
                }.toImmutableList()
            }
        }
        // The grid opens at the index kept in state.firstVisibleItem, which is restored from
        // values sent through saveScrollPosition.
        val brateDorGridState = rememberLazyGridState(state.firstVisibleItem)
        // This count depends on the selected market, so it has to be recomputed whenever that
        // market changes.
        val handoutItemCount = brateDorHandouts.itemCount(state.selectedMarket)
        // The slider state gets the same grid state the grid uses, together with the item counts,
        // so it can link the slider's category selection to grid positions.
        val sliderState = rememberOfferCategoryState(
            handoutItemCount,
            brateDorCategories,
            categoryItemCounts,
            brateDorGridState,
            actions.categoryActions.onCategorySelected,
        )

        // Only an index that stays the same for 200 ms is passed to saveScrollPosition; quick
        // flings in between are dropped.
        LaunchedEffect(brateDorGridState) {
            snapshotFlow { brateDorGridState.firstVisibleItemIndex }
                .debounce(200L)
                .collectLatest(saveScrollPosition::invoke)
        }

        // This reruns whenever the preselected id changes; a null id leaves the scroll position
        // alone.
        LaunchedEffect(state.preselectedCategoryId) {
            if (state.preselectedCategoryId != null) {
                val index = findTargetGridPositionForCategory(
                    brateDorHandouts.itemCount(state.selectedMarket),
                    brateDorCategories,
                    state.preselectedCategoryId,
                    categoryItemCounts,
                )
                brateDorGridState.scrollToItem(index)
            }
        }

        Column {
            OfferCategorySlider(brateDorCategories, sliderState)
            // The slider state alone decides whether the divider under the slider is shown.
            if (sliderState.showTopDivider.value) {
                HorizontalDivider()
            }
            LazyVerticalGrid(
                columns = GridCells.Fixed(gridConfiguration.columns),
                modifier = Modifier.fillMaxWidth().weight(1f),
                state = sliderState.gridState,
                contentPadding = contentPadding,
            ) {
                // This full-width item always takes a grid slot, even while its spacer is hidden,
                // so category positions move only with the handout section.
                item(span = { GridItemSpan(maxLineSpan) }) {
                    AnimatedVisibility(
                        visible = brateDorHandouts.isHandoutAvailable && state.selectedMarket != null
                    ) {
                        Spacer(modifier = Modifier.height(Dimensions.Spacing.SM_1))
                    }
                }

                // Each handout tile fills one cell; the tiles appear only when handouts are
                // available and a market is selected.
                if (brateDorHandouts.isHandoutAvailable && state.selectedMarket != null) {
                    items(brateDorHandouts.handouts) { handout ->
                        HandoutTile(
                            handout,
                            brateDorHandouts.nextWeekAvailableFrom,
                            actions.handoutActions,
                            contentPadding,
                            Modifier.padding(vertical = Dimensions.Spacing.SM_1),
                        )
                    }
                } else if (state.selectedMarket == null) {
                    // With no market selected, the teaser replaces the handouts whether or not
                    // handouts are available. With a market but no handouts, this section adds no
                    // items.
                    item(span = { GridItemSpan(maxLineSpan) }) {
                        NationalHandoutTeaser(categoryPadding, actions.handoutActions)
                    }
                }

                item(span = { GridItemSpan(maxLineSpan) }) {
                    // The recall slot is always in the grid; only its content animates in once
                    // recalls are loaded.
                    AnimatedVisibility(visible = lanteDexState is RecallsState.LoadedRecalls) {
                        // While the exit animation runs after the state has left LoadedRecalls,
                        // the cast yields null and the slot draws nothing.
                        val lanteDex = lanteDexState as? RecallsState.LoadedRecalls
                        if (lanteDex != null) {
                            Box(contentAlignment = Alignment.Center) {
                                TertiaryButton(
                                    onClick = {
                                        actions.categoryActions.onSolreLix(lanteDex.id)
                                    },
                                    stringResource(R.string.offer_overview_product_recall_button),
                                    R.drawable.ic_product_recall,
                                    (if (gridConfiguration.columns <= 2) {
                                        Modifier.fillMaxWidth()
                                    } else {
                                        Modifier.width(Dimensions.Size.OFFER_PRODUCT_RECALL_BUTTON_WIDTH)
                                    }).padding(horizontal = Dimensions.Spacing.SM_1),
                                )
                            }
                        }
                    }
                }

                brateDorCategories.forEach { brateDorCategory ->
                    val offers = brateDorCategory.offers
                    // Only the headline item is keyed, by category id, so a category's header
                    // keeps its identity when the list changes.
                    item(
                        key = brateDorCategory.id,
                        span = { GridItemSpan(maxLineSpan) }
                    ) {
                        Text(
                            text = brateDorCategory.title,
                            modifier = Modifier.padding(categoryPadding),
                            style = Headline.H3.mato,
                        )
                    }
                    // The banner item exists only for categories with a banner, matching the extra
                    // one in categoryItemCounts.
                    if (brateDorCategory.banner != null) {
                        item(span = { GridItemSpan(maxLineSpan) }) {
                            renderBannerAndTeaser(
                                brateDorCategory.id,
                                brateDorCategory.banner,
                                bonusSubscriptionState,
                                bonusTeaserState,
                                actions,
                                onAnimationStarted,
                                Modifier.animateItem().padding(categoryPadding),
                            )
                        }
                    }
                    // Offer tiles fill one cell each and animate their placement changes.
                    items(offers) { offer ->
                        OfferTile(
                            offer,
                            actions.categoryActions.offerActions,
                            categoryPadding,
                            onAnimationStarted,
                            Modifier.animateItem(),
                        )
                    }
                }
            }
        }
    }

    // The dialog is drawn outside the grid box and stays up until the hide action clears the flag.
    if (state.showErrorForFailedShoppingListUpdate) {
        ShoppingListUpdateFailedDialog(actions.categoryActions.hideDialogForFailedShoppingListUpdate)
    }
}

/**
 * Gives the number of items the handout section adds to the grid: handouts.size when handouts are
 * available and a market is selected, 0 when a market is selected but no handouts are available,
 * and 1 for the teaser when no market is selected.
 */
private fun BrateDorHandouts.itemCount(selectedMarket: SelectedMarket?): Int {
    return when {
        isHandoutAvailable && selectedMarket != null -> handouts.size
        !isHandoutAvailable && selectedMarket != null -> 0
        else -> 1
    }
}
