/*
 * Turns each ZipCodeSelectionState into updates of the zip code input views. Each path hides the
 * cursor, sets visibility states on the info and invalid messages, and fades the background
 * through the shared BackgroundFadeAnimator to the default, error or success drawable. Work that
 * has to wait for the fade runs in the animation's completion lambda: hiding the shimmer and, for
 * the two success states, calling the caller's Action. Each drawable is nullable and only animates
 * when present, so a null drawable also skips that deferred work.
 */
package zipcode.view

import android.graphics.drawable.Drawable
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.setVisibilityState
import app.res3.CommonStrings
import app.style.animation.BackgroundFadeAnimator
import com.facebook.shimmer.ShimmerFrameLayout
import ecom.market.AvailableEComMarkets
import de.mineto.app.style.R
import zipcode.viewmodel.ZipCodeSelectionViewModel

/**
 * Every render path shares this one animator. Each path passes it the background view, a target
 * drawable and a completion lambda.
 */
class ZipCodeStateRenderer(private val animations: BackgroundFadeAnimator) {

    /**
     * A null entry skips the fade for the states that use it. Its completion work is skipped too,
     * including shimmer hiding and success callbacks.
     */
    data class Drawables(
            val defaultStyle: Drawable?,
            val errorStyle: Drawable?,
            val successStyle: Drawable?
    )

    data class Views(
            val zipCodeInputMessage: TextView,
            val zipCodeInvalidMessage: TextView,
            val zipCodeEditText: EditText,
            val zipCodeBackground: ImageView,
            val zipCodeEditTextProgressContainer: ShimmerFrameLayout
    )

    /**
     * The delivery callback receives the service availability flag and the pickup markets. The
     * pickup callback receives only the markets. Both fire only after the success fade completes.
     */
    data class Action(
            val onDeliverySelectionAnimationDone: (Boolean, List<AvailableEComMarkets.PickupMarket>) -> Unit,
            val onPickupSelectionAnimationDone: (List<AvailableEComMarkets.PickupMarket>) -> Unit
    )

    /**
     * Loading and DeliveryInputGalviRiaCheckPending share the loading rendering. Error is drawn by
     * renderEmptyState with the generic error title.
     */
    fun render(state: ZipCodeSelectionViewModel.ZipCodeSelectionState,
               drawable: Drawables,
               views: Views,
               action: ZipCodeStateRenderer.Action) = when (state) {
        is ZipCodeSelectionViewModel.ZipCodeSelectionState.Input -> renderDefaultState(drawable, views)
        is ZipCodeSelectionViewModel.ZipCodeSelectionState.Loading -> renderLoadingState(drawable, views)
        is ZipCodeSelectionViewModel.ZipCodeSelectionState.DeliveryInputSuccess -> renderDeliverySelected(state, drawable, views, action)
        is ZipCodeSelectionViewModel.ZipCodeSelectionState.PickupInputSuccess -> renderPickupSelected(state, drawable, views, action)
        is ZipCodeSelectionViewModel.ZipCodeSelectionState.Error -> renderEmptyState(drawable, views)
        is ZipCodeSelectionViewModel.ZipCodeSelectionState.DeliveryInputGalviRiaCheckPending -> renderLoadingState(drawable, views)
        is ZipCodeSelectionViewModel.ZipCodeSelectionState.ZipCodeNotFound -> renderZipCodeError(drawable, views)
        is ZipCodeSelectionViewModel.ZipCodeSelectionState.NetworkErrorState -> renderNetworkError(drawable, views)
    }

    private fun renderDeliverySelected(
            state: ZipCodeSelectionViewModel.ZipCodeSelectionState.DeliveryInputSuccess,
            drawables: Drawables,
            views: Views,
            actions: Action
    ) {
        // The cursor is hidden in every state this renderer draws.
        views.zipCodeEditText.isCursorVisible = false

        views.zipCodeInputMessage.setVisibilityState(ClickModeDefault.instance)

        views.zipCodeInvalidMessage.setVisibilityState(ClickModeDebounce.instance)

        // The callback is deferred to the end of the fade. With a null successStyle,
        // onDeliverySelectionAnimationDone is never called and the shimmer stays as it was.
        drawables.successStyle?.let {
            animations.animateBackgroundChange(views.zipCodeBackground, it) {
                finishDeliverySelectionAnimation(views, actions, state)
            }
        }
    }

    private fun finishDeliverySelectionAnimation(
            views: Views,
            actions: Action,
            state: ZipCodeSelectionViewModel.ZipCodeSelectionState.DeliveryInputSuccess
    ) {
        views.zipCodeEditTextProgressContainer.hideShimmer()
        actions.onDeliverySelectionAnimationDone(state.isServiceAvailable, state.pickupMarkets)
    }

