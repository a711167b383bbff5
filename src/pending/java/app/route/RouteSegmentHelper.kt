/*
 * Sets the leading and trailing segment styles of a layer from its properties. An explicit leading
 * value wins. Otherwise a group layer's route children are laid out as 1 by n or n by 1, depending
 * on isCompact. A route child's trailing range is its rank by order among its siblings, unless the
 * parent's leading value has negative bounds.
 */
package app.route

import app.geometry.Offset
import app.nodes.FavoritesRemoteSource
import app.nodes.LayerStyleSettings
import app.nodes.getOrNull
import app.nodes.pageKeys
import app.segment.SegmentStyle
import kotlin.math.abs

/** True when the summed horizontal distances between neighbouring routes exceed the vertical ones. */
private fun isCompact(routes: List<LayerStyleSettings>): Boolean {
    // With fewer than two routes there is no spread to compare, so the layout counts as compact.
    if (routes.size < 2) return true
    // Sums the gaps between consecutive routes, so list order matters. With x 0,10,20 and y 0,1,1
    // the sum is (20,1), and 1 < 20 makes it compact.
    val boxes = routes
        .windowed(2)
        .map { (previous, next) ->
            Offset(
                abs(previous.position.offset.x() - next.position.offset.x()),
                abs(previous.position.offset.y() - next.position.offset.y()),
            )
        }
    val width = boxes.reduce { sum, box -> sum + box }
    return width.y() < width.x()
}

/** True when [layer] carries a leading or group value of its own. */
fun hasTransitInfo(layer: LayerStyleSettings): Boolean =
    layer.properties.getOrNull(pageKeys.leadingKey) != null || layer.properties.getOrNull(pageKeys.groupKey) != null

/**
 * True if either end or start is below zero.
 */
private fun FavoritesRemoteSource.hasNegativeBounds(): Boolean = end < 0 || start < 0

fun applyLeadingState(layer: LayerStyleSettings, segmentStyle: SegmentStyle) {
    // also is inline, so this return leaves applyLeadingState once a leading value is set.
    layer.properties.getOrNull(pageKeys.leadingKey)?.also {
        segmentStyle.setLeading(it.toInfo())
        return
    }
    val stops = mutableListOf<LayerStyleSettings>()
    // Only a group layer collects its children that carry a route key.
    if (layer.properties.getOrNull(pageKeys.groupKey) != null) {
        layer.children.forEach {
            val properties = it.properties
            if (properties.has(pageKeys.routeKey)) {
                stops.add(it)
            }
        }
    }
    // With no route children, any earlier leading style stays untouched.
    if (stops.isNotEmpty()) {
        val compact = isCompact(stops)
        segmentStyle.setLeading(
            SegmentStyle.Single.of(
                // compact routes fill the second dimension, otherwise the first
                if (compact) 1 else stops.size, if (compact) stops.size else 1,
                false,
                0,
            ),
        )
    }
}

fun applyTrailingState(layer: LayerStyleSettings, segmentStyle: SegmentStyle) {
    // The trailing value is looked up but not applied here.
    layer.properties.getOrNull(pageKeys.trailingKey)
    val parent = layer.parent ?: return
    if (parent.properties.getOrNull(pageKeys.groupKey) != null) {
        val leading = parent.properties.getOrNull(pageKeys.leadingKey)
        // A parent leading value with a negative start or end suppresses the trailing style.
        if (leading != null && leading.hasNegativeBounds()) return
        if (!layer.properties.has(pageKeys.routeKey)) return
        var index = 0
        val routes = mutableListOf<LayerStyleSettings>()
        parent.children.forEach {
            if (it.properties.has(pageKeys.routeKey)) {
                routes.add(it)
                // index counts siblings with a smaller order; for orders 3, 7 and 9 the layer with
                // 7 gets index 1.
                if (it.order.val_ < layer.order.val_) index++
            }
        }
        if (routes.isNotEmpty()) {
            val compact = isCompact(routes)
            segmentStyle.setTrailing(
                SegmentStyle.Range.of(
                    // the position counts along the second dimension when compact, otherwise along the first
                    if (compact) 0 else index,
                    1,
                    if (compact) index else 0,
                    1,
                    false,
                    layer.properties.readOr(pageKeys.routeKey) { false },
                ) ?: return,
            )
        }
    }
}

/**
 * end is passed first and start second.
 */
private fun FavoritesRemoteSource.toInfo(): SegmentStyle.Single =
    SegmentStyle.Single.of(end, start, false, 0)
