/*
 * Common base type for the basket row holders; it adds nothing to RecyclerView.ViewHolder.
 */
package app.basket.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseLineItemViewHolder(
    view: View,
) : RecyclerView.ViewHolder(view)