    private fun renderEmptyState(drawables: Drawables, views: Views) {
        views.zipCodeEditText.isCursorVisible = false

        drawables.errorStyle?.let {
            animations.animateBackgroundChange(views.zipCodeBackground, it) {
                finishEmptyStateAnimation(views)
            }
        }

        views.zipCodeInputMessage.setVisibilityState(ClickModeDebounce.instance)

        // The text is set before the visibility state is switched, so the message appears with the
        // right title.
        views.zipCodeInvalidMessage.text = views.zipCodeInvalidMessage.context.getString(CommonStrings.error_state_title)
        views.zipCodeInvalidMessage.setVisibilityState(ClickModeDefault.instance)
    }

    private fun finishEmptyStateAnimation(views: Views) {
        views.zipCodeEditTextProgressContainer.hideShimmer()
    }

    private fun renderDefaultState(drawables: Drawables, views: Views) {
        views.zipCodeEditText.isCursorVisible = false

        views.zipCodeInputMessage.setVisibilityState(ClickModeDefault.instance)

        views.zipCodeInvalidMessage.setVisibilityState(ClickModeDebounce.instance)

        drawables.defaultStyle?.let {
            animations.animateBackgroundChange(views.zipCodeBackground, it) {
                finishDefaultStateAnimation(views)
            }
        }
    }

    private fun finishDefaultStateAnimation(views: Views) {
        views.zipCodeEditTextProgressContainer.hideShimmer()
    }

    private fun renderLoadingState(
            drawables: Drawables,
            views: Views
    ) {
        views.zipCodeEditText.isCursorVisible = false

        views.zipCodeInputMessage.setVisibilityState(ClickModeDefault.instance)

        views.zipCodeInvalidMessage.setVisibilityState(ClickModeDebounce.instance)
        // Only this path starts the shimmer. It keeps running until a later state's completion
        // lambda calls hideShimmer, because the loading fade's own completion does nothing.
        views.zipCodeEditTextProgressContainer.showShimmer(true)

        drawables.defaultStyle?.let {
            // The animator needs a completion lambda. Loading has no follow-up work, so it passes
            // a no-op.
            animations.animateBackgroundChange(views.zipCodeBackground, it) { doNothing() }
        }
    }

    private fun doNothing() = Unit

    private fun renderNetworkError(drawables: Drawables, views: Views) {
        views.zipCodeEditText.isCursorVisible = false

        drawables.errorStyle?.let {
            animations.animateBackgroundChange(views.zipCodeBackground, it) {
                finishNetworkErrorAnimation(views)
            }
        }

        views.zipCodeInputMessage.setVisibilityState(ClickModeDebounce.instance)

        // This path differs from renderEmptyState and renderZipCodeError only in its title. The
        // title comes from the style module's R.string rather than CommonStrings.
        views.zipCodeInvalidMessage.text = views.zipCodeInvalidMessage.context.getString(R.string.network_error_state_title)
        views.zipCodeInvalidMessage.setVisibilityState(ClickModeDefault.instance)
    }

    private fun finishNetworkErrorAnimation(views: Views) {
        views.zipCodeEditTextProgressContainer.hideShimmer()
    }

    private fun renderPickupSelected(
            state: ZipCodeSelectionViewModel.ZipCodeSelectionState.PickupInputSuccess,
            drawables: Drawables,
            views: Views,
            actions: ZipCodeStateRenderer.Action
    ) {
        views.zipCodeEditText.isCursorVisible = false

        views.zipCodeInputMessage.setVisibilityState(ClickModeDefault.instance)

        views.zipCodeInvalidMessage.setVisibilityState(ClickModeDebounce.instance)

        drawables.successStyle?.let {
            // This mirrors renderDeliverySelected. The only difference is that completion reports
            // just the pickup markets.
            animations.animateBackgroundChange(views.zipCodeBackground, it, {
                finishPickupSelectionAnimation(views, actions, state)
            })
        }
    }

    private fun finishPickupSelectionAnimation(
            views: Views,
            actions: ZipCodeStateRenderer.Action,
            state: ZipCodeSelectionViewModel.ZipCodeSelectionState.PickupInputSuccess
    ) {
        views.zipCodeEditTextProgressContainer.hideShimmer()
        actions.onPickupSelectionAnimationDone(state.pickupMarkets)
    }

    private fun renderZipCodeError(drawables: Drawables, views: Views) {
        views.zipCodeEditText.isCursorVisible = false

        drawables.errorStyle?.let {
            animations.animateBackgroundChange(views.zipCodeBackground, it) {
                finishZipCodeErrorAnimation(views)
            }
        }

        views.zipCodeInputMessage.setVisibilityState(ClickModeDebounce.instance)

        // The not-found title replaces whatever text an earlier error state left in the shared
        // invalid message view.
        views.zipCodeInvalidMessage.text = views.zipCodeInvalidMessage.context.getString(CommonStrings.zip_code_not_found_title)
        views.zipCodeInvalidMessage.setVisibilityState(ClickModeDefault.instance)
    }

    private fun finishZipCodeErrorAnimation(views: Views) {
        views.zipCodeEditTextProgressContainer.hideShimmer()
    }
}
