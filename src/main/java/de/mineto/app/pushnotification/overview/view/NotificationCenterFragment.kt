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
import org.rewedigital.katana.b_2
import org.rewedigital.katana.c_2
import org.rewedigital.katana.m_2
import app.permission.PermissionProvider
import app.push2.PushTopicSubscriber
import app.pushnotifications2.PushNotificationViewModel
import qualifier.QualifierFactory
import app.topics.data.ResourcePushTopicProvider
import viewmodel.ViewModelProviderFactory

/**
 * Full-screen notification center that renders NotificationCenterScreen in Compose.
 */
class NotificationCenterFragment : FullScreenFragment() {

    private val scope: b_2 by lazy { createModules() }

    override fun getScreenType() = ScreenType.FitsSystemWindowScreen()

    private val service: PermissionProvider by lazy {
        c_2.f(scope.f(), m_2.b(PermissionProvider::class.java, null), false, null).a() as PermissionProvider
    }

    private val viewModel: ResourcePushTopicProvider by lazy {
        c_2.f(scope.f(), m_2.b(ResourcePushTopicProvider::class.java, null), false, null).a() as ResourcePushTopicProvider
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Created once per view creation and captured outside the content lambda, so
            // recompositions reuse these modules rather than building new ones.
            val katanaContainer = createModules()
            setContentWithAppTheme {
                // Fragment-scoped view model created from the Katana component
                val notificationViewModel = ViewModelProvider(
                        this@NotificationCenterFragment,
                        ViewModelProviderFactory {
                            // Runs only when this fragment's store lacks the view model; each
                            // recomposition's lookup returns the stored instance.
                            c_2.f(
                                    katanaContainer.f(),
                                    m_2.b(ViewModel::class.java, QualifierFactory.create(PushNotificationViewModel::class.java, null)),
                                    false,
                                    null
                            ).a() as ViewModel
                        }
                ).get(PushNotificationViewModel::class.java)
                // Activity-scoped view model shared across screens
                val connectionViewModel = ViewModelProvider(
                        requireActivity(),
                        ViewModelProviderFactory {
                            // Stored in the activity's store and shared with other screens there;
                            // requireActivity() throws if the fragment is detached.
                            c_2.f(
                                    katanaContainer.f(),
                                    m_2.b(ViewModel::class.java, QualifierFactory.create(ConnectionViewModel::class.java, null)),
                                    false,
                                    null
                            ).a() as ViewModel
                        }
                ).get(ConnectionViewModel::class.java)
                // pushTopicSubscriber is resolved again on every recomposition of this block,
                // while service and repository stay fixed for the fragment's lifetime.
                NotificationCenterScreen(
                        pushNotificationViewModel = notificationViewModel,
                        networkStateViewModel = connectionViewModel,
                        permissionProvider = service,
                        permissionTextProvider = viewModel,
                        tracking = c_2.f(
                                katanaContainer.f(),
                                m_2.b(PushTopicSubscriber::class.java, null),
                                false,
                                null
                        ).a() as PushTopicSubscriber,
                        navController = findNavController()
                )
            }
        }
    }
}
