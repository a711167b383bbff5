/*
 * Forms the shared base of the tutorial controllers: it holds the running flag, decides from
 * incoming events when to start a tutorial, and notifies state listeners of start, cancel and
 * completion. The info-carrying handleEvent asks shouldStartTutorial and, on true, sets
 * isTutorialRunning before calling startTutorial, so overrides already see the flag set.
 * Subclasses call super in start, cancel and finish to reach the listeners. Nothing in this class
 * sets isTutorialRunning back to false.
 */
package com.lorrilix.core.tutorial.controller

import com.lorrilix.core.tutorial.TutorialControllerStateListener
import com.lorrilix.core.tutorial.TutorialEvent
import com.lorrilix.core.tutorial.TutorialEventInfoKey
import com.lorrilix.core.tutorial.TutorialEventListener
import com.lorrilix.core.tutorial.TutorialSource

open class BaseTutorialController : TutorialEventListener {
    private val stateListeners = ArrayList<TutorialControllerStateListener>()

    private val behavioursDuringTutorial = ArrayList<TutorialEvent>()

    /**
     * Public and mutable; set to true only by startTutorialIfNeeded in this class.
     */
    var isTutorialRunning = false

    fun addListener(listener: TutorialControllerStateListener) {
        stateListeners.add(listener)
    }

    fun removeListener(listener: TutorialControllerStateListener) {
        stateListeners.remove(listener)
    }

    open fun startTutorial(event: TutorialEvent, info: Map<TutorialEventInfoKey, Any>) {
        // Listeners are called in the order they were added; since the loop iterates the ArrayList
        // directly, a callback must not add or remove listeners.
        for (listener in stateListeners) {
            listener.tutorialControllerDidStartTutorial(this)
        }
    }

    open fun cancelTutorial() {
        for (listener in stateListeners) {
            listener.tutorialControllerDidCancelTutorial(this)
        }
    }

    open fun finishTutorial() {
        for (listener in stateListeners) {
            listener.tutorialControllerDidCompleteTutorial(this)
        }
    }

    open fun resetTutorial() {
    }

    open fun shouldStartTutorial(event: TutorialEvent, info: Map<TutorialEventInfoKey, Any>): Boolean {
        // The default never starts a tutorial.
        return false
    }

    private fun startTutorialIfNeeded(event: TutorialEvent, info: Map<TutorialEventInfoKey, Any>): Boolean {
        if (shouldStartTutorial(event, info)) {
            isTutorialRunning = true
            startTutorial(event, info)
            return true
        }

        return false
    }

    override fun handleEvent(tutorialSource: TutorialSource, tutorialEvent: TutorialEvent): Boolean {
        // Events without info never start a tutorial here.
        return false
    }

    override fun handleEvent(tutorialSource: TutorialSource, tutorialEvent: TutorialEvent, info: Map<TutorialEventInfoKey, Any>): Boolean {
        // Returns true only when this call started a tutorial.
        return startTutorialIfNeeded(tutorialEvent, info)
    }

    fun behaviourShouldActivate(tutorialEvent: TutorialEvent): Boolean? {
        return isTutorialRunning && behavioursDuringTutorial.contains(tutorialEvent)
    }
}
