package settingsarguments

import android.os.Bundle

/** The consent settings screen's argument: whether it was opened from the settings. */
object SettingsArguments {
    private const val KEY_FROM_SETTINGS = "fromSettings"

    /** False when the arguments or the key are missing. */
    fun from(arguments: Bundle?): Boolean = arguments?.getBoolean(KEY_FROM_SETTINGS) ?: false
}
