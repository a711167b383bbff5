/*
 * Callbacks a tutorial controller sends to its listeners. TutorialCoordinator uses the cancel and
 * complete callbacks to free its active slot.
 */
package com.lorrilix.core.tutorial

import com.lorrilix.core.tutorial.controller.BaseTutorialController

interface TutorialControllerStateListener {

    fun tutorialControllerDidStartTutorial(controller: BaseTutorialController)
    fun tutorialControllerDidCancelTutorial(controller: BaseTutorialController)
    fun tutorialControllerDidCompleteTutorial(controller: BaseTutorialController)
}
