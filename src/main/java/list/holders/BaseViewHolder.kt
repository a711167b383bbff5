/*
 * Sealed root for some of the list's view holders, so its subclasses must be declared in the same
 * module and package.
 */
package list.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

sealed class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
