/*
 * Places a given view into a host layout; each implementation decides where.
 */
package com.lorrilix.core.main

import android.view.View

interface ViewInserter {

    fun insertView(view: View)
}
