/*
 * Shows a tooltip above the scan frame after a completed scan, provided three further conditions
 * hold: this tutorial's flag allows it, the user has opened the scanner enough times, and the flag
 * under precedingTutorialKey is stored false. The flag under scanMultipleItemsTutorialKey decides
 * eligibility: finishTutorial stores false, while cancelTutorial and resetTutorial store true. The
 * same SCAN_COMPLETED event that starts the tutorial also finishes it when it arrives while the
 * tutorial is running, so the tooltip stays up until a later completed scan.
 */
package com.lorrilix.core.tutorial.controller

import android.app.Activity
import android.view.View
import com.lorrilix.core.support.preference.LorrilixSettings
import com.lorrilix.core.support.ui.tooltip.Tooltip
import com.lorrilix.core.tutorial.TutorialEvent
import com.lorrilix.core.tutorial.TutorialEventInfoKey
import com.lorrilix.core.tutorial.TutorialSource
import com.lorrilix.core.tutorial.tracker.ScannerOpenedMultipleTimesTracker
import com.lorrilix.util.util.ContextProvider
import resources.StringResources

class ScanMultipleItemsInSuccessionTutorialController : BaseTutorialController() {

    /**
     * Null when no scan-frame View or Activity was supplied; finishTutorial and cancelTutorial
     * then skip the dismiss.
     */
    private var tooltip: Tooltip? = null

    override fun cancelTutorial() {
        LorrilixSettings
            .from(ContextProvider.getContext())
            .putBool(StringResources.scanMultipleItemsTutorialKey, true)

        tooltip?.dismissTooltip()

        super.cancelTutorial()
    }

    override fun finishTutorial() {
        LorrilixSettings
            .from(ContextProvider.getContext())
            .putBool(StringResources.scanMultipleItemsTutorialKey, false)

        tooltip?.dismissTooltip()

        super.finishTutorial()
    }

    override fun handleEvent(
        tutorialSource: TutorialSource,
        tutorialEvent: TutorialEvent,
        info: Map<TutorialEventInfoKey, Any>): Boolean {

        // Only a completed scan while the tutorial is running ends it; every event still reaches
        // the base handler afterwards.
        if (isTutorialRunning && tutorialEvent == TutorialEvent.SCAN_COMPLETED) {
            finishTutorial()
        }

        return super.handleEvent(tutorialSource, tutorialEvent, info)
    }

    override fun resetTutorial() {
        LorrilixSettings
            .from(ContextProvider.getContext())
            .putBool(StringResources.scanMultipleItemsTutorialKey, true)

        super.resetTutorial()
    }

    override fun shouldStartTutorial(event: TutorialEvent, info: Map<TutorialEventInfoKey, Any>): Boolean {
        val isOpenScannerTutorialEnabled = LorrilixSettings
            .from(ContextProvider.getContext())
            .getBool(StringResources.scanMultipleItemsTutorialKey, true)

        // The local value is read from scanMultipleItemsTutorialKey. All four conditions must
        // hold. If precedingTutorialKey was never stored, its default true is negated to false, so
        // this tutorial cannot start until that flag has been written false.
        return isOpenScannerTutorialEnabled &&
            event == TutorialEvent.SCAN_COMPLETED &&
                ScannerOpenedMultipleTimesTracker.hasOpenedScannerEnoughTimes &&
                !LorrilixSettings
                    .from(ContextProvider.getContext())
                    .getBool(StringResources.precedingTutorialKey, true)
    }

    override fun startTutorial(event: TutorialEvent, info: Map<TutorialEventInfoKey, Any>) {
        super.startTutorial(event, info)

        // A missing or non-View SCAN_FRAME shows nothing, even though the base startTutorial has
        // already been called above.
        if (
            info.containsKey(TutorialEventInfoKey.SCAN_FRAME) &&
            info[TutorialEventInfoKey.SCAN_FRAME] is View) {

            val anchor = info[TutorialEventInfoKey.SCAN_FRAME] as View
            val activity = anchor.context as? Activity

            if (activity != null) {
                // The tooltip is kept in the field so that finishTutorial or cancelTutorial can
                // dismiss it later.
                tooltip = Tooltip.Builder(activity)
                    .anchorView(anchor)
                    .position(Tooltip.Position.ABOVE)
                    .text(anchor.context.getString(StringResources.scanMultipleItemsTooltipText))
                    .showDuration(-1L)
                    .touchDismissalMode(Tooltip.TouchDismissalMode.ALL_TOUCHES)
                    .build()
                tooltip?.show()
            }
        }
    }
}
