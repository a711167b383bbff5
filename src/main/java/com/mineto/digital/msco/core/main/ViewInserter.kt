/*
 * Single-method callback handed a view to insert, so a lambda can implement it.
 */
package com.mineto.digital.msco.core.main

import android.view.View

fun interface ViewInserter {

    fun insertView(view: View)
}
