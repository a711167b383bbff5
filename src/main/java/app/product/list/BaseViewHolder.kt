/*
 * Sealed common row holder type, so the adapter's holder `when` needs no else branch.
 */
package app.product.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

sealed class BaseViewHolder (view: View) : RecyclerView.ViewHolder(view)
