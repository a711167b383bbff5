/*
 * Lays out the coupons overview: a background image behind a pull-to-refresh LazyColumn whose
 * first item is the mission teaser, followed by the coupon list items and a trailing spacer, with
 * a floating loyalty button on top. The teaser reports its pixel height and window y into
 * HeaderScrollState, which sizes and shifts the background image. Whether the list sits at its
 * very top drives two animated Dp values that are passed to the list items as padding. The
 * selected activation tab lives in saveable state, which the list reads and writes. Error and
 * toggle-failure dialogs are shown from flags in the incoming states.
 */
package bonus.coupon.composable

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.res.painterResource
import couponactions.CouponActions
import bonus.coupon.actions.OneScanActions
import coupon.error.CouponActivationToggleFailedDialog
import coupon.error.CouponDeactivationToggleFailedDialog
import coupon.error.CouponInvalidDialog
import app.activation.ActivationState
import coupons.CouponsState
import app.bonus.tracking.PrivoZoTrackingActions
import ui.mission.MissionTeaserActions
import bonus.mission.teaser.MissionTeaser
import mission.MissionDetailsErrorDialog
import ui.mission.MissionTeaserState
import bonus.resources.R
import de.mineto.app.style.composable.helper.ListenToLifecycleEvents
import de.mineto.app.style.composable.utils.currentWindowWidthSizeClass
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.pulltorefresh.PullToRefresh
import de.mineto.app.style.view.loyalty.floatingcode.view.compose.LoyaltyCardFloatingButton

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun PrivoZoOverview(
    couponsState: CouponsState,
    missionTeaserState: MissionTeaserState,
    couponsActions: CouponActions,
    missionTeaserActions: MissionTeaserActions,
    couponsTrackingActions: PrivoZoTrackingActions,
    solriNixActions: OneScanActions,
    modifier: Modifier = Modifier,
) {
    // The tab starts as NOT_ACTIVATED and survives configuration changes, since an enum value can
    // be stored in the saved instance state.
    val activationState = rememberSaveable { mutableStateOf(ActivationState.NOT_ACTIVATED) }

    // The lambda reads activationState only when it is invoked, so it reports the tab selected at
    // that moment, not the one captured at first composition.
    val headerScrollState = rememberPrivoZoOverviewState {
        couponsTrackingActions.onTabSelected(activationState.value)
    }

    // This is the status bar's top inset in Dp, used as the offset target once the list has left
    // its top.
    val topPadding = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()

    // derivedStateOf makes readers recompose only when the at-top result flips, not on
    // every pixel of scroll. The offset is measured within the first visible item, so it is 0
    // whenever an item is exactly aligned; only with the first item is that the top.
    val headerCollapsed = remember {
        derivedStateOf {
            headerScrollState.scrollState.firstVisibleItemIndex == 0 &&
                headerScrollState.scrollState.firstVisibleItemScrollOffset == 0
        }
    }

    // This is a Dp: none while the list is at the top, otherwise the status bar height, animated over 300
    // ms.
    val headerYOffsetPx by animateDpAsState(
        targetValue = if (headerCollapsed.value) Dimensions.Spacing.NONE else topPadding,
        animationSpec = tween(300),
        label = "headerYOffsetPx"
    )

    // The corners go from Radius.XL at the top to NONE once the list is scrolled, using the
    // default spring because no animationSpec is given.
    val headerCornerRadiusDp by animateDpAsState(
        targetValue = if (headerCollapsed.value) Dimensions.Radius.XL else Dimensions.Radius.NONE,
        label = "headerCornerRadiusDp"
    )

    val pullToRefreshState = rememberPullToRefreshState()

    // Only Content carries a refreshing flag, so any other state shows no refresh indicator.
    val isRefreshing = (couponsState as? CouponsState.Content)?.isRefreshing ?: false

    // Header background image depends on the window width
    val currentWindowWidthSizeClass = currentWindowWidthSizeClass()

    // Compact and Medium each pick their own drawable, and Expanded or any other class falls
    // through to the expanded image.
    val pageBackground = when {
        currentWindowWidthSizeClass == WindowWidthSizeClass.Compact -> R.drawable.bonus_coupons_background_compact
        currentWindowWidthSizeClass == WindowWidthSizeClass.Medium -> R.drawable.bonus_coupons_background_medium
        else -> R.drawable.bonus_coupons_background_expanded
    }

    // The resume handler is the tracking action for viewing the overview.
    ListenToLifecycleEvents(onResume = couponsTrackingActions.onViewOverview)

    (missionTeaserState as? MissionTeaserState.Error)?.takeIf { it.dialogState.isError() }?.let {
        // Shown only while the teaser state is Error and its dialog state reports isError; the
        // dialog's actions come from missionTeaserActions.
        MissionDetailsErrorDialog(missionTeaserActions.missionDetailsErrorDialogActions)
    }

    // Children draw in order, so the image lies beneath the list and the floating button lies
    // above both. The image reads headerYOffset inside graphicsLayer, so a moving teaser changes
    // only the layer's translation and causes no recomposition.
    Box(
        modifier = modifier
            .fillMaxSize()
    ) {

        // Header background that follows the mission teaser's position
        Image(
            painter = painterResource(pageBackground),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(headerScrollState.headerOffsetDpValue)
                .graphicsLayer { translationY = headerScrollState.headerYOffset },
            alignment = Alignment.TopCenter,
            contentScale = ContentScale.Crop,
        )

        PullToRefresh(
            isRefreshing = isRefreshing,
            onRefresh = couponsActions.onRefresh,
            state = pullToRefreshState,
            indicatorContainerColor = AppColors.bonus
        ) {

            // Sharing headerScrollState's LazyListState lets headerCollapsed above follow this
            // list's scroll.
            LazyColumn(modifier = Modifier.fillMaxSize(), state = headerScrollState.scrollState) {
                item {
                    // onGloballyPositioned runs after layout whenever the teaser's placement
                    // changes, which includes every scroll step while it is on screen.
                    MissionTeaser(
                        state = missionTeaserState,
                        actions = missionTeaserActions,
                        modifier = Modifier
                            .onGloballyPositioned { layoutCoordinates ->
                                headerScrollState.scrollValue = layoutCoordinates.size.height
                                // The window y drops as the teaser scrolls up and can go negative.
                                // The image's translationY follows it, and the image's height
                                // tracks the teaser's measured height.
                                headerScrollState.headerYOffset = layoutCoordinates.positionInWindow().y
                            },
                    )
                }

                // Tab selection is hoisted here: the list reads activationState.value and writes a
                // new tab back through onTabSelected, which recomposes the overview with that tab.
                privoZoListItems(
                    couponState = couponsState,
                    actions = couponsActions,
                    trackingActions = couponsTrackingActions,
                    topPadding = headerYOffsetPx,
                    headerPadding = headerCornerRadiusDp,
                    selectedTab = activationState.value,
                    onTabSelected = { activationState.value = it },
                )

                // The final item after the coupons takes its content from
                // PrivoZoOverviewSingletons.
                item(content = PrivoZoOverviewSingletons.largeSpacerItem)
            }
        }

        // It is aligned to the Box's bottom end and drawn after the list, so it stays fixed while
        // the list scrolls; clicks go to solriNixActions.
        LoyaltyCardFloatingButton(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(Dimensions.Spacing.SM_2),
            onClick = solriNixActions.onSolriNixClick,
        )
    }

    // Dialogs used on toggle action fails
    if (couponsState is CouponsState.Content) {
        // Each flag is checked on its own, so several dialogs can be composed at once if more than
        // one flag is set. Each dialog dismisses through its own action.
        if (couponsState.showCouponActivationToggleFailedDialog)
            CouponActivationToggleFailedDialog(couponsActions.onActivationToggleFailedDismiss)

        if (couponsState.showCouponDeactivationToggleFailedDialog)
            CouponDeactivationToggleFailedDialog(couponsActions.onDeactivationToggleFailedDismiss)

        if (couponsState.showCouponInvalidDialog)
            CouponInvalidDialog(couponsActions.onInvalidCouponDismiss)
    }
}
