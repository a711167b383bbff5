/*
 * Shows a push-topic prompt as a rounded bottom sheet whose whole content is a Compose
 * NotificationBottomSheet. Its dependencies come lazily from one Katana component built by
 * createModules: two view models obtained through ViewModelProvider, the permission, topic-text
 * and subscriber services, and a navigator wrapping the nav controller. Nothing is resolved until
 * the composition in onCreateView first reads it, so every lookup happens after the fragment is
 * attached. The topic comes from the fragment arguments, and without one the sheet renders no
 * content.
 */
package de.mineto.app.pushnotification.common.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.bonus.subscription.BonusSubscriptionSharedViewModel
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.RoundedTopCornersBottomSheetDialogFragment
import app.di18.createModules
import notification.NotificationBottomSheet
import org.rewedigital.katana.Component
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import app.permission.PermissionProvider
import app.push2.PushTopicSubscriber
import app.navigation.batch.BatchPushNavigator
import app.pushnotifications2.PushNotificationViewModel
import app.topics.model.BatchPushTopic
import qualifier.QualifierFactory
import app.topics.data.ResourcePushTopicProvider
import viewmodel.ViewModelProviderFactory

class NotificationBottomSheetFragment : RoundedTopCornersBottomSheetDialogFragment() {

    /**
     * Built on first use and shared by every lazy lookup below, so all dependencies of one
     * fragment instance come from the same component.
     */
    private val scope: Component by lazy {
        createModules()
    }

    // View model scoped to this fragment, created from the Katana component
    private val notificationViewModel: PushNotificationViewModel by lazy {
        // The factory lambda runs only when this fragment's ViewModelStore holds no
        // PushNotificationViewModel yet. After a configuration change the stored instance is
        // returned and no new Katana lookup happens. View models are bound under the ViewModel
        // type and told apart by a qualifier built from the concrete class.
        ViewModelProvider(this, ViewModelProviderFactory {
            ComponentContext.resolve(
                    scope.context(),
                    Key.of(ViewModel::class.java, QualifierFactory.create(PushNotificationViewModel::class.java, null)),
                    false,
                    null
            ).value as ViewModel
        }).get(PushNotificationViewModel::class.java)
    }

    // View model shared with the hosting activity
    private val bottomSheetViewModel: BonusSubscriptionSharedViewModel by lazy {
        // Kept in the activity's ViewModelStore, so other fragments of the same activity that ask
        // for this class get the same instance. requireActivity throws if the fragment is detached
        // when this is first read.
        ViewModelProvider(requireActivity(), ViewModelProviderFactory {
            ComponentContext.resolve(
                    scope.context(),
                    Key.of(ViewModel::class.java, QualifierFactory.create(BonusSubscriptionSharedViewModel::class.java, null)),
                    false,
                    null
            ).value as ViewModel
        }).get(BonusSubscriptionSharedViewModel::class.java)
    }

    private val service: PermissionProvider by lazy {
        ComponentContext.resolve(scope.context(), Key.of(PermissionProvider::class.java, null), false, null).value as PermissionProvider
    }

    private val repository: ResourcePushTopicProvider by lazy {
        ComponentContext.resolve(scope.context(), Key.of(ResourcePushTopicProvider::class.java, null), false, null).value as ResourcePushTopicProvider
    }

    private val useCase: PushTopicSubscriber by lazy {
        ComponentContext.resolve(scope.context(), Key.of(PushTopicSubscriber::class.java, null), false, null).value as PushTopicSubscriber
    }

    private val navigator: BatchPushNavigator by lazy {
        // findNavController throws unless the fragment sits in a navigation host, and lazy
        // creation keeps that call out of construction.
        BatchPushNavigator(findNavController())
    }

    private val navArgs: BatchPushTopic? by lazy {
        // Stays null when the fragment has no arguments; otherwise it holds whatever
        // topicFromBundle extracts.
        arguments?.let {
            BatchPushNavigator.topicFromBundle(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContentWithAppTheme {
                // With no topic the content lambda emits nothing, so the sheet appears empty
                // rather than failing.
                navArgs?.let {
                    // onDismiss closes this dialog fragment, which lets the composable end the
                    // sheet by itself.
                    NotificationBottomSheet(
                            pushTopic = it,
                            pushViewModel = notificationViewModel,
                            bonusSubscriptionViewModel = bottomSheetViewModel,
                            permissionProvider = service,
                            permissionTextProvider = repository,
                            tracking = useCase,
                            navigation = navigator,
                            onDismiss = { dismiss() }
                    )
                }
            }
        }
    }
}
