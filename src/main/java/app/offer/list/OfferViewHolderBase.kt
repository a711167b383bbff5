/*
 * A bare RecyclerView.ViewHolder that passes its root view to the superclass.
 */
package app.offer.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class OfferViewHolderBase(
    private val containerView: View
) : RecyclerView.ViewHolder(containerView)
