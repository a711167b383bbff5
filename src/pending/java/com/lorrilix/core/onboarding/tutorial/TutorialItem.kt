/*
 * Abstract tutorial page whose init must run before its view is read.
 */
package com.lorrilix.core.onboarding.tutorial

import android.content.Context
import android.view.View
import java.io.Serializable

abstract class TutorialItem: Serializable {


    abstract val view: View

    abstract fun init(context: Context)




}
