/*
 * Shows a tooltip below the user profile button after a receipt download fails, while the
 * persisted receipt-download flag is true. startTutorial does not finish the tutorial, so the
 * tooltip can reappear on each failure until the profile button is tapped, which stores false and
 * dismisses it. cancelTutorial and resetTutorial both store true.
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
 * Only the two-argument handleEvent is overridden, so three-argument calls go straight to the base
 * class.
 */
class ReceiptDownloadTutorialController : BaseTutorialController() {
    private var tooltip: Tooltip? = null

    override fun shouldStartTutorial(event: TutorialEvent, info: Map<TutorialEventInfoKey, Any?>): Boolean {
        // An unset flag reads as true, so the first RECEIPT_DOWNLOAD_FAILED event starts the
        // tutorial.
        return (PersistenceProvider.instance.getBool(R.string.prefs_receipt_download_failed_key, true)
                && event == TutorialEvent.RECEIPT_DOWNLOAD_FAILED)
    }

    override fun startTutorial(event: TutorialEvent, info: Map<TutorialEventInfoKey, Any?>) {
        super.startTutorial(event, info)
        val key = TutorialEventInfoKey.USER_PROFILE_BUTTON

        // Without a View under USER_PROFILE_BUTTON, or when its context is not an Activity,
        // nothing is shown and the flag is unchanged.
        if (info.containsKey(key) && info[key] is View) {
            val target = info[key] as View

            val activity = target.context as? Activity
            activity?.let {
                tooltip = Tooltip.Builder(it)
                        .anchorView(target)
                        .position(BELOW)
                        .text(target.context.getString(R.string.sc_tutorial_receipt_download_failed))
                        .showDuration(-1)
                        .touchDismissalMode(ALL_TOUCHES)
                        .build().also { it.show() }
            }
        }
    }

    override fun handleEvent(tutorialSource: TutorialSource, tutorialEvent: TutorialEvent): Boolean {
        // Checked without isTutorialRunning, so a profile tap at any time stores false; the method
        // always returns false.
        if (tutorialEvent == TutorialEvent.USER_PROFILE_TAPPED) {
            finishTutorial()
        }
        return false
    }

    override fun resetTutorial() {
        PersistenceProvider.instance.putBool(R.string.prefs_receipt_download_failed_key, true)
        super.resetTutorial()
    }

    override fun cancelTutorial() {
        PersistenceProvider.instance.putBool(R.string.prefs_receipt_download_failed_key, true)
        tooltip?.dismissTooltip()
        super.cancelTutorial()
    }

    override fun finishTutorial() {
        PersistenceProvider.instance.putBool(R.string.prefs_receipt_download_failed_key, false)
        tooltip?.dismissTooltip()
        super.finishTutorial()
    }
}
