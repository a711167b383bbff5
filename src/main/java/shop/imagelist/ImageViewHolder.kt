/*
 * A plain holder for one image row that keeps only the inflated view.
 */
package shop.imagelist

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ImageViewHolder(
    view: View
) : RecyclerView.ViewHolder(view)
