/*
 * Shows a quick-count tooltip above the quantity button the first time the quantity is changed
 * repeatedly. It uses an in-memory flag rather than persisted storage, so a new controller
 * instance can show the tooltip again. Any touch on the tooltip calls finishTutorial through the
 * dismissal callback.
 */
package com.mineto.digital.msco.core.tutorial.controller

import android.app.Activity
import android.view.View
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.support.ui.tooltip.Tooltip
import com.mineto.digital.msco.core.support.ui.tooltip.Tooltip.Position.ABOVE
import com.mineto.digital.msco.core.support.ui.tooltip.Tooltip.TouchDismissalMode.ALL_TOUCHES
import com.mineto.digital.msco.core.tutorial.TutorialEvent
import com.mineto.digital.msco.core.tutorial.TutorialEventInfoKey

/**
 * The QuickCountTutorialController controls the quick count notification.
 */
class QuickCountTutorialController : BaseTutorialController() {

    private var shouldShow = true

    override fun shouldStartTutorial(event: TutorialEvent, info: Map<TutorialEventInfoKey, Any?>): Boolean {
        return shouldShow && event == TutorialEvent.QUANTITY_REPEATEDLY_CHANGED
    }

    override fun startTutorial(event: TutorialEvent, info: Map<TutorialEventInfoKey, Any?>) {
        super.startTutorial(event, info)
        val key = TutorialEventInfoKey.QUANTITY_BUTTON

        // A missing View leaves shouldShow true, so a later QUANTITY_REPEATEDLY_CHANGED event can
        // try again.
        if (info.containsKey(key) && info[key] is View) {
            val target = info[key] as View
            val activity = target.context as? Activity
            if (activity != null) {
                // The tooltip is not kept in a field, so its touch callback is the only way this
                // code dismisses it.
                Tooltip.Builder(activity)
                        .anchorView(target)
                        .position(ABOVE)
                        .text(target.context.getString(R.string.sc_tutorial_quick_count))
                        .showDuration(-1)
                        .minimumShowDuration(500)
                        .touchDismissalMode(ALL_TOUCHES) { finishTutorial() }
                        .hover(true)
                        .build().also { it.show() }
            } else {
                // Without an Activity context, no tooltip is shown and the tutorial ends at once.
                finishTutorial()
            }
            shouldShow = false
        }
    }

    override fun finishTutorial() {
        shouldShow = false
        super.finishTutorial()
    }
}
