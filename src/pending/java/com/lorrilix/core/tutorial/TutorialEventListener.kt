/*
 * The contract TutorialCoordinator and EventRecorder share for receiving tutorial events, with or
 * without an info map.
 */
package com.lorrilix.core.tutorial

interface TutorialEventListener {

    fun handleEvent(tutorialSource: TutorialSource, tutorialEvent: TutorialEvent): Boolean
    fun handleEvent(tutorialSource: TutorialSource, tutorialEvent: TutorialEvent, info: Map<TutorialEventInfoKey, Any?>): Boolean
}
