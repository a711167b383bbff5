/*
 * Holds a replaceable, process-wide tutorial content factory, defaulting to
 * DefaultTutorialContentFactory.
 */
package com.lorrilix.core.onboarding.tutorial

class TutorialContentFactoryProvider {

    companion object {

        @JvmStatic
        var factory: TutorialContentFactory = DefaultTutorialContentFactory()

    }

}
