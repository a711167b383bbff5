/*
 * Shows a one-time tooltip below the user profile button when a successful payment screen is
 * closed, as long as the persisted find-receipts flag is still true. startTutorial builds and
 * shows the tooltip and then immediately calls finishTutorial, which stores false. The tooltip
 * therefore appears at most once, until resetTutorial or cancelTutorial stores true again.
 * finishTutorial leaves the tooltip on screen, where any touch dismisses it; in code, only
 * cancelTutorial dismisses it.
 */
package com.mineto.digital.msco.core.tutorial.controller

import android.app.Activity
import android.view.View
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.support.PersistenceProvider
import com.mineto.digital.msco.core.support.ui.tooltip.Tooltip
import com.mineto.digital.msco.core.support.ui.tooltip.Tooltip.Position.BELOW
import com.mineto.digital.msco.core.support.ui.tooltip.Tooltip.TouchDismissalMode.ALL_TOUCHES
import com.mineto.digital.msco.core.tutorial.TutorialEvent
import com.mineto.digital.msco.core.tutorial.TutorialEventInfoKey
import com.mineto.digital.msco.core.tutorial.TutorialSource

/**
 * The [FindReceiptsTutorialController] implements the logic for the Find Receipt Bubble tutorial.
 */
class FindReceiptsTutorialController : BaseTutorialController() {
    /**
     * Kept so that cancelTutorial can dismiss it later; it stays null when the anchor view's
     * context is not an Activity.
     */
    private var tooltip: Tooltip? = null

    override fun shouldStartTutorial(event: TutorialEvent, info: Map<TutorialEventInfoKey, Any?>): Boolean {
        // A missing stored value reads as true, so on a fresh install the first
        // PAYMENT_SUCCESS_CLOSED event starts the tutorial.
        return (PersistenceProvider.instance.getBool(R.string.prefs_find_receipts_key, true)
                && event == TutorialEvent.PAYMENT_SUCCESS_CLOSED)
    }

    override fun startTutorial(event: TutorialEvent, info: Map<TutorialEventInfoKey, Any?>) {
        super.startTutorial(event, info)
        val key = TutorialEventInfoKey.USER_PROFILE_BUTTON

        // Without a View under this key, nothing is shown and finishTutorial is never reached, so
        // the flag stays true and a later event can start the tutorial again.
        if (info.containsKey(key) && info[key] is View) {
            val target = info[key] as View
            val activity = target.context as? Activity
            activity?.let {
                tooltip = Tooltip.Builder(it)
                        .anchorView(target)
                        .position(BELOW)
                        .text(target.context.getString(R.string.sc_tutorial_find_receipts))
                        .showDuration(-1)
                        .touchDismissalMode(ALL_TOUCHES)
                        .useFocusedBackground(true)
                        .focusedBackgroundPadding(0)
                        .hover(true)
                        .build()
                        .also { it.show() }
            }
            // Runs even when the context was not an Activity, so the flag is cleared even though
            // no tooltip was ever shown.
            finishTutorial()
        }
    }

    override fun handleEvent(tutorialSource: TutorialSource, tutorialEvent: TutorialEvent): Boolean {
        // Unlike the three-argument overload, this does not check isTutorialRunning, so a profile
        // tap stores false at any time; it always returns false.
        if (tutorialEvent == TutorialEvent.USER_PROFILE_TAPPED) {
            finishTutorial()
        }
        return false
    }

    override fun handleEvent(tutorialSource: TutorialSource,
                             tutorialEvent: TutorialEvent,
                             info: Map<TutorialEventInfoKey, Any?>): Boolean {
        if (isTutorialRunning() && tutorialEvent == TutorialEvent.USER_PROFILE_TAPPED) {
            finishTutorial()
        }
        return super.handleEvent(tutorialSource, tutorialEvent, info)
    }

    override fun resetTutorial() {
        PersistenceProvider.instance.putBool(R.string.prefs_find_receipts_key, true)
        super.resetTutorial()
    }

    override fun cancelTutorial() {
        PersistenceProvider.instance.putBool(R.string.prefs_find_receipts_key, true)
        tooltip?.dismissTooltip()
        super.cancelTutorial()
    }

    override fun finishTutorial() {
        PersistenceProvider.instance.putBool(R.string.prefs_find_receipts_key, false)
        super.finishTutorial()
    }
}
