/*
 * Renders the vouchers bottom sheet in Compose from the shared view model's view-state flow and
 * deletion-event flow. The state feeds a lazy list with a pinned header: the top bar, the scan and
 * manual-input actions and, when vouchers exist, a title and an info card. Below the header comes
 * either one loading skeleton row or one row per voucher. Deletion errors come in on the event
 * flow and show as a snackbar under the list. Every user action goes out through the ClickActions
 * callbacks passed in.
 */
package vouchers.bottomsheet.view

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.R as StyleR
import de.mineto.app.style.composable.extensions.collectInLaunchedEffect
import de.mineto.app.style.composable.extensions.testableId
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.listitem.ListItemImageView
import de.mineto.app.style.composable.view.progress.Shimmer
import de.mineto.app.style.composable.view.topbar.RoundedCornersTopBar
import icons.R as IconsR
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import vouchers.R
import app.vouchers.VouchersSharedViewModel

/**
 * The opt-in covers experimental foundation APIs used here, namely stickyHeader and
 * LocalOverscrollConfiguration.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun VouchersBottomSheetScreen(
    stateFlow: StateFlow<VouchersSharedViewModel.ViewState>,
    eventFlow: SharedFlow<VouchersSharedViewModel.DeletionStatus>,
    clickActions: ClickActions,
) {
    AppTheme {
        val state by stateFlow.collectAsState()
        // Any state other than Collected gives an empty list, so while loading the active title,
        // the info tile and all voucher rows stay hidden.
        val vouchers = if (state is VouchersSharedViewModel.ViewState.Collected) {
            (state as VouchersSharedViewModel.ViewState.Collected).vouchers
        } else {
            emptyList()
        }
        val snackbarHostState = remember { SnackbarHostState() }
        // The text is resolved during composition because stringResource is composable and cannot
        // be called inside the collector lambda below.
        val message = stringResource(R.string.vouchers_sheet_message)

        eventFlow.collectInLaunchedEffect { event ->
            when (event) {
                // showSnackbar suspends until the snackbar is dismissed or times out, so the
                // handling of this event lasts as long as the snackbar is shown.
                VouchersSharedViewModel.DeletionStatus.VoucherDeletionError -> snackbarHostState.showSnackbar(message)
            }
        }

        // animateContentSize lets the sheet height animate when the single loading row is swapped
        // for a list of a different length. The interop nested-scroll connection passes list
        // scrolling to a View-based scrolling parent so the two can coordinate drags.
        Column(
            modifier = Modifier
                .animateContentSize()
                .nestedScroll(rememberNestedScrollInteropConnection())
        ) {
            // The list is shown without overscroll effect
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                LazyColumn {
                    // The header stays pinned while vouchers scroll. Its background fill keeps
                    // rows that pass beneath it from showing through.
                    stickyHeader {
                        Column(modifier = Modifier.background(AppColors.background)) {
                            RoundedCornersTopBar(
                                Modifier.padding(bottom = Dimensions.Spacing.SM_2),
                                stringResource(R.string.vouchers_sheet_title),
                                clickActions.navigateBack
                            )

                            ActionsList(clickActions.openScanner, clickActions.showInputDialog)

                            // Title and info tile appear only when at least one voucher is listed,
                            // for example when the state is Collected with a non-empty list.
                            if (vouchers.isNotEmpty()) {
                                ActiveVouchersTitle()
                                ActiveVouchersInfoTile()
                            }
                        }
                    }

                    // A Collected state with an empty list shows neither the loading row nor any
                    // voucher rows, only the header actions.
                    if (state !is VouchersSharedViewModel.ViewState.Collected) {
                        item { Loading() }
                    }

                    items(vouchers) { item ->
                        VoucherListItem(item.voucher, clickActions.deleteVoucher)
                    }
                }
            }

            // Because the host comes after the list in the Column, the snackbar appears below the
            // list, centred horizontally.
            SnackbarHost(snackbarHostState, Modifier.align(Alignment.CenterHorizontally))
        }
    }
}

@Composable
private fun ActionsList(
    openScanner: () -> Unit,
    showInputDialog: () -> Unit,
) {
    Column {
        // In both action rows, a tap on the row and a tap on the trailing chevron invoke the same
        // callback. This first row hides its bottom divider; the second leaves that parameter at
        // its default.
        ListItemImageView(
            imageId = IconsR.drawable.ic_voucher_scan,
            modifier = Modifier.fillMaxWidth(),
            drawableRightId = StyleR.drawable.ic_chevron_right,
            isBottomDividerVisible = false,
            title = stringResource(R.string.vouchers_sheet_scan),
            onClick = openScanner,
            onRightDrawableClick = openScanner
        )

        ListItemImageView(
            imageId = IconsR.drawable.ic_voucher_input,
            modifier = Modifier
                .fillMaxWidth()
                .testableId(R.string.vouchers_sheet_input_id),
            drawableRightId = StyleR.drawable.ic_chevron_right,
            title = stringResource(R.string.vouchers_sheet_input),
            onClick = showInputDialog,
            onRightDrawableClick = showInputDialog
        )
    }
}

@Composable
private fun ActiveVouchersTitle() {
    Text(
        text = stringResource(R.string.vouchers_sheet_active_title),
        modifier = Modifier.padding(
            start = Dimensions.Spacing.SM_2,
            top = Dimensions.Spacing.SM_3,
            bottom = Dimensions.Spacing.SM_2
        ),
        style = Headline.H3.mato
    )
}

@Composable
private fun ActiveVouchersInfoTile() {
    // Chained paddings add up, so the card gets SM_2 below it and SM_2 on each side, applied
    // outside the card surface.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = Dimensions.Spacing.SM_2)
            .padding(horizontal = Dimensions.Spacing.SM_2),
        shape = RoundedCornerShape(Dimensions.Radius.M)
    ) {
        Text(
            text = stringResource(R.string.vouchers_sheet_active_info_text),
            modifier = Modifier.padding(Dimensions.Spacing.SM_2)
        )
    }
}

@Composable
private fun Loading() {
    // The skeleton lays out like a voucher row: a square image placeholder and then two text-line
    // bars. weight(1f) lets the text column take whatever width the square leaves.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.background)
    ) {
        SkeletonPlaceholder(
            shape = RoundedCornerShape(Dimensions.Radius.S),
            modifier = Modifier
                .padding(Dimensions.Spacing.SM_2)
                .size(Dimensions.Size.SM_3)
        )

        Column(
            modifier = Modifier
                .padding(Dimensions.Spacing.SM_2)
                .weight(1f)
        ) {
            SkeletonPlaceholder(
                shape = RoundedCornerShape(Dimensions.Radius.S),
                modifier = Modifier.size(width = Dimensions.Size.LG_1, height = Dimensions.Size.SM_1_5)
            )

            Spacer(modifier = Modifier.height(Dimensions.Spacing.SM_0_5))

            // The second bar is narrower (MD_3 against LG_1) so the two lines look like a title
            // and a shorter subtitle.
            SkeletonPlaceholder(
                shape = RoundedCornerShape(Dimensions.Radius.S),
                modifier = Modifier.size(width = Dimensions.Size.MD_3, height = Dimensions.Size.SM_1_5)
            )
        }
    }
}

/**
 * Draws an empty Card filled with the skeletonDark colour inside Shimmer. The caller sets the size
 * through the modifier and the corner rounding through the shape, since the card has no content to
 * size it.
 */
@Composable
fun SkeletonPlaceholder(
    shape: RoundedCornerShape,
    modifier: Modifier = Modifier,
) {
    Shimmer {
        Card(
            modifier = modifier,
            shape = shape,
            colors = CardDefaults.cardColors(containerColor = AppColors.skeletonDark)
        ) {}
    }
}
