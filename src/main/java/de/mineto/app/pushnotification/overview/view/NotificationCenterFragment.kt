/*
 * Hosts the notification center as a full-screen Compose screen with a screen type that fits
 * system windows. The permission and topic-text services are resolved lazily from a component held
 * in scope. onCreateView builds its own component and uses it for both view models and for the
 * PushTopicSubscriber passed as tracking. One view model is scoped to this fragment and the other
 * to the activity, and the screen also receives the fragment's nav controller.
 */
package de.mineto.app.pushnotification.overview.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.connection.ConnectionViewModel
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.FullScreenFragment
import app.di18.createModules
import notificationcenter.view.NotificationCenterScreen
import org.rewedigital.katana.Component
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import app.permission.PermissionProvider
import app.push2.PushTopicSubscriber
import app.pushnotifications2.PushNotificationViewModel
import qualifier.QualifierFactory
import app.topics.data.ResourcePushTopicProvider
import viewmodel.ViewModelProviderFactory

class NotificationCenterFragment : FullScreenFragment() {

    /**
     * Backs only the two lazy properties below.
     */
    private val scope: Component by lazy { createModules() }

    override fun getScreenType() = ScreenType.FitsSystemWindowScreen()

    private val service: PermissionProvider by lazy {
        ComponentContext.resolve(scope.context(), Key.of(PermissionProvider::class.java, null), false, null).value as PermissionProvider
    }

    /**
     * Passed to the screen as permissionTextProvider.
     */
    private val viewModel: ResourcePushTopicProvider by lazy {
        ComponentContext.resolve(scope.context(), Key.of(ResourcePushTopicProvider::class.java, null), false, null).value as ResourcePushTopicProvider
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // A fresh component is built on every onCreateView call, so a view recreated after a
            // return from the back stack resolves from a new one.
            val katanaContainer = createModules()
            // The ViewModelProvider lookups sit inside the composable content, so they run again
            // whenever this lambda recomposes. The store hands back the instance it already holds,
            // and each factory runs only the first time.
            setContentWithAppTheme {
                // Fragment-scoped view model created from the Katana component
                val notificationViewModel = ViewModelProvider(
                        this@NotificationCenterFragment,
                        ViewModelProviderFactory {
                            ComponentContext.resolve(
                                    katanaContainer.context(),
                                    Key.of(ViewModel::class.java, QualifierFactory.create(PushNotificationViewModel::class.java, null)),
                                    false,
                                    null
                            ).value as ViewModel
                        }
                ).get(PushNotificationViewModel::class.java)
                // Activity-scoped view model shared across screens
                val connectionViewModel = ViewModelProvider(
                        requireActivity(),
                        ViewModelProviderFactory {
                            // Runs only if the activity's store has no ConnectionViewModel yet.
                            // Once any screen has created one, the existing instance is returned
                            // and this component is not consulted.
                            ComponentContext.resolve(
                                    katanaContainer.context(),
                                    Key.of(ViewModel::class.java, QualifierFactory.create(ConnectionViewModel::class.java, null)),
                                    false,
                                    null
                            ).value as ViewModel
                        }
                ).get(ConnectionViewModel::class.java)
                // tracking is resolved inline, so that lookup repeats whenever this content lambda
                // runs again. findNavController is likewise called during composition, while the
                // fragment is attached.
                NotificationCenterScreen(
                        pushNotificationViewModel = notificationViewModel,
                        networkStateViewModel = connectionViewModel,
                        permissionProvider = service,
                        permissionTextProvider = viewModel,
                        tracking = ComponentContext.resolve(
                                katanaContainer.context(),
                                Key.of(PushTopicSubscriber::class.java, null),
                                false,
                                null
                        ).value as PushTopicSubscriber,
                        navController = findNavController()
                )
            }
        }
    }
}
