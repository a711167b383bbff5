package shared

import android.content.Context
import android.content.SharedPreferences
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.get
import org.rewedigital.katana.dsl.singleton

/** The component of what the app's features share: the application module and the named preference files. */
object SharedComponentFactory {

    @JvmStatic
    fun create(applicationModule: Module): Component = Component(listOf(applicationModule, sharedModule()))

    private fun sharedModule() = Module {
        for (name in PREFERENCE_FILES) {
            singleton<SharedPreferences>(name) { get<Context>("APPLICATION_CONTEXT").getSharedPreferences(name, Context.MODE_PRIVATE) }
        }
    }

    /** The preference files features resolve by name; the file is named like its binding. */
    val PREFERENCE_FILES = listOf("PERMISSION_PREFERENCES", "LOGIN_DATA_PREFS", "AUTH_STATE_PREFS")
}
