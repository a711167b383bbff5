package dock.widget.adapter

import androidx.recyclerview.widget.DiffUtil
import dockwidget.MilaTec as DockWidgetType

/**
 * The dock's widgets are enum constants: one constant is one widget, and it carries no content of
 * its own that could change.
 */
object WidgetDiffCallback : DiffUtil.ItemCallback<DockWidgetType>() {

    override fun areItemsTheSame(oldItem: DockWidgetType, newItem: DockWidgetType): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: DockWidgetType, newItem: DockWidgetType): Boolean = oldItem == newItem
}
