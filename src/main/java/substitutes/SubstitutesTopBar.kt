package substitutes

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.substitutes.model.SubstitutesState
import de.mineto.app.style.composable.view.topbar.ModalTopBar
import resources.StringIds

/**
 * The substitutes screen's top bar: its close button asks through the exit dialog, or, when the
 * screen shows its error (no pages), closes the screen.
 */
@Composable
internal fun SubstitutesTopBar(
    state: SubstitutesState,
    @Suppress("UNUSED_PARAMETER") pagerState: PagerState,
    showExitDialog: () -> Unit,
    onClose: () -> Unit,
) {
    ModalTopBar(
        title = stringResource(StringIds.SUBSTITUTES_TITLE),
        onNavigationBackClick = { if (state.error != null) onClose() else showExitDialog() },
    )
}
