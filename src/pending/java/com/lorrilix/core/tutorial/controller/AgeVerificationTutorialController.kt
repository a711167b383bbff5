/*
 * Shows a tooltip on an age verification badge when an item carrying the badge appears or its
 * quantity is increased, and ends the tutorial when the tooltip is touched, or on a scan or
 * scanner close while it is showing. The base class's info-carrying handleEvent calls
 * shouldStartTutorial, sets isTutorialRunning and then calls startTutorial. The shouldShow gate is
 * kept only in memory. dismissIfNeeded runs first in both handleEvent overloads and only acts
 * while the tooltip is showing.
 */
package com.lorrilix.core.tutorial.controller

import android.app.Activity
import android.view.View
import com.lorrilix.core.support.ui.tooltip.Tooltip
import com.lorrilix.core.tutorial.TutorialEvent
import com.lorrilix.core.tutorial.TutorialEventInfoKey
import com.lorrilix.core.tutorial.TutorialSource
import resources.StringResources

class AgeVerificationTutorialController : BaseTutorialController() {
    /**
     * Cleared by a start that finds a badge View and by finishTutorial, and set back to true by
     * resetTutorial and cancelTutorial, so the tutorial can be offered again only after one of
     * those two.
     */
    private var shouldShow = true
    private var tooltip: Tooltip? = null


    override fun shouldStartTutorial(event: TutorialEvent, info: Map<TutorialEventInfoKey, Any>): Boolean {
        // Only the presence of the badge key is checked here; whether its value is a View is
        // checked in startTutorial.
        return shouldShow && info.containsKey(TutorialEventInfoKey.AGE_VERIFICATION_BADGE)
                && (event == TutorialEvent.INCREASED_QUANTITY
                || event == TutorialEvent.SCANNED_ITEM_APPEARED)
    }

    override fun startTutorial(event: TutorialEvent, info: Map<TutorialEventInfoKey, Any>) {
        super.startTutorial(event, info)

        // If the value is not a View, no tooltip is built and shouldShow stays true, yet the base
        // class has already set isTutorialRunning and told listeners the tutorial started.
        if (info.containsKey(TutorialEventInfoKey.AGE_VERIFICATION_BADGE)
                && info[TutorialEventInfoKey.AGE_VERIFICATION_BADGE] is View) {
            val ageVerificationBadge = info[TutorialEventInfoKey.AGE_VERIFICATION_BADGE] as View

            val activity = ageVerificationBadge.context as? Activity

            if (activity != null) {
                tooltip = Tooltip.Builder(activity)
                    .anchorView(ageVerificationBadge)
                    .color(Tooltip.Color.PROMINENT)
                    .text(ageVerificationBadge.context.getString(StringResources.AGE_VERIFICATION_TUTORIAL_TEXT))
                    .showDuration(-1)
                    .touchDismissalMode(Tooltip.TouchDismissalMode.ALL_TOUCHES, object: Tooltip.DismissCallback {
                        override fun onDismiss() {
                            // Any touch that dismisses the tooltip counts as completing the
                            // tutorial, which also clears shouldShow.
                            finishTutorial()
                        }
                    })
                    .build()

                tooltip?.show()
            } else { // no activity to show the tooltip in, just dismiss the tutorial
                finishTutorial()
            }

            // Reached on both branches, so the tutorial is not offered again even when no Activity
            // was found.
            shouldShow = false
        }
    }

    override fun resetTutorial() {
        shouldShow = true
        tooltip?.dismissTooltip()
        super.resetTutorial()
    }

    override fun handleEvent(tutorialSource: TutorialSource, tutorialEvent: TutorialEvent): Boolean {
        dismissIfNeeded(tutorialEvent)
        return false
    }

    override fun handleEvent(tutorialSource: TutorialSource, tutorialEvent: TutorialEvent, info: Map<TutorialEventInfoKey, Any>): Boolean {
        dismissIfNeeded(tutorialEvent)
        // The dismissal check runs before the base start check, so a finishing event cannot
        // immediately start the tutorial again while shouldShow is false.
        return super.handleEvent(tutorialSource, tutorialEvent, info)
    }

    override fun finishTutorial() {
        shouldShow = false
        tooltip?.dismissTooltip()
        super.finishTutorial()
    }

    override fun cancelTutorial() {
        shouldShow = true
        tooltip?.dismissTooltip()
        super.cancelTutorial()
    }


    private fun dismissIfNeeded(tutorialEvent: TutorialEvent) {
        if (isRunning()) {
            when (tutorialEvent) {
                TutorialEvent.SCANNER_CLOSED,
                TutorialEvent.SCAN_DETECTED,
                TutorialEvent.SCAN_COMPLETED ->
                    finishTutorial()
                else -> {
                }
            }
        }
    }

    private fun isRunning(): Boolean {
        // A null tooltip, e.g. when no Activity was found, or one no longer shown gives false,
        // even if isTutorialRunning is still true.
        return isTutorialRunning && tooltip?.isShown == true
    }
}
