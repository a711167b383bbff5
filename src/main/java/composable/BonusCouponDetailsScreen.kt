/*
 * Shows the detail view of one bonus coupon and wires it to three view models.
 * BonusCouponDetailsScreen collects state from the subscription, shared coupons and coupon detail
 * view models. Whenever the subscription or coupons state changes, an effect resets a failed
 * coupon load, loads the requested coupon or navigates back. The detail state then goes to
 * BonusCouponDetailsScaffold, which lays out image, description and activation button in a
 * two-pane layout. Failed activation or deactivation flags in the shared coupons state show as
 * dismissible alert dialogs.
 */
package composable

import couponactions.CouponActions
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.navigation3.AppNavigator
import privozo.PrivoZoViewModel
import bonus.coupon.composable.PrivoZoButton
import coupons.CouponActivationState
import coupons.CouponsState
import coupon.validity.CouponDescription
import coupon.validity.BonusCouponImageContainer
import de.mineto.app.style.composable.adaptive.twopane.TwoPaneAdaptiveScaffold
import de.mineto.app.style.composable.helper.ListenToLifecycleEvents
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.utils.currentWindowWidthSizeClass
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.topbar.TransparentTopBar
import de.mineto.app.style.view.dialog.SimpleAlertDialog
import consent.model.ViewState
import coupondetails.CouponDetailsViewModel
import feature.FeatureSource
import androidx.compose.foundation.layout.statusBarsPadding
import app.resources.ResourceIds
import app.bonus.subscription.BonusSubscriptionSharedViewModel
import app.push.subscription.SubscriptionUiState
import app.bonus.tracking.BonusCouponTracker
import app.bonus.tracking.CouponSourceScreen

@Composable
internal fun BonusCouponDetailsScaffold(
    state: ViewState,
    tracking: BonusCouponTracker,
    openedFromFeatureTracking: FeatureSource,
    actions: CouponActions,
    modifier: Modifier = Modifier,
) {
    // Draws nothing, and registers no resume tracking, until the state is Content and carries both
    // a coupon and a button state.
    val content = state as? ViewState.Content ?: return
    val coupon = content.coupon ?: return
    val button = content.buttonState ?: return
    // A compact window width gives the button the smaller SM_2 side padding; every other width
    // class gives SM_3.
    val horizontalSpacing = if (currentWindowWidthSizeClass() == WindowWidthSizeClass.Compact) {
        Dimensions.Spacing.SM_2
    } else {
        Dimensions.Spacing.SM_3
    }

    // Fires on each resume, so coming back to this screen from the background tracks another
    // detail view with DETAIL as the source screen.
    ListenToLifecycleEvents(onResume = {
        tracking.trackCouponDetails(coupon, openedFromFeatureTracking, CouponSourceScreen.DETAIL)
    })
    AppTheme {
        TwoPaneAdaptiveScaffold(
            headPane = {
                BonusCouponImageContainer(coupon)
            },
            bodyPane = {
                item {
                    // The extra information appears only when the button state is SoonAvailable.
                    CouponDescription(
                        coupon = coupon,
                        showInformation = button is CouponActivationState.SoonAvailable,
                    )
                }
            },
            containerColor = AppColors.bonusBackground,
            modifier = modifier,
            buttonPane = {
                PrivoZoButton(
                    state = button,
                    onClick = { actions.onCouponButtonClick(coupon) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = horizontalSpacing, vertical = Dimensions.Spacing.SM_2),
                )
            },
            topBar = {
                TransparentTopBar("", actions.onBack, Modifier.statusBarsPadding())
            },
        )
    }
}

@Composable
internal fun BonusCouponDetailsScreen(
    couponId: String?,
    couponDetailsViewModel: CouponDetailsViewModel,
    couponsSharedViewModel: PrivoZoViewModel,
    subscriptionViewModel: BonusSubscriptionSharedViewModel,
    tracking: BonusCouponTracker,
    openedFromFeatureTracking: FeatureSource,
    navigation: AppNavigator,
    modifier: Modifier = Modifier,
) {
    // Each of these three reads is collected with the lifecycle, and a new value recomposes this
    // function.
    val subscriptionState = subscriptionViewModel.state.collectAsStateWithLifecycle().value
    val couponsState = couponsSharedViewModel.viewStateFlow.collectAsStateWithLifecycle().value
    val viewState = couponDetailsViewModel.viewState.collectAsStateWithLifecycle().value

    // Once subscribed, reloads failed coupons, loads the requested coupon or leaves when it is unknown.
    LaunchedEffect(subscriptionState, couponsState) {
        // Runs on every restart of the effect, before the subscription check, so it happens even
        // while not yet subscribed.
        subscriptionViewModel.toggleNavigation(navigation)
        if (subscriptionState is SubscriptionUiState.Subscribed) {
            // On a network or loading error the shared state is reset instead of loading a coupon;
            // any later change of couponsState restarts this effect.
            if (couponsState is CouponsState.NetworkError || couponsState is CouponsState.LoadingError) {
                couponsSharedViewModel.resetViewState()
            } else {
                // A null couponId and an id with no matching coupon info both give null here.
                val params = couponId?.let { couponsSharedViewModel.findCouponInfo(it) }
                if (params == null) {
                    // Pending shared state is cleared before leaving, so an unknown coupon closes
                    // the screen.
                    couponsSharedViewModel.clearPending()
                    navigation.navigateBack()
                } else {
                    // Both effect keys can change again after a load, and each change runs this
                    // load again.
                    couponDetailsViewModel.loadCoupon(params)
                }
            }
        }
    }

    AppTheme {
        BonusCouponDetailsScaffold(
            state = viewState,
            tracking = tracking,
            openedFromFeatureTracking = openedFromFeatureTracking,
            actions = CouponActions(
                onBack = navigation::navigateBack,
                onCouponButtonClick = { coupon ->
                    couponsSharedViewModel.activateCoupon(
                        coupon,
                        openedFromFeatureTracking,
                        CouponSourceScreen.DETAIL,
                    )
                },
            ),
            modifier = modifier,
        )
    }

    // Dialogs show only while the shared coupons state is Content, and both flags can be set at
    // once, which shows both dialogs.
    val loadedState = couponsState as? CouponsState.Content
    if (loadedState != null) {
        if (loadedState.showCouponActivationToggleFailedDialog) {
            // Dismissing the activation dialog calls clearNotification, while the deactivation
            // dialog below calls clearError.
            CouponActivationToggleFailedDialog(
                onDismiss = couponsSharedViewModel::clearNotification,
            )
        }
        if (loadedState.showCouponDeactivationToggleFailedDialog) {
            CouponDeactivationToggleFailedDialog(
                onDismiss = couponsSharedViewModel::clearError,
            )
        }
    }
}

@Composable
private fun CouponActivationToggleFailedDialog(onDismiss: () -> Unit) {
    // Both dialogs share the title and button texts and differ only in their message resource.
    SimpleAlertDialog(
        title = stringResource(ResourceIds.couponToggleFailedTitle),
        text = stringResource(ResourceIds.couponActivationFailedMessage),
        dismissText = stringResource(ResourceIds.couponToggleFailedButton),
        onDismissClicked = onDismiss,
    )
}

@Composable
private fun CouponDeactivationToggleFailedDialog(onDismiss: () -> Unit) {
    SimpleAlertDialog(
        title = stringResource(ResourceIds.couponToggleFailedTitle),
        text = stringResource(ResourceIds.couponDeactivationFailedMessage),
        dismissText = stringResource(ResourceIds.couponToggleFailedButton),
        onDismissClicked = onDismiss,
    )
}
