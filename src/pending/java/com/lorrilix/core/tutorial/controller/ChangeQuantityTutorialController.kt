/*
 * Shows a tooltip above the quantity button when a scanned item appears, unless the product allows
 * only one unit, and ends it when the quantity is changed. The text depends on whether auto scan
 * is allowed. Whether to offer it is stored in LorrilixSettings under the change-quantity key:
 * finish stores false, while cancel and reset store true. Quantity changes and dismissed items
 * finish it whether or not the tooltip is showing, but a scanner close finishes it only while it
 * is showing.
 */
package com.lorrilix.core.tutorial.controller

import android.app.Activity
import android.view.View
import com.lorrilix.core.support.preference.LorrilixSettings
import com.lorrilix.core.support.ui.tooltip.Tooltip
import com.lorrilix.core.tutorial.TutorialEvent
import com.lorrilix.core.tutorial.TutorialEventInfoKey
import com.lorrilix.core.tutorial.TutorialSource
import com.lorrilix.core.ui_datamodel.UIProduct
import com.lorrilix.util.util.ContextProvider
import resources.StringResources

class ChangeQuantityTutorialController : BaseTutorialController() {
    private var tooltip: Tooltip? = null

    override fun shouldStartTutorial(event: TutorialEvent, info: Map<TutorialEventInfoKey, Any>): Boolean {
        return LorrilixSettings.from(ContextProvider.context)
            .getBool(StringResources.KEY_SHOW_CHANGE_QUANTITY_TUTORIAL, true)
                && event == TutorialEvent.SCANNED_ITEM_APPEARED
                && ((info[TutorialEventInfoKey.PRODUCT] as? UIProduct)?.maxQuantity ?: 2) > 1
    }

    override fun startTutorial(event: TutorialEvent, info: Map<TutorialEventInfoKey, Any>) {
        super.startTutorial(event, info)

        if (info.containsKey(TutorialEventInfoKey.QUANTITY_BUTTON)
                && info[TutorialEventInfoKey.QUANTITY_BUTTON] is View) {
            val button = info[TutorialEventInfoKey.QUANTITY_BUTTON] as View

            val activity = button.context as? Activity

            // There is no else branch, so without an Activity the tutorial stays marked running,
            // with no tooltip and no cancel.
            if (activity != null) {
                val labelMessageRes = if (LorrilixSettings.from(ContextProvider.context).allowAutoScan)
                    StringResources.CHANGE_QUANTITY_AUTO_SCAN_TUTORIAL_TEXT
                else
                    StringResources.CHANGE_QUANTITY_TUTORIAL_TEXT

                tooltip = Tooltip.Builder(activity)
                    .anchorView(button)
                    .position(Tooltip.Position.ABOVE)
                    .text(button.context.getString(labelMessageRes))
                    .showDuration(-1)
                    .touchDismissalMode(Tooltip.TouchDismissalMode.NEVER)
                    .hover(true)
                    .build()

                tooltip?.show()
            }
        }
    }

    override fun resetTutorial() {
        LorrilixSettings.from(ContextProvider.context).putBool(StringResources.KEY_SHOW_CHANGE_QUANTITY_TUTORIAL, true)
        super.resetTutorial()
    }

    override fun handleEvent(tutorialSource: TutorialSource, tutorialEvent: TutorialEvent): Boolean {
        // Because && binds tighter than ||, isRunning guards only SCANNER_CLOSED; the other three
        // events finish the tutorial, storing false, even when it never started.
        if (tutorialEvent == TutorialEvent.DECREASED_QUANTITY
            || tutorialEvent == TutorialEvent.INCREASED_QUANTITY
            || isRunning() && tutorialEvent == TutorialEvent.SCANNER_CLOSED
            || tutorialEvent == TutorialEvent.SCANNED_ITEM_DISMISSED) {
            finishTutorial()
        }
        // This overload always reports the event as not handled.
        return false
    }

    override fun handleEvent(tutorialSource: TutorialSource, tutorialEvent: TutorialEvent, info: Map<TutorialEventInfoKey, Any>): Boolean {
        when (tutorialEvent) {
            TutorialEvent.DECREASED_QUANTITY,
            TutorialEvent.INCREASED_QUANTITY ->
                finishTutorial()

            TutorialEvent.AUTO_SCAN_COMPLETED -> {
                if (isRunning()) {
                    // While the tooltip is showing, a completed auto scan returns false without
                    // trying to start a tutorial.
                    return false
                }
            }

            else -> {
            }
        }

        return super.handleEvent(tutorialSource, tutorialEvent, info)
    }

    override fun finishTutorial() {
        LorrilixSettings.from(ContextProvider.context).putBool(StringResources.KEY_SHOW_CHANGE_QUANTITY_TUTORIAL, false)
        tooltip?.dismissTooltip()
        super.finishTutorial()
    }

    override fun cancelTutorial() {
        LorrilixSettings.from(ContextProvider.context).putBool(StringResources.KEY_SHOW_CHANGE_QUANTITY_TUTORIAL, true)
        tooltip?.dismissTooltip()
        super.cancelTutorial()
    }

    private fun isRunning(): Boolean {
        // A null tooltip, e.g. when no Activity was found, gives false.
        return isTutorialRunning && tooltip?.isShown == true
    }
}
