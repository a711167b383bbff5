/*
 * Common sealed base that lets the category adapter switch exhaustively over its holders.
 */
package de.mineto.app.discovery.categories.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

sealed class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view)
