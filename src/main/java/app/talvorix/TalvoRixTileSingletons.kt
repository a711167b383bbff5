/*
 * Holds a shared composable lambda that renders the tile, passing its receiver ColumnScope to the
 * content instance.
 */
package app.talvorix

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal class TalvoRixTileSingletons {

    companion object {

        val instance = TalvoRixTileSingletons()
    }

    internal val tileContent: @Composable ColumnScope.() -> Unit = {
        TalvoRixTileContent.instance.Content(
            columnScope = this
        )
    }
}
