/*
 * Callback the footer uses to have its host start an activity.
 */
package com.lorrilix.core.cart.footer

import android.content.Intent

interface CartFooterListener {

    fun cartFooterRequestsActivityPresentation(intent: Intent)
}
