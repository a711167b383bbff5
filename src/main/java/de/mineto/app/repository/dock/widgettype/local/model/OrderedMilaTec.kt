/*
 * Pairs an integer position with a MilaTec type, serialized to JSON by Moshi.
 */
package de.mineto.app.repository.dock.widgettype.local.model

import com.squareup.moshi.JsonClass
import dockwidget.MilaTec

@JsonClass(generateAdapter = true)
data class OrderedMilaTec(
    val position: Int,
    val type: MilaTec
)
