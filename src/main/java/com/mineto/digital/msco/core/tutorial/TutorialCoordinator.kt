/*
 * Routes tutorial events to at most one active tutorial controller and passes every event on to an
 * EventRecorder. A controller is activated only through the info-carrying handleEvent: the first
 * controller, in provider order, whose shouldStartTutorial accepts the event. The coordinator then
 * listens to that controller and clears it when it reports completion or cancellation. The
 * controller list is read from the factory's provider when the singleton is built, so replacing
 * that provider later does not affect this instance.
 */
package com.mineto.digital.msco.core.tutorial

import com.mineto.digital.msco.core.tutorial.controller.BaseTutorialController

class TutorialCoordinator private constructor() : TutorialEventListener,
    TutorialControllerStateListener {

    private var activeTutorialController: BaseTutorialController? = null
    private var eventRecorder: EventRecorder = EventRecorder()
    private var prioritisedTutorialControllers: List<BaseTutorialController> =
        TutorialControllerProviderFactory.tutorialProvider.prioritisedTutorialControllers

    companion object {

        @JvmStatic
        var instance: TutorialCoordinator = TutorialCoordinator()
    }

    override fun handleEvent(tutorialSource: TutorialSource, tutorialEvent: TutorialEvent): Boolean {
        // This overload never activates a controller; without info, events reach only one that is
        // already active.
        var handleResult = activeTutorialController?.handleEvent(tutorialSource, tutorialEvent) ?: false
        eventRecorder.handleEvent(tutorialSource, tutorialEvent)
        return handleResult
    }

    override fun handleEvent(
        tutorialSource: TutorialSource,
        tutorialEvent: TutorialEvent,
        info: Map<TutorialEventInfoKey, Any?>
    ): Boolean {
        // The second activation covers a controller that completes or cancels while handling the
        // event and so clears itself via the listener callbacks. The next wanting controller then
        // gets the same event. The result is true if either controller handled it.
        activateTutorialControllerIfNecessary(tutorialEvent, info)
        var handleResult = activeTutorialController?.handleEvent(tutorialSource, tutorialEvent, info) ?: false
        if (activeTutorialController == null) {
            activateTutorialControllerIfNecessary(tutorialEvent, info)
            handleResult = (activeTutorialController?.handleEvent(tutorialSource, tutorialEvent, info) ?: false) || handleResult
        }
        // Recording runs after the controllers and regardless of whether the event was handled.
        eventRecorder.handleEvent(tutorialSource, tutorialEvent, info)
        return handleResult
    }

    private fun activateTutorialControllerIfNecessary(
        tutorialEvent: TutorialEvent,
        info: Map<TutorialEventInfoKey, Any?>
    ) {
        // An active controller blocks any other from starting until it completes or cancels.
        if (activeTutorialController != null) return
        val controllersThatWantActivation = tutorialControllersThatWantActivation(tutorialEvent, info)
        if (controllersThatWantActivation.isEmpty()) return
        activeTutorialController = controllersThatWantActivation.first()
        activeTutorialController?.addListener(this)
    }

    private fun tutorialControllersThatWantActivation(
        event: TutorialEvent,
        info: Map<TutorialEventInfoKey, Any?>
    ): List<BaseTutorialController> {
        // shouldStartTutorial is evaluated on every controller, although only the first match is
        // used.
        return prioritisedTutorialControllers.filter { it.shouldStartTutorial(event, info) }
    }

    fun behaviourShouldActivate(tutorialEvent: TutorialEvent): Boolean {
        // Returns false whenever no tutorial is active.
        return activeTutorialController?.behaviourShouldActivate(tutorialEvent) ?: false
    }

    override fun tutorialControllerDidStartTutorial(controller: BaseTutorialController) {
    }

    override fun tutorialControllerDidCompleteTutorial(controller: BaseTutorialController) {
        // Callbacks from a controller that is not the active one are ignored.
        if (controller == activeTutorialController) {
            controller.removeListener(this)
            activeTutorialController = null
        }
    }

    override fun tutorialControllerDidCancelTutorial(controller: BaseTutorialController) {
        if (controller == activeTutorialController) {
            controller.removeListener(this)
            activeTutorialController = null
        }
    }

    fun resetAllTutorials() {
        // Resets every controller in the list but leaves the active controller in place.
        prioritisedTutorialControllers.forEach { it.resetTutorial() }
    }
}
