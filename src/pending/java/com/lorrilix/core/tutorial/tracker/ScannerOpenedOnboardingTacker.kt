/*
 * Tracks while the seamless-feature-informed setting is true, which is its default, and on a
 * scan-button tap writes that setting to false, so later wantsToTrackEvents calls return false;
 * processEvent always returns false.
 */
package com.lorrilix.core.tutorial.tracker

import com.lorrilix.core.support.preference.LorrilixSettings
import com.lorrilix.core.tutorial.TutorialEvent
import com.lorrilix.util.util.ContextProvider
import resources.StringResources

class ScannerOpenedOnboardingTacker : BaseOnboardingTracker() {
    override fun processEvent(event: TutorialEvent): Boolean {
        if (event === TutorialEvent.SCAN_BUTTON_TAPPED) {
            LorrilixSettings.from(ContextProvider.getContext()).putBool(StringResources.STATUS_USER_IS_INFORMED_ABOUT_SEAMLESS_FEATURE, false)
        }
        return false
    }

    override fun wantsToTrackEvents(): Boolean {
        return LorrilixSettings.from(
            ContextProvider.getContext()
        ).getBool(StringResources.STATUS_USER_IS_INFORMED_ABOUT_SEAMLESS_FEATURE, true)
    }
}
