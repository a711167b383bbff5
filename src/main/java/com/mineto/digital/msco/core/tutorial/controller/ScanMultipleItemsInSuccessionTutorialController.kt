/*
 * Shows a tooltip above the scan frame about scanning several items in a row. It starts on a
 * completed scan only when all of these hold: the persisted multiple-scans flag is true, the
 * scanner-opened tracker reports enough openings, and the auto-scan preference is stored as false.
 * The next SCAN_COMPLETED event handled while the tutorial runs finishes it, storing false and
 * dismissing the tooltip. cancelTutorial and resetTutorial store true so the tooltip can show
 * again.
 */
package com.mineto.digital.msco.core.tutorial.controller

import android.app.Activity
import android.view.View
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.support.PersistenceProvider
import com.mineto.digital.msco.core.support.ui.tooltip.Tooltip
import com.mineto.digital.msco.core.support.ui.tooltip.Tooltip.Position.ABOVE
import com.mineto.digital.msco.core.support.ui.tooltip.Tooltip.TouchDismissalMode.ALL_TOUCHES
import com.mineto.digital.msco.core.tutorial.TutorialEvent
import com.mineto.digital.msco.core.tutorial.TutorialEventInfoKey
import com.mineto.digital.msco.core.tutorial.TutorialSource
import com.mineto.digital.msco.core.tutorial.tracker.ScannerOpenedMultipleTimesTracker

/**
 * The [ScanMultipleItemsInSuccessionTutorialController] implements the logic for the tutorial on scanning multiple items in succession.
 */
class ScanMultipleItemsInSuccessionTutorialController : BaseTutorialController() {
    private var tooltip: Tooltip? = null

    override fun shouldStartTutorial(event: TutorialEvent, info: Map<TutorialEventInfoKey, Any?>): Boolean {
        // The auto-scan read defaults to true and is then negated, so with no stored value the
        // result is false and the tutorial never starts; only an explicitly stored false lets it
        // through.
        return (PersistenceProvider.instance.getBool(R.string.prefs_multiple_scans_key, true)
                && event == TutorialEvent.SCAN_COMPLETED && ScannerOpenedMultipleTimesTracker.hasOpenedScannerEnoughTimes && !PersistenceProvider.instance.getBool(R.string.prefs_auto_scan_key, true))
    }

    override fun startTutorial(event: TutorialEvent, info: Map<TutorialEventInfoKey, Any?>) {
        super.startTutorial(event, info)
        val key = TutorialEventInfoKey.SCAN_FRAME

        // A missing scan frame View, or a context that is not an Activity, shows nothing and
        // leaves the flag unchanged.
        if (info.containsKey(key) && info[key] is View) {
            val target = info[key] as View
            val activity = target.context as? Activity

            activity?.let {
                tooltip = Tooltip.Builder(it)
                        .anchorView(target)
                        .position(ABOVE)
                        .text(target.context.getString(R.string.sc_tutorial_multiple_items_in_succession))
                        .showDuration(-1)
                        .touchDismissalMode(ALL_TOUCHES)
                        .build().also { it.show() }
            }
        }
    }

    override fun handleEvent(tutorialSource: TutorialSource,
                             tutorialEvent: TutorialEvent,
                             info: Map<TutorialEventInfoKey, Any?>): Boolean {
        // Only SCAN_COMPLETED is acted on here; every event is still passed on to the base class,
        // whose result is returned.
        if (isTutorialRunning()) {
            when (tutorialEvent) {
                TutorialEvent.SCAN_COMPLETED -> finishTutorial()
                else -> {}
            }
        }
        return super.handleEvent(tutorialSource, tutorialEvent, info)
    }

    override fun resetTutorial() {
        PersistenceProvider.instance.putBool(R.string.prefs_multiple_scans_key, true)
        super.resetTutorial()
    }

    override fun cancelTutorial() {
        PersistenceProvider.instance.putBool(R.string.prefs_multiple_scans_key, true)
        tooltip?.dismissTooltip()
        super.cancelTutorial()
    }

    override fun finishTutorial() {
        PersistenceProvider.instance.putBool(R.string.prefs_multiple_scans_key, false)
        tooltip?.dismissTooltip()
        super.finishTutorial()
    }
}
