/*
 * Shows a one-time tooltip on the age-verification badge when a product appears or its quantity
 * goes up, and takes it down once scanning moves on. Both handleEvent overloads first close a
 * visible tooltip on scanner or scan events. Only the overload with info can then reach the base
 * class, which calls shouldStartTutorial and then startTutorial. Whether the tooltip may appear
 * again is kept in memory in shouldShow and is never persisted.
 */
package com.mineto.digital.msco.core.tutorial.controller

import android.app.Activity
import android.view.View
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.support.ui.tooltip.Tooltip
import com.mineto.digital.msco.core.tutorial.TutorialEvent
import com.mineto.digital.msco.core.tutorial.TutorialEventInfoKey
import com.mineto.digital.msco.core.tutorial.TutorialEventInfoKey.AGE_VERIFICATION_BADGE
import com.mineto.digital.msco.core.tutorial.TutorialSource

internal class AgeVerificationTutorialController : BaseTutorialController() {

    private var tooltip: Tooltip? = null
    /**
     * finishTutorial and startTutorial set this to false, and cancelTutorial and resetTutorial set
     * it back to true, so a cancelled tooltip can be offered again.
     */
    private var shouldShow = true

    override fun handleEvent(
        tutorialSource: TutorialSource,
        tutorialEvent: TutorialEvent
    ): Boolean {
        // This overload can only close a running tooltip and never starts one, so it always
        // returns false.
        dismissIfNeeded(tutorialEvent)
        return false
    }

    override fun handleEvent(
        tutorialSource: TutorialSource,
        tutorialEvent: TutorialEvent,
        info: Map<TutorialEventInfoKey, Any?>
    ): Boolean {
        // The tooltip is closed before the base class may start a new one, so a running tooltip is
        // closed before a start is considered for the same event.
        dismissIfNeeded(tutorialEvent)
        return super.handleEvent(tutorialSource, tutorialEvent, info)
    }

    private fun dismissIfNeeded(tutorialEvent: TutorialEvent) {
        if (isRunning()) {
            when (tutorialEvent) {
                TutorialEvent.SCANNER_CLOSED,
                TutorialEvent.SCAN_DETECTED,
                TutorialEvent.SCAN_COMPLETED -> {
                    finishTutorial()
                }
                else -> {
                    // ignore
                }
            }
        }
    }

    private fun isRunning(): Boolean {
        // A set running flag is not enough; the tooltip must also be on screen, so events arriving
        // before it shows or after it closes are ignored.
        return isTutorialRunning() && tooltip?.isShown() == true
    }

    override fun cancelTutorial() {
        shouldShow = true
        tooltip?.dismissTooltip()
        super.cancelTutorial()
    }

    override fun finishTutorial() {
        shouldShow = false
        tooltip?.dismissTooltip()
        super.finishTutorial()
    }

    override fun resetTutorial() {
        shouldShow = true
        tooltip?.dismissTooltip()
        super.resetTutorial()
    }

    /**
     * For example, INCREASED_QUANTITY with a badge in info starts only while shouldShow is true;
     * SCAN_DETECTED never starts, even with a badge.
     */
    override fun shouldStartTutorial(
        event: TutorialEvent,
        info: Map<TutorialEventInfoKey, Any?>
    ): Boolean =
        shouldShow &&
            info.containsKey(AGE_VERIFICATION_BADGE) &&
            (
                event == TutorialEvent.INCREASED_QUANTITY ||
                    event == TutorialEvent.SCANNED_ITEM_APPEARED
                )

    override fun startTutorial(
        event: TutorialEvent,
        info: Map<TutorialEventInfoKey, Any?>
    ) {
        super.startTutorial(event, info)

        // If the badge entry is missing or is not a View, no tooltip is built and shouldShow stays
        // true, although the base class has already notified listeners of a start.
        info[AGE_VERIFICATION_BADGE]?.let {
            (it as? View)?.let { view ->
                (view.context as? Activity)?.let {
                    // Touching anywhere closes the tooltip through finishTutorial. If the view's
                    // context is not an Activity, finishTutorial runs instead of building a
                    // tooltip.
                    tooltip = Tooltip.Builder(it)
                        .anchorView(view)
                        .color(Tooltip.Color.PROMINENT)
                        .text(view.context.getString(R.string.sc_tutorial_age_verification))
                        .showDuration(-1L)
                        .touchDismissalMode(Tooltip.TouchDismissalMode.ALL_TOUCHES) { finishTutorial() }
                        .build()
                    tooltip?.show()
                } ?: finishTutorial()

                // This is set after any badge View, with or without an Activity, so this instance
                // offers the tooltip only once until it is cancelled or reset.
                shouldShow = false
            }
        }
    }
}
