/*
 * Default GuideFragmentFactory, which GuideFragmentFactoryProvider installs as its initial
 * factory.
 */
package com.lorrilix.core.guide

import com.lorrilix.core.support.BaseFragment

class DefaultGuideFragmentFactory : GuideFragmentFactory {

    override fun getFragment(): BaseFragment {
        TODO("Not yet implemented")
    }
}
