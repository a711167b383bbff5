package app.bonus.redeem

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.background
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.ime
import androidx.compose.ui.unit.Dp
import android.graphics.Rect
import android.view.ViewTreeObserver
import bonus.redeem.IxreLioActions
import bonus.redeem.IxreLioState
import de.mineto.app.style.composable.view.spacer.VerticalSpacer

/**
 * Renders [showButtons] followed by a spacer that animates in height to match the
 * currently open IME, so the buttons stick right above the keyboard instead of
 * being covered by it.
 */
@Composable
fun RedeemButtonsWithKeyboardSpacer(
    state: IxreLioState.Content,
    actions: IxreLioActions,
    compact: Boolean,
) {
    // The IME inset only seeds the initial height; afterwards a layout
    // listener tracks the keyboard height.
    val insetsBottomPadding =
        WindowInsets.ime
            .asPaddingValues()
            .calculateBottomPadding()

    // Animating over 300 ms lets the spacer grow and shrink smoothly instead of jumping with each
    // layout pass.
    val keyboardPaddingBottom =
        animateDpAsState(
            targetValue = rememberKeyboardHeight(insetsBottomPadding).value,
            animationSpec = tween(durationMillis = 300),
            label = "keyboardHeight",
        )

    Column {
        showButtons(
            state = state,
            actions = actions,
            compact = compact,
        )

        VerticalSpacer(
            height = keyboardPaddingBottom.value,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(color = MaterialTheme.colorScheme.background),
        )
    }
}

/**
 * Registers a global layout listener that derives the keyboard height from the
 * visible window frame, starting at [initialHeight].
 */
@Composable
private fun rememberKeyboardHeight(initialHeight: Dp): State<Dp> {
    // Without keys, remember uses initialHeight only on the first composition, and later inset
    // values are ignored here.
    val currentHeight = remember { mutableStateOf(initialHeight) }
    val view = LocalView.current
    val density = LocalDensity.current

    // Keyed on the view: if the view changes, the old listener is removed and a new one is
    // registered.
    DisposableEffect(view) {
        val listener =
            ViewTreeObserver.OnGlobalLayoutListener {
                val rect = Rect()
                view.getWindowVisibleDisplayFrame(rect)
                val screenHeight = view.rootView.height
                // Everything below the visible frame counts as keyboard height. For example, a
                // 2400 px root and a visible bottom of 1600 give 800 px, which is 400 dp at
                // density 2.
                val keypadHeight = screenHeight - rect.bottom
                with(density) {
                    currentHeight.value = keypadHeight.toDp()
                }
            }

        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        // Returning the handle removes the listener on dispose, so it never outlives the effect.
        LayoutListenerHandle(view, listener)
    }

    return currentHeight
}
