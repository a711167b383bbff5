/*
 * Supplies every BonusBadgeStyle entry, in declaration order, as a preview parameter.
 */
package de.mineto.app.style.composable.view.badge

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class BonusBadgeStylePreviewParameterProvider : PreviewParameterProvider<BonusBadgeStyle> {
    override val values = BonusBadgeStyle.entries.asSequence()
}
