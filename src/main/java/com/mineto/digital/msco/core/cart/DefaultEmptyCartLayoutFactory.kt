/*
 * Default factory that builds a DefaultEmptyCartLayout for the given context.
 */
package com.mineto.digital.msco.core.cart

import android.content.Context

internal class DefaultEmptyCartLayoutFactory : EmptyCartLayoutFactory {

    override fun createEmptyCartLayout(context: Context) = DefaultEmptyCartLayout(context)
}
