/*
 * Shows a tooltip above the scan frame that explains automatic scanning, starting on SCAN_DETECTED
 * while a persisted flag allows it. A completed auto scan or an item appearing finishes it and
 * stores the flag as false. Closing the scanner, raising the quantity or leaving the detected site
 * cancels it and stores the flag as true, so it can return. Events reach the base class only when
 * no tooltip is running or the event is not handled here. The base class then may call
 * startTutorial, which registers a site-state observer once per instance.
 */
package com.mineto.digital.msco.core.tutorial.controller

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import com.mineto.digital.msco.core.ApplicationLifecycleProvider
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.site.SiteDetectionState
import com.mineto.digital.msco.core.site.SiteRepositoryProvider
import com.mineto.digital.msco.core.support.PersistenceProvider
import com.mineto.digital.msco.core.support.ui.tooltip.Tooltip
import com.mineto.digital.msco.core.tutorial.TutorialEvent
import com.mineto.digital.msco.core.tutorial.TutorialEventInfoKey
import com.mineto.digital.msco.core.tutorial.TutorialEventInfoKey.SCAN_FRAME
import com.mineto.digital.msco.core.tutorial.TutorialSource

internal class AutoScanTutorialController : BaseTutorialController() {

    private var tooltip: Tooltip? = null

    /**
     * The LiveData observer is bound to the application lifecycle owner, so without this flag each
     * start would add a further observer.
     */
    private var siteObserverAdded = false

    /**
     * Unlike the overload with info, INCREASED_QUANTITY here only cancels and leaves the
     * change-quantity flag untouched.
     */
    override fun handleEvent(tutorialSource: TutorialSource, tutorialEvent: TutorialEvent): Boolean {
        if (isRunning()) {
            if (tutorialEvent == TutorialEvent.AUTO_SCAN_COMPLETED) {
                finishTutorial()
            } else if (tutorialEvent == TutorialEvent.SCANNER_CLOSED || tutorialEvent == TutorialEvent.INCREASED_QUANTITY) {
                cancelTutorial()
            }
        }
        return false
    }

    override fun handleEvent(tutorialSource: TutorialSource, tutorialEvent: TutorialEvent, info: Map<TutorialEventInfoKey, Any?>): Boolean {
        if (isRunning()) {
            when (tutorialEvent) {
                TutorialEvent.SCANNER_CLOSED -> cancelTutorial()
                TutorialEvent.INCREASED_QUANTITY -> {
                    cancelTutorial()
                    // Raising the quantity during this tooltip also turns off the change-quantity
                    // tutorial. Returning true skips the base class, so no new start is tried for
                    // this event.
                    PersistenceProvider.instance.putBool(
                        R.string.prefs_change_quantity_key, false
                    )
                    return true
                }
                // Returns without reaching the base class, so a running tooltip stays open and no
                // start is tried.
                TutorialEvent.SCAN_COMPLETED -> return false
                TutorialEvent.SCANNED_ITEM_APPEARED -> finishTutorial()
                TutorialEvent.AUTO_SCAN_COMPLETED -> finishTutorial()
                else -> {
                    // ignore
                }
            }
        }

        // Reached when nothing is running or the event is not handled above. The base class may
        // then start the tooltip, but only on SCAN_DETECTED.
        return super.handleEvent(tutorialSource, tutorialEvent, info)
    }

    private fun isRunning(): Boolean {
        return isTutorialRunning() && tooltip?.isShown() == true
    }

    override fun cancelTutorial() {
        // True in this preference means the tooltip may show again; cancel and reset write true,
        // and finish writes false.
        PersistenceProvider.instance.putBool(R.string.prefs_auto_scan_key, true)
        tooltip?.dismissTooltip()
        super.cancelTutorial()
    }

    override fun finishTutorial() {
        PersistenceProvider.instance.putBool(R.string.prefs_auto_scan_key, false)
        tooltip?.dismissTooltip()
        super.finishTutorial()
    }

    override fun resetTutorial() {
        PersistenceProvider.instance.putBool(R.string.prefs_auto_scan_key, true)
        super.resetTutorial()
    }

    /**
     * For example, SCAN_DETECTED with no stored value (default true) and no visible tooltip starts
     * it; once finishTutorial stores false, no event starts it again until resetTutorial.
     */
    override fun shouldStartTutorial(event: TutorialEvent, info: Map<TutorialEventInfoKey, Any?>): Boolean =
        !isRunning() &&
        PersistenceProvider.instance.getBool(R.string.prefs_auto_scan_key, true) &&
        event == TutorialEvent.SCAN_DETECTED

    override fun startTutorial(event: TutorialEvent, info: Map<TutorialEventInfoKey, Any?>) {
        super.startTutorial(event, info)

        // The context of a view can be a wrapper around the Activity, so it is unwrapped with
        // findActivity instead of a plain cast.
        val activity = (info[SCAN_FRAME] as? View)?.let { findActivity(it.context) }
        if (activity == null) {
            // The base class has already sent the start notice, so listeners now get a cancel, and
            // the flag stays true for a later try.
            cancelTutorial()
            return
        }

        info[SCAN_FRAME]?.let {
            (it as? View)?.let { view ->
                activity.let {
                    tooltip = Tooltip.Builder(it)
                        .anchorView(view)
                        .position(Tooltip.Position.ABOVE)
                        .text(view.context.getString(R.string.sc_tutorial_auto_scan))
                        .showDuration(-1L)
                        .touchDismissalMode(Tooltip.TouchDismissalMode.NEVER)
                        .hover(true)
                        .build()
                    tooltip?.show()
                }

                // The observer cancels only while the tooltip is running and only on
                // ExitedDetectedSite; other site states leave it open.
                if (!siteObserverAdded) {
                    siteObserverAdded = true
                    SiteRepositoryProvider.repository.siteDetectionState
                        .observe(ApplicationLifecycleProvider.lifecycleOwner) {
                            if (isRunning() && it is SiteDetectionState.ExitedDetectedSite) {
                                cancelTutorial()
                            }
                        }
                }
            }
        }
    }

    private fun findActivity(context: Context): Activity? {
        var current: Context? = context
        // Every Activity is a ContextWrapper, so the loop checks each layer and stops at the first
        // context that is not a wrapper, returning null.
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }
}
