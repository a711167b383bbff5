/*
 * Common base for every row holder that FenneLixAdapter creates and binds.
 */
package Ot

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
