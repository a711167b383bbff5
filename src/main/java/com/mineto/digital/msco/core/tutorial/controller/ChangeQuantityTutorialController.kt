/*
 * Shows a tooltip above the quantity button when a scanned item that can have more than one unit
 * appears, while a persisted flag allows it. Changing the quantity or dismissing the item finishes
 * it and stores the flag as false. Cancel and reset store true. The same flag is set to false by
 * the auto-scan controller when quantity rises during its tooltip. Only SCANNED_ITEM_APPEARED
 * passes the base class's start check.
 */
package com.mineto.digital.msco.core.tutorial.controller

import android.app.Activity
import android.view.View
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.support.PersistenceProvider
import com.mineto.digital.msco.core.support.ui.tooltip.Tooltip
import com.mineto.digital.msco.core.tutorial.TutorialEvent
import com.mineto.digital.msco.core.tutorial.TutorialEventInfoKey
import com.mineto.digital.msco.core.tutorial.TutorialEventInfoKey.PRODUCT
import com.mineto.digital.msco.core.tutorial.TutorialEventInfoKey.QUANTITY_BUTTON
import com.mineto.digital.msco.core.tutorial.TutorialSource
import com.mineto.digital.msco.core.ui_datamodel.UIProduct

@Deprecated("`ChangeQuantityTutorialController` is deprecated.")
internal class ChangeQuantityTutorialController : BaseTutorialController() {

    private var tooltip: Tooltip? = null

    override fun handleEvent(tutorialSource: TutorialSource, tutorialEvent: TutorialEvent): Boolean {
        // Quantity changes and item dismissal finish even when nothing is running, so either one
        // also stores the flag as false.
        when (tutorialEvent) {
            TutorialEvent.DECREASED_QUANTITY,
            TutorialEvent.INCREASED_QUANTITY -> finishTutorial()
            TutorialEvent.SCANNER_CLOSED -> {
                if (isRunning()) {
                    finishTutorial()
                }
            }
            TutorialEvent.SCANNED_ITEM_DISMISSED -> finishTutorial()
            else -> {}
        }

        return false
    }

    override fun handleEvent(tutorialSource: TutorialSource, tutorialEvent: TutorialEvent, info: Map<TutorialEventInfoKey, Any?>): Boolean {
        when (tutorialEvent) {
            TutorialEvent.DECREASED_QUANTITY,
            TutorialEvent.INCREASED_QUANTITY -> finishTutorial()
            // While the tooltip is showing, an auto-scan completion returns early and skips the
            // base class.
            TutorialEvent.AUTO_SCAN_COMPLETED -> if (isRunning()) {
                return false
            }
            else -> {}
        }

        // Quantity events finish above and still come here, but shouldStartTutorial rejects them,
        // so they never start a new tooltip.
        return super.handleEvent(tutorialSource, tutorialEvent, info)
    }

    private fun isRunning(): Boolean =
        isTutorialRunning() && tooltip?.isShown() == true

    override fun cancelTutorial() {
        // This preference key is shared with the auto-scan controller, which writes false when the
        // quantity rises during its tooltip.
        PersistenceProvider.instance.putBool(R.string.prefs_change_quantity_key, true)
        tooltip?.dismissTooltip()
        super.cancelTutorial()
    }

    override fun finishTutorial() {
        PersistenceProvider.instance.putBool(R.string.prefs_change_quantity_key, false)
        tooltip?.dismissTooltip()
        super.finishTutorial()
    }

    override fun resetTutorial() {
        PersistenceProvider.instance.putBool(R.string.prefs_change_quantity_key, true)
        super.resetTutorial()
    }

    /**
     * The elvis binds tighter than the comparison, so a missing or non-UIProduct entry counts as 2
     * and passes, while maxQuantity 1 gives 1 > 1, which is false.
     */
    override fun shouldStartTutorial(
        event: TutorialEvent,
        info: Map<TutorialEventInfoKey, Any?>
    ): Boolean =
        event == TutorialEvent.SCANNED_ITEM_APPEARED &&
            (info[PRODUCT] as? UIProduct)?.maxQuantity ?: 2 > 1 &&
            PersistenceProvider.instance.getBool(R.string.prefs_change_quantity_key, true)

    override fun startTutorial(
        event: TutorialEvent,
        info: Map<TutorialEventInfoKey, Any?>
    ) {
        super.startTutorial(event, info)

        // If the quantity button is missing, is not a View or lacks an Activity context, no
        // tooltip is built, yet the running flag is set and the start notice has gone out.
        info[QUANTITY_BUTTON]?.let {
            (it as? View)?.let { view ->
                (view.context as? Activity)?.let {
                    tooltip = Tooltip.Builder(it)
                        .anchorView(view)
                        .position(Tooltip.Position.ABOVE)
                        .text(view.context.getString(R.string.sc_tutorial_change_quantity))
                        .showDuration(-1L)
                        .touchDismissalMode(Tooltip.TouchDismissalMode.NEVER)
                        .hover(true)
                        .build()
                    // With NEVER touch dismissal, only the events handled above or cancelTutorial
                    // close the tooltip.
                    tooltip?.show()
                }
            }
        }
    }
}
