/*
 * Forwards tutorial completion to the shared TutorialRepository instance, which stores the flag.
 */
package com.lorrilix.core.onboarding.tutorial

import androidx.lifecycle.ViewModel

open class TutorialViewModel : ViewModel(){

    fun onTutorialCompleted() {
        TutorialRepository.instance.setTutorialCompleted()
    }
}
