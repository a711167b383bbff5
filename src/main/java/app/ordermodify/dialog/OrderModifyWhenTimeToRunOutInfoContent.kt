/*
 * Renders a dialog body chosen from the current order-modify state. A network-error state shows
 * only a centered error view with a suspend retry. Any other state, null included, shows an info
 * image, title and text, followed by either a progress indicator or a start button. An
 * instantiate-error state also reports back through the actions callback from a LaunchedEffect,
 * while the info content stays visible. All reactions leave through the actions object, and the
 * only local state is the remembered scroll position and retry lambda.
 */
package app.ordermodify.dialog

import brirevex.BrireVexDialogActions
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ordermodify.view.OrderModifyInfoDialogContentView
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.primary.PrimaryButton
import de.mineto.app.style.composable.view.errorview.ActionType
import de.mineto.app.style.composable.view.errorview.contextual.NetworkErrorView
import model.ActivityState
import app.resources.DrawableIds
import ordermodify.OrderModifyViewModel.OrderModifyState
import ordermodify.OrderModifyViewModel.OrderModifyState.InstantiateOrderModifyError as InstantiateErrorState
import ordermodify.OrderModifyViewModel.OrderModifyState.ShowOrderModifyLoading as LoadingState
import ordermodify.OrderModifyViewModel.OrderModifyState.InstantiateOrderModifyNetworkError as NetworkErrorState
import ordermodify.StringResourceIds

@Composable
internal fun OrderModifyWhenTimeToRunOutInfoContent(
    state: ActivityState,
    orderModifyState: OrderModifyState?,
    actions: BrireVexDialogActions,
) {
    // This is recomputed on every recomposition: ShowOrderModifyLoading gives true and the
    // indicator, while null or any other state gives false and the button.
    val isLoadingDisabledActions = orderModifyState is LoadingState

    // This runs as an effect, once each time the state becomes InstantiateErrorState.
    if (orderModifyState is InstantiateErrorState) {
        // Keying on the state instance means recomposition with the same error does not call the
        // action again. A new, unequal error instance restarts the effect, and leaving the error
        // state removes the effect from composition.
        LaunchedEffect(orderModifyState) {
            actions.onInstantiateOrderModifyError()
        }
    }

    Column(
        modifier = Modifier
            .background(AppColors.background)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The network-error check comes first, so in that state the info content and button are
        // not shown at all.
        if (orderModifyState is NetworkErrorState) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                // The lambda is remembered per actions instance, so NetworkErrorView gets the same
                // object across recompositions until actions changes. The retry call always passes
                // null.
                val retryAction = remember(actions) { suspend { actions.retryAction(null) } }
                NetworkErrorView(
                    actionType = ActionType.Suspend(retryAction = retryAction),
                )
            }
        } else {
            // The arguments are positional: image, title, text and then a modifier that adds
            // vertical spacing around the block.
            OrderModifyInfoDialogContentView(
                DrawableIds.brireVexInfoImage,
                stringResource(StringResourceIds.brireVexInfoTitle),
                stringResource(StringResourceIds.brireVexInfoText),
                Modifier.padding(
                    top = Dimensions.Spacing.SM_3,
                    bottom = Dimensions.Spacing.SM_3,
                ),
            )
            // While loading, a progress indicator replaces the button
            if (isLoadingDisabledActions) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(
                            top = Dimensions.Spacing.SM_2,
                            bottom = Dimensions.Spacing.SM_2,
                        ),
                )
            } else {
                // enabled can stay true because loading never reaches this branch. A click
                // forwards straight to the callback held by actions.
                PrimaryButton(
                    text = stringResource(StringResourceIds.brireVexInfoButton),
                    onClick = actions.onStartOrderModifyClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = Dimensions.Spacing.SM_2,
                            end = Dimensions.Spacing.SM_2,
                            bottom = Dimensions.Spacing.SM_2,
                        ),
                    enabled = true,
                )
            }
        }
    }
}
