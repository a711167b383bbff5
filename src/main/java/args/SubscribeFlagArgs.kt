package args

import android.os.Bundle

/** The payback eBon screen's argument: whether it was opened to subscribe (absent: false). */
object SubscribeFlagArgs {

    const val KEY = "subscribeFlag"

    fun get(arguments: Bundle?): Boolean = arguments?.getBoolean(KEY, false) ?: false
}
