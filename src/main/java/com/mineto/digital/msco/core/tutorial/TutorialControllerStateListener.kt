/*
 * Callbacks through which a controller reports that its tutorial started, completed or was
 * cancelled.
 */
package com.mineto.digital.msco.core.tutorial

import com.mineto.digital.msco.core.tutorial.controller.BaseTutorialController

interface TutorialControllerStateListener {

    fun tutorialControllerDidStartTutorial(controller: BaseTutorialController)

    fun tutorialControllerDidCompleteTutorial(controller: BaseTutorialController)

    fun tutorialControllerDidCancelTutorial(controller: BaseTutorialController)
}
