package notificationsettings

import notificationcontent.TopicListAdapter

/** Enables or disables the notification centre's topic switches (disabled while offline). */
class SettingsPresenter(private val adapter: TopicListAdapter) {

    fun setEnabled(enabled: Boolean) {
        adapter.isEnabled = enabled
    }
}
