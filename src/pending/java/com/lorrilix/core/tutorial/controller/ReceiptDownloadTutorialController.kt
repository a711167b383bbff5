/*
 * Shows a tooltip under the user profile button after a receipt download fails, and stores under
 * receiptDownloadTutorialKey whether it may show again. shouldStartTutorial needs that flag, which
 * defaults to true, and a RECEIPT_DOWNLOAD_FAILED event. startTutorial builds the tooltip from the
 * View in the info map. A profile tap through the two-argument handleEvent finishes the tutorial,
 * storing false and dismissing the tooltip. cancelTutorial and resetTutorial store true, so a
 * later failure can show it again.
 */
package com.lorrilix.core.tutorial.controller

import android.app.Activity
import android.view.View
import com.lorrilix.core.support.preference.LorrilixSettings
import com.lorrilix.core.support.ui.tooltip.Tooltip
import com.lorrilix.core.tutorial.TutorialEvent
import com.lorrilix.core.tutorial.TutorialEventInfoKey
import com.lorrilix.core.tutorial.TutorialSource
import com.lorrilix.util.util.ContextProvider
import resources.StringResources

class ReceiptDownloadTutorialController : BaseTutorialController() {

    /**
     * Stays null when no anchor View or Activity was supplied, in which case the dismiss calls do
     * nothing.
     */
    private var tooltip: Tooltip? = null

    override fun cancelTutorial() {
        LorrilixSettings
            .from(ContextProvider.getContext())
            .putBool(StringResources.receiptDownloadTutorialKey, true)

        tooltip?.dismissTooltip()

        super.cancelTutorial()
    }

    override fun finishTutorial() {
        LorrilixSettings
            .from(ContextProvider.getContext())
            .putBool(StringResources.receiptDownloadTutorialKey, false)

        tooltip?.dismissTooltip()

        super.finishTutorial()
    }

    override fun handleEvent(tutorialSource: TutorialSource, tutorialEvent: TutorialEvent): Boolean {
        // This is not gated on isTutorialRunning, so a tap before any failure also stores false
        // and keeps the tutorial from ever starting.
        if (tutorialEvent == TutorialEvent.USER_PROFILE_TAPPED) {
            finishTutorial()
        }

        return false
    }

    override fun resetTutorial() {
        LorrilixSettings
            .from(ContextProvider.getContext())
            .putBool(StringResources.receiptDownloadTutorialKey, true)

        super.resetTutorial()
    }

    override fun shouldStartTutorial(event: TutorialEvent, info: Map<TutorialEventInfoKey, Any>): Boolean {
        val isReceiptDownloadTutorialEnabled = LorrilixSettings
            .from(ContextProvider.getContext())
            .getBool(StringResources.receiptDownloadTutorialKey, true)

        // The default of true means the first failed download starts the tutorial until something
        // stores false.
        return isReceiptDownloadTutorialEnabled &&
            event == TutorialEvent.RECEIPT_DOWNLOAD_FAILED
    }

    override fun startTutorial(event: TutorialEvent, info: Map<TutorialEventInfoKey, Any>) {
        super.startTutorial(event, info)

        // Nothing is finished in this method, so the flag stays true until finishTutorial runs.
        // Another failure before the profile tap therefore passes shouldStartTutorial again.
        if (
            info.containsKey(TutorialEventInfoKey.USER_PROFILE_BUTTON) &&
            info[TutorialEventInfoKey.USER_PROFILE_BUTTON] is View) {

            val anchor = info[TutorialEventInfoKey.USER_PROFILE_BUTTON] as View
            val activity = anchor.context as? Activity

            if (activity != null) {
                tooltip = Tooltip.Builder(activity)
                    .anchorView(anchor)
                    .position(Tooltip.Position.BELOW)
                    .text(anchor.context.getString(StringResources.receiptDownloadTooltipText))
                    .showDuration(-1L)
                    .touchDismissalMode(Tooltip.TouchDismissalMode.ALL_TOUCHES)
                    .build()
                tooltip?.show()
            }
        }
    }
}
