/*
 * Singleton that routes tutorial events to at most one active tutorial controller at a time and
 * passes every event on to an EventRecorder. When an event arrives with info and no controller is
 * active, it activates the first controller, in priority order, that accepts the event, and
 * registers itself as that controller's listener. A cancel or complete callback from that
 * controller clears the slot again. The two-argument handleEvent never activates a controller; it
 * only forwards to one that is already active.
 */
package com.lorrilix.core.tutorial

import com.lorrilix.core.tutorial.controller.BaseTutorialController

class TutorialCoordinator private constructor(): TutorialEventListener, TutorialControllerStateListener {

    companion object {
        @JvmStatic
        var instance = TutorialCoordinator()
    }

    private var activeTutorialController: BaseTutorialController? = null
    private var eventRecorder = EventRecorder()
    /**
     * The list is read once, when the singleton is built, so replacing the factory's provider
     * later does not change this list.
     */
    private var prioritisedTutorialControllers: List<BaseTutorialController> = TutorialControllerProviderFactory.tutorialProvider.prioritisedTutorialControllers

    private fun activateTutorialControllerIfNecessary(tutorialEvent: TutorialEvent, info: Map<TutorialEventInfoKey, Any?>) {
        if (activeTutorialController != null) {
            return
        }
        // shouldStartTutorial is called on every controller, even after one has already accepted.
        val controllersThatWantActivation = tutorialControllersThatWantActivation(tutorialEvent, info)

        if (controllersThatWantActivation.isNotEmpty()) {
            activeTutorialController = controllersThatWantActivation.first()
            activeTutorialController?.addListener(this)
        }
    }

    private fun tutorialControllersThatWantActivation(event: TutorialEvent, info: Map<TutorialEventInfoKey, Any?>): List<BaseTutorialController> {
        val activeControllers = arrayListOf<BaseTutorialController>()
        for (tutorialController in prioritisedTutorialControllers) {
            if (tutorialController.shouldStartTutorial(event, info)) {
                activeControllers.add(tutorialController)
            }
        }
        return activeControllers
    }

    fun behaviourShouldActivate(tutorialEvent: TutorialEvent): Boolean {
        val activeTutorialController = activeTutorialController
        if (activeTutorialController != null) {
            // If the controller returns null, execution falls through to false.
            activeTutorialController.behaviourShouldActivate(tutorialEvent)?.also {
                return it
            }
        }
        return false
    }

    override fun handleEvent(tutorialSource: TutorialSource, tutorialEvent: TutorialEvent): Boolean {
        val controllerHandledEvent = activeTutorialController?.handleEvent(tutorialSource, tutorialEvent) ?: false
        // The recorder sees the event whether or not the controller handled it.
        eventRecorder.handleEvent(tutorialSource, tutorialEvent)
        return controllerHandledEvent
    }

    fun resetAllTutorials() {
        prioritisedTutorialControllers.forEach {
            it.resetTutorial()
        }
    }

    override fun tutorialControllerDidStartTutorial(controller: BaseTutorialController) {
        // Nothing to do when a tutorial starts
    }

    override fun tutorialControllerDidCancelTutorial(controller: BaseTutorialController) {
        // Callbacks from any controller other than the active one are ignored.
        if (controller == activeTutorialController) {
            controller.removeListener(this)
            activeTutorialController = null
        }
    }

    override fun tutorialControllerDidCompleteTutorial(controller: BaseTutorialController) {
        if (controller == activeTutorialController) {
            controller.removeListener(this)
            activeTutorialController = null
        }
    }

    override fun handleEvent(
            tutorialSource: TutorialSource,
            tutorialEvent: TutorialEvent,
            info: Map<TutorialEventInfoKey, Any?>
    ): Boolean {
        activateTutorialControllerIfNecessary(tutorialEvent, info)
        var handled = activeTutorialController?.handleEvent(tutorialSource, tutorialEvent, info) ?: false

        // Event could have deactivated the active tutorial-controller (eg completeStep())
        // but still we want the next tutorial-controller to handle the info (eg next step start, highlight etc)
        if (activeTutorialController == null) {
            // Only one handoff happens per event. In that case handled reflects the newly
            // activated controller, or false if no controller accepted.
            activateTutorialControllerIfNecessary(tutorialEvent, info)
            handled = activeTutorialController?.handleEvent(tutorialSource, tutorialEvent, info) ?: false
        }

        // The recorder runs last, after any controller switch.
        eventRecorder.handleEvent(tutorialSource, tutorialEvent, info)
        return handled
    }
}
