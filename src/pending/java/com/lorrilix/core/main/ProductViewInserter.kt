/*
 * Adds and removes product item views in a container the host chooses.
 */
package com.lorrilix.core.main

import android.view.View

interface ProductViewInserter {

    fun addProductItemView(view: View)

    fun removeProductItemView(view: View)
}
