/*
 * Defines do-nothing composable slots with a ColumnScope receiver, to pass where a top bar expects
 * column content but none should appear.
 */
package de.mineto.app.style.composable.view.topbar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

// Empty content slots
internal val roundedPrimaryTopBarEmptyContent: @Composable ColumnScope.() -> Unit = {}

internal val simpleTopBarEmptyContent: @Composable ColumnScope.() -> Unit = {}
