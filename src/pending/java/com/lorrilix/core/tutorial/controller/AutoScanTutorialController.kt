/*
 * Shows a tooltip above the scan frame when a scan is detected while auto scan is allowed, and
 * stores in LorrilixSettings whether to offer it again: finishing stores false, while cancelling
 * or resetting stores true. Once the tooltip is shown, it watches the site detection state and
 * cancels when the detected site is exited. Both handleEvent overloads act only while isRunning
 * holds, i.e. while the tooltip is showing: auto scan completion finishes it, and a scanner close
 * or quantity increase cancels it. A quantity increase during this tutorial also turns off the
 * change-quantity tutorial's setting.
 */
package com.lorrilix.core.tutorial.controller

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import com.lorrilix.core.site.SiteDetectionState
import com.lorrilix.core.site.SiteRepositoryProvider
import com.lorrilix.core.support.preference.LorrilixSettings
import com.lorrilix.core.support.ui.tooltip.Tooltip
import com.lorrilix.core.tutorial.TutorialEvent
import com.lorrilix.core.tutorial.TutorialEventInfoKey
import com.lorrilix.core.tutorial.TutorialSource
import com.lorrilix.util.util.ContextProvider
import resources.StringResources

class AutoScanTutorialController : BaseTutorialController() {
    private var tooltip: Tooltip? = null

    override fun shouldStartTutorial(event: TutorialEvent, info: Map<TutorialEventInfoKey, Any>): Boolean {
        val settings = LorrilixSettings.from(ContextProvider.context)
        // The isRunning check stops a second tooltip from being built while one is showing, and
        // the default of true offers the tutorial until a finish stores false.
        return !isRunning() && settings.allowAutoScan
                && settings.getBool(StringResources.KEY_SHOW_AUTO_SCAN_TUTORIAL, true) && event == TutorialEvent.SCAN_DETECTED
    }

    override fun startTutorial(event: TutorialEvent, info: Map<TutorialEventInfoKey, Any>) {
        super.startTutorial(event, info)

        // Needs the scan frame as a View inside an Activity. Without it, the tutorial is cancelled
        // and no site observer is registered.
        if (info.containsKey(TutorialEventInfoKey.SCAN_FRAME) && info[TutorialEventInfoKey.SCAN_FRAME] is View) {
            val scanFrame = info[TutorialEventInfoKey.SCAN_FRAME] as View

            val activity = findActivity(scanFrame.context)

            if (activity != null) {
                tooltip = Tooltip.Builder(activity)
                    .anchorView(scanFrame)
                    .position(Tooltip.Position.ABOVE)
                    .text(scanFrame.context.getString(StringResources.AUTO_SCAN_TUTORIAL_TEXT))
                    .showDuration(-1)
                    .touchDismissalMode(Tooltip.TouchDismissalMode.NEVER)
                    .hover(true)
                    .build()

                tooltip?.show()
            } else {
                cancelTutorial()
                // Returning here skips registering the site observer below.
                return
            }
            // The observer is tied to the process lifecycle rather than the Activity, and each
            // start adds another one, so the isRunning check is what keeps any observer from
            // acting once its tooltip is gone.
            SiteRepositoryProvider.getRepository().getSiteDetectionState().observe(ProcessLifecycleOwner.get(), Observer {
                if (!isRunning()) {
                    return@Observer
                }

                if (it is SiteDetectionState.ExitedDetectedSite) {
                    cancelTutorial()
                }
            })
        } else {
            cancelTutorial()
        }
    }

    override fun resetTutorial() {
        // Storing true lets shouldStartTutorial pass again; a tooltip that is currently showing is
        // not dismissed here.
        LorrilixSettings.from(ContextProvider.context).putBool(StringResources.KEY_SHOW_AUTO_SCAN_TUTORIAL, true)
        super.resetTutorial()
    }

    override fun handleEvent(tutorialSource: TutorialSource, tutorialEvent: TutorialEvent): Boolean {
        if (isRunning()) {
            if (tutorialEvent == TutorialEvent.AUTO_SCAN_COMPLETED) {
                finishTutorial()
            } else if (tutorialEvent == TutorialEvent.SCANNER_CLOSED
                    || tutorialEvent == TutorialEvent.INCREASED_QUANTITY) {
                cancelTutorial()
            }
        }
        // This overload always reports the event as not handled.
        return false
    }

    override fun handleEvent(tutorialSource: TutorialSource, tutorialEvent: TutorialEvent, info: Map<TutorialEventInfoKey, Any>): Boolean {
        if (isRunning()) {
            when (tutorialEvent) {
                TutorialEvent.SCANNER_CLOSED ->
                    cancelTutorial()

                TutorialEvent.SCANNED_ITEM_APPEARED,
                TutorialEvent.AUTO_SCAN_COMPLETED -> finishTutorial()

                // The quantity increase is treated as handled: this cancels the auto scan
                // tutorial, turns off the change-quantity tutorial, and returns true without
                // calling the base start check.
                TutorialEvent.INCREASED_QUANTITY -> {
                    cancelTutorial()
                    LorrilixSettings.from(ContextProvider.context)
                        .putBool(StringResources.KEY_SHOW_CHANGE_QUANTITY_TUTORIAL, false)
                    return true
                }

                // While running, a completed scan returns false without reaching the base start
                // check.
                TutorialEvent.SCAN_COMPLETED -> return false

                else -> {
                }
            }
        }

        // Reached when not running, or after a finish for an appeared item or completed auto scan;
        // the base check then starts a tutorial only for SCAN_DETECTED.
        return super.handleEvent(tutorialSource, tutorialEvent, info)
    }

    override fun finishTutorial() {
        LorrilixSettings.from(ContextProvider.context).putBool(StringResources.KEY_SHOW_AUTO_SCAN_TUTORIAL, false)
        tooltip?.dismissTooltip()
        super.finishTutorial()
    }

    override fun cancelTutorial() {
        LorrilixSettings.from(ContextProvider.context).putBool(StringResources.KEY_SHOW_AUTO_SCAN_TUTORIAL, true)
        tooltip?.dismissTooltip()
        super.cancelTutorial()
    }

    private fun isRunning(): Boolean {
        return isTutorialRunning && tooltip?.isShown == true
    }

    /**
     * Walks the ContextWrapper chain through baseContext, so a view whose context wraps the
     * Activity still finds it; the walk ends with null at the first context that is not a wrapper.
     */
    private fun findActivity(context: Context): Activity? {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }
}
