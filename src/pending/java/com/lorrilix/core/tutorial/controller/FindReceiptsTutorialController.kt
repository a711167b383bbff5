/*
 * Shows a one-time tooltip under the user profile button after a successful payment is closed, and
 * stores in LorrilixSettings whether it may show again. shouldStartTutorial reads the stored flag,
 * which defaults to true, and requires PAYMENT_SUCCESS_CLOSED. startTutorial then builds the
 * tooltip from the View passed in the info map. finishTutorial stores false so later start checks
 * fail, while cancelTutorial and resetTutorial store true so the tutorial stays eligible.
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

class FindReceiptsTutorialController : BaseTutorialController() {

    /**
     * Kept so cancelTutorial can dismiss the tooltip that startTutorial showed; it stays null when
     * no anchor View or Activity was available.
     */
    private var tooltip: Tooltip?  = null

    override fun cancelTutorial() {
        LorrilixSettings
            .from(ContextProvider.getContext())
            .putBool(StringResources.findReceiptsTutorialKey, true)

        tooltip?.dismissTooltip()

        super.cancelTutorial()
    }
    override fun finishTutorial() {
        LorrilixSettings
            .from(ContextProvider.getContext())
            .putBool(StringResources.findReceiptsTutorialKey, false)

        super.finishTutorial()
    }

    override fun handleEvent(tutorialSource: TutorialSource, tutorialEvent: TutorialEvent): Boolean {
        // There is no running check here, so a profile tap finishes and disables the tutorial even
        // before it has been shown. This overload always returns false.
        if (tutorialEvent == TutorialEvent.USER_PROFILE_TAPPED) {
            finishTutorial()
        }

        return false
    }

    override fun resetTutorial() {
        LorrilixSettings
            .from(ContextProvider.getContext())
            .putBool(StringResources.findReceiptsTutorialKey, true)

        super.resetTutorial()
    }

    override fun shouldStartTutorial(event: TutorialEvent, info: Map<TutorialEventInfoKey, Any>): Boolean {
        val isFindReceiptTutorialEnabled = LorrilixSettings
            .from(ContextProvider.getContext())
            .getBool(StringResources.findReceiptsTutorialKey, true)

        // With no stored value the default true applies, so the first PAYMENT_SUCCESS_CLOSED
        // starts the tutorial.
        return isFindReceiptTutorialEnabled &&
                event == TutorialEvent.PAYMENT_SUCCESS_CLOSED
    }

    override fun startTutorial(event: TutorialEvent, info: Map<TutorialEventInfoKey, Any>) {
        super.startTutorial(event, info)

        // A missing key, or a value that is not a View, skips both the tooltip and finishTutorial,
        // so the stored flag is left unchanged.
        if (
            info.containsKey(TutorialEventInfoKey.USER_PROFILE_BUTTON) &&
            info[TutorialEventInfoKey.USER_PROFILE_BUTTON] is View) {

            val anchor = info[TutorialEventInfoKey.USER_PROFILE_BUTTON] as View
            // A context that is not an Activity gives no tooltip, but finishTutorial below still
            // runs.
            val activity = anchor.context as? Activity

            if (activity != null) {
                tooltip = Tooltip.Builder(activity)
                    .anchorView(anchor)
                    .position(Tooltip.Position.BELOW)
                    .text(anchor.context.getString(StringResources.findReceiptsTooltipText))
                    .showDuration(-1L)
                    .touchDismissalMode(Tooltip.TouchDismissalMode.ALL_TOUCHES)
                    .useFocusedBackground(true)
                    .focusedBackgroundPadding(0)
                    .hover(true)
                    .build()
                tooltip?.show()
            }

            // This runs right after the tooltip is shown, so the flag becomes false on first
            // display and the tutorial does not start again, whether or not the profile is tapped.
            finishTutorial()
        }
    }

    override fun handleEvent(
        tutorialSource: TutorialSource,
        tutorialEvent: TutorialEvent,
        info: Map<TutorialEventInfoKey, Any>
    ): Boolean {
        // Only a tap while the tutorial is running finishes it here; the event is then passed to
        // the base handler in either case.
        if (isTutorialRunning && tutorialEvent == TutorialEvent.USER_PROFILE_TAPPED) {
            finishTutorial()
        }

        return super.handleEvent(tutorialSource, tutorialEvent, info)
    }
}
