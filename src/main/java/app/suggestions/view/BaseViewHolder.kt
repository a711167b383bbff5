/*
 * Shared base holder for both suggestion row types the adapter creates.
 */
package app.suggestions.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val rootView = view
}
