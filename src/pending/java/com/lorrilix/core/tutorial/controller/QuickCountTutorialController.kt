/*
 * Offers a one-time quick-count tooltip above the quantity button after the quantity has been
 * changed repeatedly. Eligibility is kept only in the in-memory shouldShow field and nothing is
 * written to settings, so it starts as true again in each new controller instance.
 */
package com.lorrilix.core.tutorial.controller

import android.app.Activity
import android.view.View
import com.lorrilix.core.support.ui.tooltip.Tooltip
import com.lorrilix.core.tutorial.TutorialEvent
import com.lorrilix.core.tutorial.TutorialEventInfoKey
import resources.StringResources

class QuickCountTutorialController : BaseTutorialController() {

    /**
     * Set to false once the tooltip is set up or the tutorial finishes; from then on
     * shouldStartTutorial always returns false.
     */
    private var shouldShow = true

    override fun finishTutorial() {
        shouldShow = false
        super.finishTutorial()
    }

    override fun shouldStartTutorial(event: TutorialEvent, info: Map<TutorialEventInfoKey, Any>): Boolean {
        return shouldShow &&
            event == TutorialEvent.QUANTITY_REPEATEDLY_CHANGED
    }

    override fun startTutorial(event: TutorialEvent, info: Map<TutorialEventInfoKey, Any>) {
        super.startTutorial(event, info)

        // With no View under QUANTITY_BUTTON, shouldShow stays true, so the next
        // QUANTITY_REPEATEDLY_CHANGED can start the tutorial again.
        if (
            info.containsKey(TutorialEventInfoKey.QUANTITY_BUTTON) &&
            info[TutorialEventInfoKey.QUANTITY_BUTTON] is View) {

            val anchor = info[TutorialEventInfoKey.QUANTITY_BUTTON] as View
            val activity = anchor.context as? Activity

            if (activity != null) {
                Tooltip.Builder(activity)
                    .anchorView(anchor)
                    .position(Tooltip.Position.ABOVE)
                    .text(anchor.context.getString(StringResources.quickCountTooltipText))
                    .showDuration(-1L)
                    .minimumShowDuration(500L)
                    .touchDismissalMode(Tooltip.TouchDismissalMode.ALL_TOUCHES, object: Tooltip.DismissCallback {
                        // Dismissing the tooltip by touch finishes the tutorial through this
                        // callback.
                        override fun onDismiss() {
                            finishTutorial()
                        }
                    })
                    .hover(true)
                    .build()
                    .also { it.show() }
            } else {
                // No Activity means no tooltip can be shown, so the tutorial ends at once.
                finishTutorial()
            }
            shouldShow = false
        }
    }
}
