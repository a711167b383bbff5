/*
 * Shows a tooltip above the scan button when a site becomes available and the persisted
 * open-scanner flag is true. The tutorial finishes, storing false, when the scan button is tapped
 * or the scanner opens. It is cancelled, keeping the flag true so the tooltip can show again, when
 * quantity is increased or the site detection state reports leaving the detected site. The tooltip
 * ignores touches, so finishTutorial and cancelTutorial are the only paths here that remove it.
 */
package com.mineto.digital.msco.core.tutorial.controller

import android.app.Activity
import android.view.View
import com.mineto.digital.msco.core.ApplicationLifecycleProvider
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.site.SiteDetectionState
import com.mineto.digital.msco.core.site.SiteRepositoryProvider
import com.mineto.digital.msco.core.support.PersistenceProvider
import com.mineto.digital.msco.core.support.ui.tooltip.Tooltip
import com.mineto.digital.msco.core.support.ui.tooltip.Tooltip.Position.ABOVE
import com.mineto.digital.msco.core.support.ui.tooltip.Tooltip.TouchDismissalMode.NEVER
import com.mineto.digital.msco.core.tutorial.TutorialEvent
import com.mineto.digital.msco.core.tutorial.TutorialEventInfoKey
import com.mineto.digital.msco.core.tutorial.TutorialSource

/**
 * The [OpenScannerTutorialController] implements the logic for the Open Scanner tutorial.
 */
class OpenScannerTutorialController : BaseTutorialController() {
    private var tooltip: Tooltip? = null
    /**
     * Never set back to false, so each controller instance registers at most one site observer on
     * the application lifecycle owner.
     */
    private var siteObserverAdded = false

    override fun shouldStartTutorial(event: TutorialEvent, info: Map<TutorialEventInfoKey, Any?>): Boolean {
        return (PersistenceProvider.instance.getBool(R.string.prefs_open_scanner_key, true) && event == TutorialEvent.SITE_AVAILABLE)
    }

    override fun startTutorial(event: TutorialEvent, info: Map<TutorialEventInfoKey, Any?>) {
        super.startTutorial(event, info)
        val key = TutorialEventInfoKey.SCAN_BUTTON

        // If no scan button View is supplied, no tooltip is shown and the site observer is not
        // registered on this call.
        if (info.containsKey(key) && info[key] is View) {
            val target = info[key] as View
            val activity = target.context as? Activity
            activity?.let {
                tooltip = Tooltip.Builder(it)
                        .anchorView(target)
                        .position(ABOVE)
                        .text(target.context.getString(R.string.sc_tutorial_open_scanner))
                        .showDuration(-1)
                        .touchDismissalMode(NEVER)
                        .hover(true)
                        .build().also { it.show() }
            }

            // Leaving the detected site cancels a running tutorial
            if (!siteObserverAdded) {
                // Set before observing, so a repeated start with a View never adds a second
                // observer.
                siteObserverAdded = true
                SiteRepositoryProvider.repository.siteDetectionState.observe(ApplicationLifecycleProvider.lifecycleOwner, {
                    // The isTutorialRunning check stops a site exit that happens after the
                    // tutorial finished from writing true back to the flag.
                    if (isTutorialRunning() && it is SiteDetectionState.ExitedDetectedSite) {
                        cancelTutorial()
                    }
                })
            }
        }
    }

    override fun handleEvent(tutorialSource: TutorialSource, tutorialEvent: TutorialEvent): Boolean {
        // Finishes even when the tutorial is not running, so a tap before it starts also stores
        // false and keeps it from ever showing.
        if (tutorialEvent == TutorialEvent.SCAN_BUTTON_TAPPED) {
            finishTutorial()
        }
        if (isTutorialRunning() && tutorialEvent == TutorialEvent.INCREASED_QUANTITY) {
            cancelTutorial()
        }
        return false
    }

    override fun handleEvent(tutorialSource: TutorialSource,
                             tutorialEvent: TutorialEvent,
                             info: Map<TutorialEventInfoKey, Any?>): Boolean {
        if (isTutorialRunning() && tutorialEvent == TutorialEvent.SCANNER_OPEN) {
            finishTutorial()
        }
        if (isTutorialRunning() && tutorialEvent == TutorialEvent.INCREASED_QUANTITY) {
            cancelTutorial()
        }
        return super.handleEvent(tutorialSource, tutorialEvent, info)
    }

    override fun resetTutorial() {
        PersistenceProvider.instance.putBool(R.string.prefs_open_scanner_key, true)
        super.resetTutorial()
    }

    override fun cancelTutorial() {
        PersistenceProvider.instance.putBool(R.string.prefs_open_scanner_key, true)
        tooltip?.dismissTooltip()
        super.cancelTutorial()
    }

    override fun finishTutorial() {
        PersistenceProvider.instance.putBool(R.string.prefs_open_scanner_key, false)
        tooltip?.dismissTooltip()
        // Clears the running state before the base call, so the isTutorialRunning checks in the
        // handlers see false straight away.
        setTutorialRunning(false)
        super.finishTutorial()
    }
}
