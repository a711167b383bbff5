/*
 * Shows the notification bottom sheet for one push topic and connects it to its view models,
 * permission provider, tracker and navigator. It collects three states: the notification
 * permission, the topic's subscription from the push view model, and the bonus subscription. The
 * bonus state chooses the title, text and images. User actions go out through
 * NotificationBottomSheetActions, and a switch toggle records the change with the tracker before
 * the view model is updated.
 */
package notification

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import app.notification.sheet.NotificationBottomSheetActions
import app.permission.PermissionProvider
import app.push.subscription.SubscriptionUiState
import app.pushnotifications2.PushNotificationViewModel
import app.bonus.subscription.BonusSubscriptionSharedViewModel
import app.navigation.batch.BatchPushNavigator
import app.push2.PushTopicSubscriber
import app.topics.data.ResourcePushTopicProvider
import app.topics.model.BatchPushTopic
import app.ui.launchers.BluetoothPermissions
import app.ui.launchers.notificationPermissionFlow
import de.mineto.app.style.composable.helper.ListenToLifecycleEvents
import notification.resources.NotificationImages
import notification.resources.NotificationTexts
import permission.PermissionState
import kotlinx.coroutines.flow.StateFlow
import pushnotification.component.NotificationBottomSheet as notificationBottomSheet

@Composable
internal fun NotificationBottomSheet(
    pushTopic: BatchPushTopic,
    pushViewModel: PushNotificationViewModel,
    bonusSubscriptionViewModel: BonusSubscriptionSharedViewModel,
    permissionProvider: PermissionProvider,
    permissionTextProvider: ResourcePushTopicProvider,
    tracking: PushTopicSubscriber,
    navigation: BatchPushNavigator,
    onDismiss: () -> Unit,
) {
    // onStart reloads the topic's subscription state each time the lifecycle starts, and onResume
    // tracks the topic state on every resume, including a return from the system permission
    // screen.
    ListenToLifecycleEvents(onStart = {
        pushViewModel.loadSubscriptionState(pushTopic)
    }, onResume = {
        onSecondaryAction(tracking, pushTopic)
    })

    // If the provider gives no flow, the state is null and isGranted below falls back to true, so
    // the sheet then treats notifications as allowed.
    @Suppress("UNCHECKED_CAST")
    val pushPermissionState: State<PermissionState>? = (permissionProvider.notificationPermissionFlow() as StateFlow<PermissionState>?)?.collectAsState()
    val isGranted = pushPermissionState?.value?.isGranted ?: true

    // getUiState only reads the State's current value, so this composable recomposes when the view
    // model's subscription state changes.
    val subscriptionState = pushViewModel.subscriptionState.collectAsState().getUiState()

    val bonusSubscriptionState = bonusSubscriptionViewModel.state.collectAsState()
    // Only Subscribed counts as subscribed; Loading or any other state gives false.
    val isSubscribed = bonusSubscriptionState.value is SubscriptionUiState.Subscribed

    // remember is keyed on isSubscribed, so changes in the bonus subscription state update the
    // title, description and images.
    val sheetData = remember(isSubscribed) { createBottomSheetData(pushTopic, isSubscribed) }

    notificationBottomSheet(
        subscriptionState = subscriptionState,
        isPushPermissionEnabled = isGranted,
        titleRes = sheetData.titleId,
        bodyRes = sheetData.descriptionId,
        backgroundImageIds = sheetData.backgroundImageIds,
        actions = NotificationBottomSheetActions(
            onDismiss = onDismiss,
            onMoreNotificationsClick = { navigation.navigateToDefault() },
            onRequestPushPermission = {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // The request is made only from Android 13 (TIRAMISU, API 33) up, where
                    // notification permission is granted at runtime; below that the callback does
                    // nothing. The result block is empty, so nothing is done with the answer here.
                    permissionProvider.requestWithRationale(
                        neededPermissions = BluetoothPermissions.notificationPermissions(),
                        permissionTextsProvider = permissionTextProvider,
                        block = { /* noop */ },
                    )
                }
            },
            onSwitchToggle = { newIsSubscribed ->
                if (newIsSubscribed) {
                    // The tracker call comes first and the view model update second, so both see
                    // the same newIsSubscribed value.
                    tracking.subscribe(pushTopic)
                } else {
                    tracking.unsubscribe(pushTopic)
                }
                pushViewModel.updateBatchTopicSubscription(pushTopic.key, newIsSubscribed)
            },
            onTrackNotificationBottomSheetView = {
                onPrimaryAction(tracking, pushTopic)
            }
        )
    )
}

/**
 * Called when the sheet reports that it was viewed; it does the same tracking as
 * onSecondaryAction.
 */
private fun onPrimaryAction(tracking: PushTopicSubscriber, topic: BatchPushTopic) {
    tracking.trackTopicState(topic)
}

/**
 * Called from onResume, so each return to the screen tracks the topic state again.
 */
private fun onSecondaryAction(tracking: PushTopicSubscriber, topic: BatchPushTopic) {
    tracking.trackTopicState(topic)
}

private fun State<PushNotificationViewModel.SubscriptionState>.getUiState(): PushNotificationViewModel.SubscriptionState = value

/**
 * For CURRENT_OFFERS, isSubscribed picks both the description and the image pair, so isSubscribed
 * true gives the _SUBSCRIBED_FIRST and _SUBSCRIBED_SECOND images. MY_PURCHASES ignores
 * isSubscribed and always gets the same data.
 */
private fun createBottomSheetData(topic: BatchPushTopic, isSubscribed: Boolean) =
    when (topic) {
        BatchPushTopic.BATCH_TOPIC_CURRENT_OFFERS ->
            BottomSheetData(
                titleId = NotificationTexts.CURRENT_OFFERS_TITLE,
                descriptionId = if (isSubscribed) {
                    NotificationTexts.CURRENT_OFFERS_DESCRIPTION_SUBSCRIBED
                } else {
                    NotificationTexts.CURRENT_OFFERS_DESCRIPTION_UNSUBSCRIBED
                },
                backgroundImageIds = if (isSubscribed) {
                    NotificationImages.CURRENT_OFFERS_SUBSCRIBED_FIRST to NotificationImages.CURRENT_OFFERS_SUBSCRIBED_SECOND
                } else {
                    NotificationImages.CURRENT_OFFERS_FIRST to NotificationImages.CURRENT_OFFERS_SECOND
                },
            )

        BatchPushTopic.BATCH_TOPIC_MY_PURCHASES -> BottomSheetData(
            titleId = NotificationTexts.MY_PURCHASES_TITLE,
            descriptionId = NotificationTexts.MY_PURCHASES_DESCRIPTION,
            backgroundImageIds = NotificationImages.MY_PURCHASES_FIRST to NotificationImages.MY_PURCHASES_SECOND
        )
    }
