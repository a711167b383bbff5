package notificationcenterinjection

import app.di18.createModules
import app.topics.data.ResourcePushTopicProvider
import de.mineto.pushnotification.overview.viewmodel.NotificationCenterViewModel
import notificationcontent.ContentPresenter
import notificationcontent.TopicListAdapter
import notificationsettings.SettingsPresenter
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import org.rewedigital.katana.dsl.singleton

/**
 * The notification centre's component, one per fragment: its presenters share one topic list
 * adapter; the view model takes the push topic use cases, topic texts and tracking of the built
 * centre's component (`app.di18`), which depends on the application's.
 */
object InjectorProvider {

    private fun notificationCenterModule() = Module {
        singleton<TopicListAdapter> { TopicListAdapter() }
        factory<ContentPresenter> { ContentPresenter(get()) }
        factory<SettingsPresenter> { SettingsPresenter(get()) }
        viewModel {
            NotificationCenterViewModel(get(), get(), get(), get<ResourcePushTopicProvider>(), get())
        }
    }

    fun get(): Component = Component(listOf(notificationCenterModule()), listOf(createModules()))
}
