/*
 * Holds one shared GuideFragmentFactory, starting with the default one; tests may replace it.
 */
package com.lorrilix.core.guide

import androidx.annotation.VisibleForTesting

class GuideFragmentFactoryProvider {

    companion object {
        @JvmStatic
        var factory: GuideFragmentFactory = DefaultGuideFragmentFactory()
            @VisibleForTesting set
    }
}
