/*
 * Callbacks for taps on a home content product item or a link.
 */
package com.lorrilix.core.home.content.product

import com.lorrilix.core.ui_datamodel.UIProduct

interface HomeContentItemListener {
    fun onItemClick(uiProduct: UIProduct)
    fun onURLClick(title: String?, url: String)
}
