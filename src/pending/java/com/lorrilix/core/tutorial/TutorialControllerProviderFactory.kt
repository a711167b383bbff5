/*
 * Holds the shared TutorialControllerProvider that TutorialCoordinator reads while it is being
 * constructed.
 */
package com.lorrilix.core.tutorial

class TutorialControllerProviderFactory {

    companion object {
        @JvmStatic
        var tutorialProvider: TutorialControllerProvider = TutorialControllerProvider()
    }
}
