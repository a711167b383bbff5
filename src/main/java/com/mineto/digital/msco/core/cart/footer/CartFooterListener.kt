/*
 * Lets a footer ask its host to present an activity for an intent.
 */
package com.mineto.digital.msco.core.cart.footer

import android.content.Intent

interface CartFooterListener {

    fun cartFooterRequestsActivityPresentation(intent: Intent)
}
