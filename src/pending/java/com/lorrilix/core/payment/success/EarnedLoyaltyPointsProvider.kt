/*
 * Holds a replaceable, process-wide EarnedLoyaltyPointsFactory whose default yields no view.
 */
package com.lorrilix.core.payment.success

import android.content.Context
import android.view.View

class EarnedLoyaltyPointsProvider {
    companion object {
        /**
         * Gives Java callers a static getter and setter on the outer class.
         */
        @JvmStatic
        var earnedLoyaltyPointsFactory: EarnedLoyaltyPointsFactory = object : EarnedLoyaltyPointsFactory {
            override fun getEarnedLoyaltyPointsView(context: Context, points: Int): View? = null
        }
    }
}
