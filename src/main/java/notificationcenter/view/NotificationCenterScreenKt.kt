/*
 * Shows a notification-center screen that lists push topics, each with a switch to subscribe or
 * unsubscribe. NotificationCenterScreen bundles the view models, permission provider and
 * subscriber into a ClickActions object and passes the raw state holders to
 * NotificationCenterScaffold. The scaffold collects those holders into Compose state and shows the
 * list only in the Content state. Each row sends a switch change either to a subscription update
 * or, while notification permission is not granted, to a permission request. Every resume records
 * the view, reports the push service state and refreshes the topics.
 */
package notificationcenter.view

import android.os.Build
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import de.mineto.app.style.composable.helper.ListenToLifecycleEvents
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.divider.HorizontalDivider
import de.mineto.app.style.composable.view.snackbar.NetworkInfoSnackbar
import de.mineto.app.style.composable.view.spacer.HorizontalSpacer
import de.mineto.app.style.composable.view.spacer.VerticalSpacer
import de.mineto.app.style.composable.view.switch_.PrimarySwitch
import de.mineto.app.style.composable.view.switch_.SwitchBehaviour
import de.mineto.app.style.composable.view.topbar.DefaultTopBar
import app.navigation3.AppNavigator
import app.push2.PushTopicSubscriber
import app.pushnotification.R
import app.pushnotifications2.PushNotificationViewModel
import app.connection.ConnectionViewModel
import app.model.DualProvider
import app.permission.PermissionProvider
import app.topics.model.PushTopic
import app.tracking.Tracking
import app.ui.launchers.BluetoothPermissions
import app.ui.launchers.notificationPermissionFlow
import permission.PermissionState
import kotlinx.coroutines.flow.StateFlow

@Composable
fun NotificationCenterScreen(
    pushNotificationViewModel: PushNotificationViewModel,
    networkStateViewModel: ConnectionViewModel,
    permissionProvider: PermissionProvider,
    permissionTextProvider: DualProvider,
    tracking: PushTopicSubscriber,
    navController: NavController
) {
    // With by lazy, the navigator is built only when it is first read, which is on the first back
    // click.
    val navigator by lazy { AppNavigator(navController) }
    // The generic type arguments are not checked at runtime. A null result passes through the
    // cast, and NotificationCenterListContent then treats the permission as granted.
    @Suppress("UNCHECKED_CAST")
    val notificationPermissionFlow = permissionProvider.notificationPermissionFlow() as StateFlow<PermissionState?>?

    // This runs on every resume, not only the first launch. Returning to the screen tracks the
    // view again and reloads the view model's topics.
    ListenToLifecycleEvents(
        onResume = {
            onScreenLaunched(tracking, pushNotificationViewModel)
        }
    )

    NotificationCenterScaffold(
        topicState = pushNotificationViewModel.topics,
        networkState = networkStateViewModel.connectionState,
        notificationPermissionFlow = notificationPermissionFlow,
        clickActions = PushNotificationViewModel.ClickActions(
            onNavigationBackClick = { navigator.navigateBack() },
            onRequestPushPermission = {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // The runtime notification permission exists only from API 33 (TIRAMISU) on,
                    // so on older devices a tap on a disabled switch does nothing. The trailing
                    // callback is empty, so nothing here reacts to the result. The switches change
                    // only through notificationPermissionFlow.
                    permissionProvider.requestWithRationale(
                        BluetoothPermissions.notificationPermissions(),
                        permissionTextProvider,
                        {}
                    )
                } else Unit
            },
            onTopicCheckedChanged = { batchTopicKey: String, checked: Boolean ->
                batchTopicKey.also {
                    // The subscriber is told first, and then the view model updates its own
                    // subscription state for the same key.
                    if (checked) tracking.subscribe(it) else tracking.unsubscribe(it)
                    pushNotificationViewModel.updateBatchTopicSubscription(it, checked)
                }
            }
        )
    )
}

/**
 * Called from the resume handler, so it runs again each time the screen returns to the foreground.
 */
private fun onScreenLaunched(
    tracking: PushTopicSubscriber,
    pushNotificationViewModel: PushNotificationViewModel,
) {
    // notificationCenterViewed() returns a function, and the trailing invoke() is what sends the
    // event.
    Tracking.instance.notificationCenterViewed().invoke()
    tracking.trackPushServiceState()
    pushNotificationViewModel.refresh()
}

