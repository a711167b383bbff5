/*
 * Receives tutorial events from a source, optionally with an info map, and returns whether the
 * event was handled.
 */
package com.mineto.digital.msco.core.tutorial

interface TutorialEventListener {

    fun handleEvent(tutorialSource: TutorialSource, tutorialEvent: TutorialEvent): Boolean

    fun handleEvent(
        tutorialSource: TutorialSource,
        tutorialEvent: TutorialEvent,
        info: Map<TutorialEventInfoKey, Any?>
    ): Boolean
}
