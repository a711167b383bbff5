/*
 * A shared base type that lets the adapter hold both header and recipe holders.
 */
package app.bookmarks.ui3

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class RecipeBookmarksViewHolder(view: View) : RecyclerView.ViewHolder(view)
