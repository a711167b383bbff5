/*
 * Holds one shared, replaceable TutorialControllerProvider in its companion object.
 */
package com.mineto.digital.msco.core.tutorial

class TutorialControllerProviderFactory {

    companion object {
        @JvmStatic
        var tutorialProvider: TutorialControllerProvider = TutorialControllerProvider()
    }
}
