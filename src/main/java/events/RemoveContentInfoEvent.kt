package events

import app.navigation.main.BaseNavActivity

/** Removes the content info the main screen shows (its dismiss action), as a full-screen page opens. */
object RemoveContentInfoEvent {

    fun dispatch() {
        BaseNavActivity.dismissAction()
    }
}