@Composable
fun NotificationCenterScaffold(
    topicState: StateFlow<PushNotificationViewModel.TopicsState?>,
    networkState: LiveData<ConnectionViewModel.ConnectionState>,
    notificationPermissionFlow: StateFlow<PermissionState?>?,
    clickActions: PushNotificationViewModel.ClickActions,
) {
    // Each call converts a holder into Compose state, so a new emission recomposes the screen.
    // observeAsState yields null until the LiveData has a value.
    val topics by topicState.collectAsState()
    val networkStateValue by networkState.observeAsState()
    // This stays null when no permission flow was supplied.
    val notificationPermissionState = notificationPermissionFlow?.collectAsState()
    // remember keeps the same host across recompositions, so a snackbar that is showing is not
    // lost.
    val snackbarHostState = remember { SnackbarHostState() }
    AppTheme {
        Scaffold(
            topBar = {
                DefaultTopBar(
                    title = stringResource(R.string.notification_center),
                    onNavigationBackClick = clickActions.onNavigationBackClick
                )
            },
            snackbarHost = {
                SnackbarHost(hostState = snackbarHostState)
            },
            contentWindowInsets = WindowInsets(bottom = Dimensions.Spacing.NONE),
            content = { paddingValues: PaddingValues ->

                when (val currentTopics = topics) {
                    is PushNotificationViewModel.TopicsState.Content -> {
                        NotificationCenterListContent(
                            topicList = currentTopics,
                            clickActions = clickActions,
                            notificationPermissionState = notificationPermissionState,
                            modifier = Modifier.padding(paddingValues)
                        )
                    }

                    // No UI is drawn in these states or while topics is null. The network snackbar
                    // below is still evaluated in every branch.
                    PushNotificationViewModel.TopicsState.LoadingError -> Unit
                    PushNotificationViewModel.TopicsState.NetworkError -> Unit
                    PushNotificationViewModel.TopicsState.Loading -> Unit
                    null -> Unit
                }

                NetworkInfoSnackbar(
                    snackbarHostState,
                    networkStateValue == ConnectionViewModel.ConnectionState.DISCONNECTED,
                    SnackbarDuration.Indefinite
                )
            }
        )
    }
}

@Composable
private fun NotificationCenterListContent(
    topicList: PushNotificationViewModel.TopicsState.Content,
    clickActions: PushNotificationViewModel.ClickActions,
    notificationPermissionState: State<PermissionState?>?,
    modifier: Modifier = Modifier
) {
    // A missing flow or a null emission counts as granted. For example, a state with isGranted
    // false gives false, and every switch becomes static.
    val hasPermission = notificationPermissionState?.value?.isGranted ?: true
    LazyColumn(modifier = modifier) {
        // One row per topic, with no explicit keys, so rows are tracked by their position in the
        // list.
        items(topicList.topics) { topic ->
            NotificationCenterItem(
                topic = topic,
                onSwitchToggle = clickActions.onTopicCheckedChanged,
                onStaticClick = clickActions.onRequestPushPermission,
                isEnabled = hasPermission
            )
        }
    }
}

@Composable
fun NotificationCenterItem(
    topic: PushTopic,
    onSwitchToggle: (String, Boolean) -> Unit,
    onStaticClick: () -> Unit = {},
    isEnabled: Boolean = true
) {
    Column {
        Row(
            modifier = Modifier.fillMaxWidth().padding(Dimensions.Spacing.SM_2),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text column all the width left after the spacer and the switch,
            // so the switch stays at the end of the row.
            Column(modifier = Modifier.weight(1f)) {
                // Long titles are cut to two lines with an ellipsis, and descriptions are cut to
                // five.
                Text(
                    text = topic.title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = Headline.H5.roboto
                )
                Spacer(modifier = Modifier.width(Dimensions.Spacing.SM_1))
                VerticalSpacer(height = Dimensions.Spacing.SM_1)
                Text(
                    text = topic.description,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 5,
                    style = Body.B2.regular
                )
            }
            HorizontalSpacer(width = Dimensions.Spacing.SM_1)
            // While enabled, the switch reports the topic key and its new checked value. While
            // disabled, any tap calls onStaticClick instead, which NotificationCenterListContent
            // wires to the permission request.
            PrimarySwitch(
                onCheckedChange = { checked ->
                    if (isEnabled) onSwitchToggle(topic.key, checked)
                    else onStaticClick()
                },
                behaviour = when {
                    // A disabled row always shows off, whatever topic.isSubscribed says, so an
                    // unpermitted subscription never looks active.
                    isEnabled -> SwitchBehaviour.Regular(topic.isSubscribed)
                    else -> SwitchBehaviour.Static(false)
                }
            )
        }
        // A divider follows each row, including the last one.
        HorizontalDivider()
    }
}
