package com.mineto.digital.msco.core.views.discrete_scrollview.transform

import android.view.View

/**
 * Changes an item's look by its distance from the centre: position 0 is the centred item, -1 and
 * 1 its neighbours.
 */
interface DiscreteScrollItemTransformer {
    fun transformItem(item: View?, position: Float)
}
