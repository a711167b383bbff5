package navargs

import android.os.Bundle

/** Whether a payback screen was opened from the account linking flow (absent: false). */
object FlowArguments {

    const val KEY_FROM_FLOW = "fromFlow"

    fun isFromFlow(arguments: Bundle?): Boolean = arguments?.getBoolean(KEY_FROM_FLOW, false) ?: false
}
