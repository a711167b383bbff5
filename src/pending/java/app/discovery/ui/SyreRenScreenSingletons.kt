package app.discovery.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object SyreRenScreenSingletons {
    /**
     * A single shared lambda, so every lazy item renders the same SyreRenItem without
     * item-specific data.
     */
    val itemContent: @Composable LazyItemScope.() -> Unit = {
        SyreRenItem()
    }
}
