/*
 * Renders a push-notification prompt inside a headerless bottom sheet: a header image chosen by
 * device type, a title, a body text beside a switch, and a text link whose label comes from
 * DashboardSnapshot.moreNotificationsLabel. NotificationBottomSheet builds the layout and hands
 * each callback in NotificationBottomSheetActions to the matching control, with dismissal going to
 * onDismiss. PushPermissionDependentSwitch chooses what the switch shows and which callback it
 * calls from the subscription state and whether push permission is granted.
 */
package pushnotification.component

import resources.DashboardSnapshot
import app.notification.sheet.NotificationBottomSheetActions
import app.pushnotifications2.PushNotificationViewModel
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.mineto.app.style.composable.helper.DeviceMetrics
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.bottomsheet.HeaderlessBottomSheet
import de.mineto.app.style.composable.view.button.textlink.DefaultTextLink
import de.mineto.app.style.composable.view.image.FixedVectorImage
import de.mineto.app.style.composable.view.spacer.HorizontalSpacer
import de.mineto.app.style.composable.view.spacer.VerticalSpacer
import de.mineto.app.style.composable.view.switch_.PrimarySwitch
import de.mineto.app.style.composable.view.switch_.SwitchBehaviour

@Composable
fun NotificationBottomSheet(
    subscriptionState: PushNotificationViewModel.SubscriptionState,
    isPushPermissionEnabled: Boolean,
    titleRes: Int,
    bodyRes: Int,
    backgroundImageIds: Pair<Int, Int>,
    actions: NotificationBottomSheetActions,
    modifier: Modifier = Modifier,
) {
    HeaderlessBottomSheet(
        onDismissClick = actions.onDismiss,
        modifier = modifier,
    ) {
        // Tablet mode picks the second image of the pair and any other device the first, so
        // callers must pass the ids in (phone, tablet) order.
        val backgroundImage = when (DeviceMetrics.isInTabletMode()) {
            true -> backgroundImageIds.second
            false -> backgroundImageIds.first
        }
        Column {
            Box(
                contentAlignment = Alignment.BottomCenter,
            ) {
                // The image height is capped at 200 dp, or 160 dp in tablet mode; fillMaxWidth
                // makes it span the sheet, and heightIn only sets an upper limit, so a shorter
                // image keeps its own height.
                var height = 200
                if (DeviceMetrics.isInTabletMode()) {
                    height = 160
                }
                FixedVectorImage(
                    drawableRes = backgroundImage,
                    modifier = Modifier
                        .heightIn(max = height.dp)
                        .fillMaxWidth(),
                )
                // Because the outer Box aligns children to BottomCenter, this thin strip sits over
                // the bottom edge of the image. Its rounded top corners, filled with the same
                // background colour as the column below, make the content area look like a rounded
                // card rising out of the picture.
                Box(
                    modifier = Modifier
                        .height(Dimensions.Spacing.SM_3)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(topStart = Dimensions.Radius.XL, topEnd = Dimensions.Radius.XL))
                        .background(AppColors.background),
                )
            }
            // Uses the same AppColors.background as the strip above, so the strip and this column
            // join without a visible seam.
            Column(
                modifier = Modifier
                    .background(AppColors.background)
                    .padding(horizontal = Dimensions.Spacing.SM_2),
            ) {
                Text(
                    text = stringResource(titleRes),
                    style = Headline.H3.mato,
                )
                VerticalSpacer(Dimensions.Spacing.SM_1)
                Row(
                    modifier = Modifier.padding(vertical = Dimensions.Spacing.SM_2),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) gives the text all the width the spacer and switch leave free, so
                    // long body text wraps instead of pushing the switch out of the row.
                    Text(
                        text = stringResource(bodyRes),
                        modifier = Modifier.weight(1f),
                        style = Body.B1.regular,
                    )
                    HorizontalSpacer(Dimensions.Spacing.SM_1)
                    PushPermissionDependentSwitch(
                        subscriptionState = subscriptionState,
                        isPushPermissionEnabled = isPushPermissionEnabled,
                        onSwitchToggle = actions.onSwitchToggle,
                        onRequestPushPermission = actions.onRequestPushPermission,
                    )
                }
            }
            // Sits outside the padded column, so it gets its own smaller start padding of SM_1
            // rather than the column's SM_2.
            DefaultTextLink(
                text = stringResource(DashboardSnapshot.moreNotificationsLabel),
                onClick = actions.onMoreNotificationsClick,
                modifier = Modifier.padding(start = Dimensions.Spacing.SM_1),
            )
            VerticalSpacer(Dimensions.Spacing.SM_2)
        }
    }
}

@Composable
private fun PushPermissionDependentSwitch(
    subscriptionState: PushNotificationViewModel.SubscriptionState,
    isPushPermissionEnabled: Boolean,
    onSwitchToggle: (Boolean) -> Unit,
    onRequestPushPermission: () -> Unit,
) {
    // In the Loading state nothing is emitted, so the row holds only the body text and the spacer
    // until the state turns into IsSubscribedToTopic.
    when (subscriptionState) {
        is PushNotificationViewModel.SubscriptionState.Loading -> {
            // no switch is shown while loading
        }
        is PushNotificationViewModel.SubscriptionState.IsSubscribedToTopic -> {
            PrimarySwitch(
                onCheckedChange = {
                    // without push permission, a toggle asks for the permission instead
                    if (isPushPermissionEnabled) onSwitchToggle(it) else onRequestPushPermission()
                },
                behaviour = when (isPushPermissionEnabled) {
                    // With permission granted, the switch shows the current isSubscribed value and
                    // passes the new checked value to onSwitchToggle. Without permission it uses
                    // SwitchBehaviour.Static(false) whatever the subscription.
                    true -> SwitchBehaviour.Regular(subscriptionState.isSubscribed)
                    else -> SwitchBehaviour.Static(false)
                },
            )
        }
    }
}
