package de.mineto.app.style.view.listitem.common.view

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Abstract [RecyclerView.ViewHolder] for specific implementation of the [ListItemView] classes
 */
abstract class ListItemViewHolder(val view: View) : RecyclerView.ViewHolder(view)
