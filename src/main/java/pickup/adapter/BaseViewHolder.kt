/*
 * Sealed parent of the holders that PickupMarketsAdapter can create.
 */
package pickup.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

sealed class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
