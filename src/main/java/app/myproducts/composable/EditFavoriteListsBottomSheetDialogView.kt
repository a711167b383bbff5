/*
 * Renders a bottom sheet listing the user's lists as LiveData-driven rows, with a button that
 * creates a new list and two controls that close the sheet. Each ListState element picks one row
 * kind: a tappable list entry with an icon for lists with or without the product, a create-list
 * button, or a shimmering placeholder while loading. Clicks are passed out through the callbacks,
 * and this view keeps no state of its own beyond observing the LiveData.
 */
package app.myproducts.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LiveData
import app.offers.list.ListState
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.primary.PrimaryButton
import de.mineto.app.style.composable.view.button.tertiary.TertiaryButtonDeprecated
import de.mineto.app.style.composable.view.listitem.ListItemImageView
import de.mineto.app.style.composable.view.progress.Shimmer
import de.mineto.app.style.composable.view.topbar.RoundedCornersTopBar
import resources.DrawableResources
import stringresources.ErrorOutcomes

/**
 * The top bar's close icon and the bottom close button both call onDismissDialogClick, so the host
 * gets the same dismiss signal from either control.
 */
@Composable
internal fun EditFavoriteListsBottomSheetDialogView(
    itemsLiveData: LiveData<List<ListState>>,
    onListItemClick: (item: ListState) -> Unit,
    onCreateNewListClick: () -> Unit,
    onDismissDialogClick: () -> Unit
) {
    // The observation happens inside AppTheme, so a new emission recomposes the themed content
    // below.
    AppTheme {
        // observeAsState starts as null until the LiveData emits, and the fallback turns that into
        // an empty list, so the list area stays blank rather than failing before the first value
        // arrives.
        val items = itemsLiveData.observeAsState().value ?: emptyList()
        Column(modifier = Modifier) {
            RoundedCornersTopBar(
                title = stringResource(ErrorOutcomes.title),
                onCloseButtonClick = onDismissDialogClick
            )
            // Lets the list scroll together with the hosting bottom sheet
            Box(
                modifier = Modifier
                    .nestedScroll(rememberNestedScrollInteropConnection())
            ) {
                // The column is the first child of the Box and the close button the last, so the
                // button is drawn on top of the list.
                LazyColumn {
                    // With a null key, rows are identified by position, so any remembered row
                    // state follows the index rather than the list itself when the items reorder.
                    items(
                        items = items,
                        key = null
                    ) { item ->
                        when (item) {
                            is ListState.WithProduct -> {
                                // The tap hands back the whole ListState item, not just its name,
                                // so the caller can tell which list was chosen and whether it held
                                // the product.
                                ListItemImageView(
                                    title = item.listName,
                                    imageId = DrawableResources.listWithProductIcon,
                                    titleStyle = Body.B1.regularSecondary,
                                    modifier = Modifier.fillMaxWidth(),
                                    isBottomDividerVisible = true,
                                    onClick = { onListItemClick(item) }
                                )
                            }
                            is ListState.WithoutProduct -> {
                                // Same row as the product case except for the icon, which is how
                                // the sheet tells lists without the product apart.
                                ListItemImageView(
                                    title = item.listName,
                                    imageId = DrawableResources.listWithoutProductIcon,
                                    titleStyle = Body.B1.regularSecondary,
                                    modifier = Modifier.fillMaxWidth(),
                                    isBottomDividerVisible = true,
                                    onClick = { onListItemClick(item) }
                                )
                            }
                            is ListState.AddNewList -> {
                                // The button's enabled state comes from the item, and its click
                                // calls onCreateNewListClick without passing the item.
                                TertiaryButtonDeprecated(
                                    buttonText = stringResource(ErrorOutcomes.createNewList),
                                    enabled = item.enabled,
                                    modifier = Modifier
                                        .padding(
                                            start = Dimensions.Spacing.SM_2,
                                            top = Dimensions.Spacing.SM_2,
                                            end = Dimensions.Spacing.SM_2,
                                            bottom = Dimensions.Spacing.LG_2
                                        ),
                                    onClick = onCreateNewListClick
                                )
                            }
                            // Loading is matched by equality rather than with is, because it is
                            // used as a single value.
                            ListState.Loading -> {
                                Shimmer {
                                    // The placeholder row has an icon but no title and no click
                                    // handler, so tapping a loading row does nothing.
                                    ListItemImageView(
                                        imageId = DrawableResources.listIcon,
                                        modifier = Modifier.fillMaxWidth(),
                                        isBottomDividerVisible = true
                                    )
                                }
                            }
                        }
                    }
                }
                // Aligned to the bottom centre of the Box, the button stays pinned at the foot of
                // the sheet while the list scrolls beneath it.
                PrimaryButton(
                    text = stringResource(ErrorOutcomes.closeButton),
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .padding(
                            start = Dimensions.Spacing.SM_2,
                            top = Dimensions.Spacing.SM_1,
                            end = Dimensions.Spacing.SM_2,
                            bottom = Dimensions.Spacing.SM_2
                        ),
                    onClick = onDismissDialogClick
                )
            }
        }
    }
}
