/*
 * Sealed base class, so the adapter's when over holder types covers a closed set.
 */
package marketsearch

import android.view.View
import androidx.recyclerview.widget.RecyclerView

sealed class SearchViewHolder(view: View) : RecyclerView.ViewHolder(view)
