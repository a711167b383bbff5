/*
 * Contract for home section views: each gets its data through setParam, exposes an id and click
 * listener, and can drop its top margin.
 */
package com.lorrilix.core.home.content

import com.lorrilix.core.home.content.product.HomeContentItemListener
import com.lorrilix.core.networking.home.param.HomeParam

interface HomeContentView {

    var homeContentItemListener: HomeContentItemListener?
    var id: String?

    fun setParam(homeParam: HomeParam)

    fun removeTopMargin()
}
