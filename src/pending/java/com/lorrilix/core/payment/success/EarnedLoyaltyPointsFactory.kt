package com.lorrilix.core.payment.success

import android.content.Context
import android.view.View

/**
 * Factory interface for creating a view for the loyalty points a user earned.
 */
interface EarnedLoyaltyPointsFactory {
    /**
     * May return null; the default factory always does.
     */
    fun getEarnedLoyaltyPointsView(context: Context, points: Int): View?
}
