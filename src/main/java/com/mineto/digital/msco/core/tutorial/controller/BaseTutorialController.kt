/*
 * Shared base for tutorial controllers, turning tutorial events into start decisions and notifying
 * state listeners. Only the handleEvent overload with info can start a tutorial; it asks
 * shouldStartTutorial, sets the running flag and then calls startTutorial. Subclasses override the
 * hooks, and their overrides call back here to notify listeners.
 */
package com.mineto.digital.msco.core.tutorial.controller

import com.mineto.digital.msco.core.tutorial.TutorialControllerStateListener
import com.mineto.digital.msco.core.tutorial.TutorialEvent
import com.mineto.digital.msco.core.tutorial.TutorialEventInfoKey
import com.mineto.digital.msco.core.tutorial.TutorialEventListener
import com.mineto.digital.msco.core.tutorial.TutorialSource

open class BaseTutorialController : TutorialEventListener {

    /**
     * Listeners are notified in the order they were added, and adding one twice notifies it twice.
     */
    private val stateListeners: MutableList<TutorialControllerStateListener> = mutableListOf()
    private val behavioursDuringTutorial = mutableListOf<TutorialEvent>()
    private var isTutorialRunning = false

    override fun handleEvent(
        tutorialSource: TutorialSource,
        tutorialEvent: TutorialEvent
    ): Boolean = false

    override fun handleEvent(
        tutorialSource: TutorialSource,
        tutorialEvent: TutorialEvent,
        info: Map<TutorialEventInfoKey, Any?>
    ): Boolean {
        // Returns true only when a tutorial was started for this event.
        return startTutorialIfNeeded(tutorialEvent, info)
    }

    private fun startTutorialIfNeeded(
        event: TutorialEvent,
        info: Map<TutorialEventInfoKey, Any?>
    ): Boolean {
        if (shouldStartTutorial(event, info)) {
            // The flag is set before startTutorial, so an override that checks isTutorialRunning
            // inside startTutorial already sees true.
            setTutorialRunning(true)
            startTutorial(event, info)
            return true
        }

        return false
    }

    open fun shouldStartTutorial(
        event: TutorialEvent,
        info: Map<TutorialEventInfoKey, Any?>
    ): Boolean = false

    open fun startTutorial(
        event: TutorialEvent,
        info: Map<TutorialEventInfoKey, Any?>
    ) {
        stateListeners.map {
            it.tutorialControllerDidStartTutorial(this)
        }
    }

    open fun resetTutorial() {
        // Override if needed
    }

    /**
     * True only while the running flag is set and the event is in behavioursDuringTutorial; the
     * result is never null despite the nullable type.
     */
    fun behaviourShouldActivate(tutorialEvent: TutorialEvent): Boolean? =
        isTutorialRunning && behavioursDuringTutorial.any { it == tutorialEvent }

    open fun cancelTutorial() {
        stateListeners.map {
            it.tutorialControllerDidCancelTutorial(this)
        }
    }

    open fun finishTutorial() {
        stateListeners.map {
            it.tutorialControllerDidCompleteTutorial(this)
        }
    }

    fun addListener(listener: TutorialControllerStateListener) {
        stateListeners.add(listener)
    }

    fun removeListener(listener: TutorialControllerStateListener) {
        // Removes only the first matching entry if the listener was added more than once.
        stateListeners.remove(listener)
    }

    fun setTutorialRunning(running: Boolean) {
        isTutorialRunning = running
    }

    fun isTutorialRunning(): Boolean = isTutorialRunning
}
