/*
 * Points the user at the scan button with a tooltip once a site becomes available, and watches
 * site detection so the hint is withdrawn if the user leaves the site. The flag under
 * openScannerTutorialKey in LorrilixSettings decides eligibility. finishTutorial writes false,
 * while cancelTutorial and resetTutorial write true so the tutorial can start again on the next
 * SITE_AVAILABLE. startTutorial shows the tooltip and registers a site-state observer.
 * finishTutorial and cancelTutorial both dismiss that tooltip and unregister that observer, so
 * both are torn down on either path.
 */
package com.lorrilix.core.tutorial.controller

import android.app.Activity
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

class OpenScannerTutorialController : BaseTutorialController() {

    private var tooltip: Tooltip?  = null

    /**
     * Held so the same observer instance can be removed later; it is null when no observer is
     * registered.
     */
    private var siteStateObserver: Observer<SiteDetectionState>? = null

    private fun removeSiteStateObserver() {
        siteStateObserver?.let {
            SiteRepositoryProvider.getRepository().getSiteDetectionState().removeObserver(it)
        }
        // Clearing the field means a second call, such as a cancel after a finish, does nothing
        // further.
        siteStateObserver = null
    }

    override fun cancelTutorial() {
        LorrilixSettings
            .from(ContextProvider.getContext())
            .putBool(StringResources.openScannerTutorialKey, true)

        tooltip?.dismissTooltip()
        removeSiteStateObserver()

        super.cancelTutorial()
    }

    override fun finishTutorial() {
        LorrilixSettings
            .from(ContextProvider.getContext())
            .putBool(StringResources.openScannerTutorialKey, false)

        tooltip?.dismissTooltip()
        removeSiteStateObserver()
        // This is cleared before super.finishTutorial, so the observer and the running checks in
        // handleEvent treat the tutorial as ended from this point on.
        isTutorialRunning = false

        super.finishTutorial()
    }

    override fun handleEvent(tutorialSource: TutorialSource, tutorialEvent: TutorialEvent): Boolean {
        // A scan-button tap finishes the tutorial even when it is not running, which also stores
        // false so it will not start later.
        if (tutorialEvent == TutorialEvent.SCAN_BUTTON_TAPPED) {
            finishTutorial()
        }

        // Raising a quantity while the hint is up cancels it. The flag stays true, so the hint
        // returns on the next SITE_AVAILABLE.
        if (isTutorialRunning && tutorialEvent == TutorialEvent.INCREASED_QUANTITY) {
            cancelTutorial()
        }

        return false
    }

    override fun resetTutorial() {
        LorrilixSettings
            .from(ContextProvider.getContext())
            .putBool(StringResources.openScannerTutorialKey, true)

        super.resetTutorial()
    }

    override fun shouldStartTutorial(event: TutorialEvent, info: Map<TutorialEventInfoKey, Any>): Boolean {
        val isOpenScannerTutorialEnabled = LorrilixSettings
            .from(ContextProvider.getContext())
            .getBool(StringResources.openScannerTutorialKey, true)

        // The default of true keeps the tutorial eligible until finishTutorial first stores false.
        return isOpenScannerTutorialEnabled &&
            event == TutorialEvent.SITE_AVAILABLE
    }

    override fun startTutorial(event: TutorialEvent, info: Map<TutorialEventInfoKey, Any>) {
        super.startTutorial(event, info)

        // Without a View under SCAN_BUTTON, neither the tooltip nor the site observer is set up.
        if (
            info.containsKey(TutorialEventInfoKey.SCAN_BUTTON) &&
            info[TutorialEventInfoKey.SCAN_BUTTON] is View) {

            val anchor = info[TutorialEventInfoKey.SCAN_BUTTON] as View
            val activity = anchor.context as? Activity

            if (activity != null) {
                // The NEVER touch-dismissal mode differs from the ALL_TOUCHES used by the other
                // controllers. This tooltip is removed through dismissTooltip in finishTutorial or
                // cancelTutorial.
                tooltip = Tooltip.Builder(activity)
                    .anchorView(anchor)
                    .position(Tooltip.Position.ABOVE)
                    .text(anchor.context.getString(StringResources.openScannerTooltipText))
                    .showDuration(-1L)
                    .touchDismissalMode(Tooltip.TouchDismissalMode.NEVER)
                    .hover(true)
                    .build()
                tooltip?.show()
            }

            // The observer is bound to the process lifecycle, so it outlives this start and is
            // removed when the tutorial finishes or is cancelled. The running check stops it from
            // cancelling after the tutorial has ended. Leaving the
            // detected site cancels, so the tutorial stays eligible.
            removeSiteStateObserver()
            // Any earlier observer was removed just above, so a repeated start does not leave two
            // observers registered.
            val observer = object: Observer<SiteDetectionState> {
                    override fun onChanged(state: SiteDetectionState) {
                        if (!isTutorialRunning) {
                            return
                        }

                        if (state is SiteDetectionState.ExitedDetectedSite) {
                            cancelTutorial()
                        }
                    }
                }
            siteStateObserver = observer
            SiteRepositoryProvider.getRepository().getSiteDetectionState()
                .observe(ProcessLifecycleOwner.get(), observer)
        }
    }

    override fun handleEvent(
        tutorialSource: TutorialSource,
        tutorialEvent: TutorialEvent,
        info: Map<TutorialEventInfoKey, Any>): Boolean {

        // Opening the scanner while the tutorial is running counts as completion and stores false.
        // The base handling still runs afterwards.
        if (isTutorialRunning && tutorialEvent == TutorialEvent.SCANNER_OPEN) {
            finishTutorial()
        }

        if (isTutorialRunning && tutorialEvent == TutorialEvent.INCREASED_QUANTITY) {
            cancelTutorial()
        }

        return super.handleEvent(tutorialSource, tutorialEvent, info)
    }
}
