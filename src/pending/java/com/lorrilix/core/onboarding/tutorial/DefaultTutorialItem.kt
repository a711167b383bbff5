/*
 * Wraps one TutorialItemContent as a tutorial page whose view is built only when init is called.
 */
package com.lorrilix.core.onboarding.tutorial

import android.content.Context
import android.view.View

class DefaultTutorialItem(private val mTutorialItemContent: TutorialItemContent) :
    TutorialItem() {

    private var mTutorialItemView: TutorialItemView? = null

    /**
     * The cast fails if this is read before init has run.
     */
    override val view: View get() = mTutorialItemView as View

    override fun init(context: Context) {
        mTutorialItemView = TutorialItemView(context).apply {
            populateView(mTutorialItemContent)
        }
    }

}
