package composable

import actions.CouponActions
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
import coupon.validity.CouponImageContainer
import de.mineto.app.style.composable.adaptive.twopane.TwoPaneAdaptiveScaffold
import de.mineto.app.style.composable.helper.ListenToLifecycleEvents
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.utils.currentWindowWidthSizeClass
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.topbar.TransparentTopBar
import de.mineto.app.style.view.dialog.SimpleAlertDialog
import consent.model.ViewState
import detailsviewmodel.CouponDetailsViewModel
import feature.FeatureSource
import p0.Y_2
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
    // Nothing is drawn until the state is Content and both the coupon and the button state are
    // present. Loading or partial states render an empty screen.
    val content = state as? ViewState.Content ?: return
    val coupon = content.coupon ?: return
    val button = content.buttonState ?: return
    val horizontalSpacing = if (currentWindowWidthSizeClass() == WindowWidthSizeClass.d()) {
        Dimensions.Spacing.SM_2
    } else {
        Dimensions.Spacing.SM_3
    }

    // Fires on every resume, not just the first composition, so coming back to this screen records
    // another detail view.
    ListenToLifecycleEvents(onResume = {
        tracking.trackCouponDetailsView(coupon, openedFromFeatureTracking, CouponSourceScreen.DETAIL)
    })
    AppTheme {
        TwoPaneAdaptiveScaffold(
            rightPane = {
                CouponImageContainer(coupon)
            },
            leftPane = {
                item {
                    CouponDescription(
                        coupon = coupon,
                        inactive = button is CouponActivationState.SoonAvailable,
                    )
                }
            },
            singlePaneBackgroundColor = AppColors.bonusBackground,
            modifier = modifier,
            singlePaneAnchoredBottomContent = {
                PrivoZoButton(
                    state = button,
                    onClick = { actions.onActivationButtonClick(coupon) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = horizontalSpacing, vertical = Dimensions.Spacing.SM_2),
                )
            },
            singlePaneExtraContent = {
                TransparentTopBar("", actions.onBack, Y_2.d(Modifier))
            },
        )
    }
}

@Composable
fun BonusCouponDetailsScreen(
    couponId: String?,
    couponDetailsViewModel: CouponDetailsViewModel,
    couponsSharedViewModel: PrivoZoViewModel,
    subscriptionViewModel: BonusSubscriptionSharedViewModel,
    tracking: BonusCouponTracker,
    openedFromFeatureTracking: FeatureSource,
    navigation: AppNavigator,
    modifier: Modifier = Modifier,
) {
    // These collectors pause while the lifecycle is below STARTED, so the effect below does not
    // run in the background.
    val subscriptionState = subscriptionViewModel.subscriptionState.collectAsStateWithLifecycle().value
    val couponsState = couponsSharedViewModel.couponsState.collectAsStateWithLifecycle().value
    val viewState = couponDetailsViewModel.viewState.collectAsStateWithLifecycle().value

    // Once subscribed, reloads failed coupons, loads the requested coupon or leaves when it is unknown.
    LaunchedEffect(subscriptionState, couponsState) {
        // This runs on every key change, even before the subscription is reached.
        subscriptionViewModel.setNavigation(navigation)
        if (subscriptionState is SubscriptionUiState.Subscribed) {
            if (couponsState is CouponsState.Failure) {
                // Changing couponsState restarts this effect, so the coupon lookup runs once the
                // reload has produced a new state.
                couponsSharedViewModel.reloadCoupons()
            } else {
                // A null couponId gives null params, so the screen reports not-found and closes.
                val params = couponId?.let { couponsSharedViewModel.findCoupon(it) }
                if (couponsState != CouponsState.Failure && params == null) {
                    couponsSharedViewModel.onCouponNotFound()
                    navigation.hostNavigator().close()
                } else {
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
                onBack = navigation::back,
                onActivationButtonClick = { coupon ->
                    couponsSharedViewModel.toggleCouponActivation(
                        coupon,
                        openedFromFeatureTracking,
                        CouponSourceScreen.DETAIL,
                    )
                },
            ),
            modifier = modifier,
        )
    }

    // The failure dialogs show only while coupons are Loaded. Activation and deactivation have
    // separate flags, so both dialogs can appear at once.
    val loadedState = couponsState as? CouponsState.Loaded
    if (loadedState != null) {
        if (loadedState.showActivationFailedDialog) {
            CouponActivationToggleFailedDialog(
                onDismiss = couponsSharedViewModel::dismissCouponActivationToggleFailedDialog,
            )
        }
        if (loadedState.showDeactivationFailedDialog) {
            CouponDeactivationToggleFailedDialog(
                onDismiss = couponsSharedViewModel::dismissCouponDeactivationToggleFailedDialog,
            )
        }
    }
}

@Composable
private fun CouponActivationToggleFailedDialog(onDismiss: () -> Unit) {
    // Activation and deactivation failures share a title and button text. Only the message
    // differs.
    SimpleAlertDialog(
        title = stringResource(ResourceIds.couponToggleFailedTitle),
        text = stringResource(ResourceIds.couponActivationFailedMessage),
        confirmButtonText = stringResource(ResourceIds.couponToggleFailedButton),
        onConfirmClick = onDismiss,
    )
}

@Composable
private fun CouponDeactivationToggleFailedDialog(onDismiss: () -> Unit) {
    SimpleAlertDialog(
        title = stringResource(ResourceIds.couponToggleFailedTitle),
        text = stringResource(ResourceIds.couponDeactivationFailedMessage),
        confirmButtonText = stringResource(ResourceIds.couponToggleFailedButton),
        onConfirmClick = onDismiss,
    )
}
