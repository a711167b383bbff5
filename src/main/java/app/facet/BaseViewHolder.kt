/*
 * Sealed base for view holders, so all subclasses must share this package and module.
 */
package app.facet

import android.view.View
import androidx.recyclerview.widget.RecyclerView

sealed class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
