/*
 * Holds shared lazy-list item contents as composable lambdas with a LazyItemScope receiver, so
 * they can be passed directly as item content.
 */
package zenbevio

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.view.divider.HorizontalDivider
import de.mineto.app.style.composable.view.loading.LoadingIndicator
import spacer.EbonListSpacer

object EbonListComposables {

    /**
     * fillParentMaxWidth exists only inside LazyItemScope, which is why the lambdas need that
     * receiver.
     */
    val ListSpacer: @Composable LazyItemScope.() -> Unit =
        {
            EbonListSpacer(modifier = Modifier.fillParentMaxWidth())
        }

    val ListDivider: @Composable LazyItemScope.() -> Unit =
        {
            HorizontalDivider()
        }

    val LoadingIndicator: @Composable LazyItemScope.() -> Unit =
        {
            LoadingIndicator(modifier = Modifier.fillParentMaxWidth())
        }
}
