/*
 * Reads and writes a persisted tutorial-completed flag in LorrilixSettings, using the context from
 * ContextProvider; the flag defaults to false.
 */
package com.lorrilix.core.onboarding.tutorial

import com.lorrilix.core.support.preference.LorrilixSettings
import com.lorrilix.util.util.ContextProvider
import res.R

class TutorialRepository private constructor(){

    companion object {
        @JvmStatic
        var instance: TutorialRepository = TutorialRepository()
    }

    /**
     * False until setTutorialCompleted has run.
     */
    fun isTutorialCompleted() = LorrilixSettings.from(ContextProvider.getContext()).getBool(
        R.string.pref_tutorial_completed, false)

    fun setTutorialCompleted() {
        LorrilixSettings.from(ContextProvider.getContext()).putBool(R.string.pref_tutorial_completed, true)
    }

}
