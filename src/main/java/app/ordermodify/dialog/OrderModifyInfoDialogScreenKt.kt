/*
 * Shows a modal dialog that explains an order modification and lets the user start it. The public
 * screen reads the view model's state, takes the content out of each state event, and builds an
 * actions object whose lambdas call the view model and the navigator. The private content
 * composable uses the current state to choose between the notes list and a network error view, and
 * to swap the bottom button for a spinner while loading. The error state launches a one-shot
 * effect through those actions, and the remaining composables only lay out static note rows.
 */
package app.ordermodify.dialog

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import app.navigation3.AppNavigator
import app.order.modify.OrderModifyInfoActions
import de.mineto.app.style.composable.extensions.testableId
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.primary.PrimaryButton
import de.mineto.app.style.composable.view.errorview.ActionType
import de.mineto.app.style.composable.view.errorview.contextual.NetworkErrorView
import de.mineto.app.style.composable.view.topbar.ModalTopBar
import model.StartModifyData
import app.resources.DrawableIds
import ordermodify.OrderModifyViewModel
import ordermodify.OrderModifyViewModel.OrderModifyState
import ordermodify.StringResourceIds

/**
 * Stateless content that turns the state into layout; a null state counts as neither loading nor
 * an error, so it shows the notes with an enabled button.
 */
@Composable
private fun OrderModifyInfoDialogContent(
    state: OrderModifyState?,
    actions: OrderModifyInfoActions
) {
    val isLoading = state is OrderModifyState.ShowOrderModifyLoading
    // This runs as an effect, once each time the state becomes InstantiateOrderModifyError, and it
    // shows a toast and navigates back.
    if (state is OrderModifyState.InstantiateOrderModifyError) {
        // Keyed on the state object, so the effect restarts only when a new state instance
        // arrives, not on every recomposition.
        LaunchedEffect(state) {
            actions.onInstantiateOrderModifyError()
        }
    }

    Scaffold(
        topBar = {
            ModalTopBar(
                title = stringResource(StringResourceIds.STRING_MODAL_TOP_BAR_TITLE),
                onNavigationBackClick = actions.onDismiss
            )
        },
        bottomBar = {
            StartOrderModifyButton(
                isLoading = isLoading,
                onStartOrderModifyClick = { actions.onStartOrderModifyClick() },
                modifier = Modifier.padding(bottom = Dimensions.Spacing.SM_2)
            )
        }, content = { scaffoldPadding ->
            if (state is OrderModifyState.InstantiateOrderModifyNetworkError) {
                // In the network error case the notes are replaced, but the bottom bar still shows
                // the start button.
                Box(
                    modifier = Modifier
                        .background(color = AppColors.background)
                        .padding(scaffoldPadding)
                        .fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    // Retrying from the error view goes through the same start action as the
                    // bottom button, not through the actions' retry lambda.
                    NetworkErrorView(ActionType.Suspend { actions.onStartOrderModifyClick() })
                }
            } else {
                Box(
                    modifier = Modifier
                        .padding(scaffoldPadding)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    NotesSection()
                }
            }

        }
    )

}

/**
 * Connects the view model, navigation and start data to the stateless content by way of the
 * actions object.
 */
@Composable
fun OrderModifyInfoDialogScreen(
    viewModel: OrderModifyViewModel,
    navController: NavController,
    startModifyData: StartModifyData
) {
    val context = LocalContext.current
    // The navigator is built only when an action first uses it; the lazy delegate is a new one on
    // each recomposition because it is not remembered.
    val navigationActions by lazy { AppNavigator(navController) }
    val stateEvent = viewModel.state.observeAsState().value
    // Keyed on the event object, so the content is pulled once per new event and reused across
    // recompositions of the same event.
    val state = remember(stateEvent) { stateEvent?.getContentIfNotHandled() }
    OrderModifyInfoDialogContent(
        state = state,
        actions = OrderModifyInfoActions(
            onDismiss = navigationActions::navigateBack,
            onInstantiateOrderModifyError = {
                Toast.makeText(
                    context,
                    StringResourceIds.STRING_INSTANTIATE_ERROR_TOAST,
                    Toast.LENGTH_SHORT
                ).show()
                navigationActions.navigateBack()
            },
            onStartOrderModifyClick = {
                viewModel.startOrderModify(startModifyData)
            },
            retryAction = { noNewOrderModifyWanted ->
                viewModel.startOrderModifySuspend(
                    startModifyData = startModifyData,
                    false,
                    isShowOrderModifyInfo = !noNewOrderModifyWanted
                )
            }
        )
    )
}

/**
 * Shows either a progress spinner or the start button, never both.
 */
@Composable
private fun StartOrderModifyButton(
    isLoading: Boolean,
    onStartOrderModifyClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier.fillMaxWidth()) {
        // While loading, the button is removed entirely, so it cannot be tapped again until the
        // state moves on.
        if (isLoading) {
            CircularProgressIndicator(
                color = AppColors.primary,
                modifier = Modifier
                    .align(alignment = Alignment.CenterHorizontally)
                    .padding(top = Dimensions.Spacing.SM_2),
            )
        } else {
            // The button is always enabled; blocking taps depends only on the loading branch
            // above.
            PrimaryButton(
                text = stringResource(StringResourceIds.STRING_START_ORDER_MODIFY_BUTTON_TEXT),
                onClick = onStartOrderModifyClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimensions.Spacing.SM_2)
                    .testableId(StringResourceIds.STRING_START_ORDER_MODIFY_BUTTON_TEST_TAG), enabled = true
            )
        }
    }
}

/**
 * Static content built from string resources, with one headed group of checked notes followed by
 * one headed group of info notes.
 */
@Composable
private fun NotesSection() {
    // Background comes before the padding, so it also fills the padded area, and the scroll comes
    // after the padding, so the margins stay fixed while the text scrolls.
    Column(
        modifier = Modifier
            .background(color = AppColors.background)
            .padding(
                start = Dimensions.Spacing.SM_2,
                end = Dimensions.Spacing.SM_2,
                bottom = Dimensions.Spacing.SM_3
            )
            .verticalScroll(rememberScrollState())
    ) {
        Text(
            text = stringResource(StringResourceIds.STRING_NOTES_TITLE),
            modifier = Modifier.padding(top = Dimensions.Spacing.SM_3, bottom = Dimensions.Spacing.SM_2),
            style = Headline.H3.mato
        )
        // Four checked notes in a fixed order; adding one means adding a call and a string
        // resource id.
        CheckedNoteItem(text = stringResource(StringResourceIds.STRING_CHECKED_NOTE_ONE))
        CheckedNoteItem(text = stringResource(StringResourceIds.STRING_CHECKED_NOTE_TWO))
        CheckedNoteItem(text = stringResource(StringResourceIds.STRING_CHECKED_NOTE_THREE))
        CheckedNoteItem(text = stringResource(StringResourceIds.STRING_CHECKED_NOTE_FOUR))

        Text(
            text = stringResource(StringResourceIds.STRING_NOTES_INFO_TEXT),
            modifier = Modifier.padding(top = Dimensions.Spacing.SM_3, bottom = Dimensions.Spacing.SM_2),
            style = Headline.H3.mato
        )
        // Three info notes, which differ from the checked notes above only in icon and tint.
        InfoNoteItem(text = stringResource(StringResourceIds.STRING_INFO_NOTE_ONE))
        InfoNoteItem(text = stringResource(StringResourceIds.STRING_INFO_NOTE_TWO))
        InfoNoteItem(text = stringResource(StringResourceIds.STRING_INFO_NOTE_THREE))
    }
}

/**
 * A note row with a checked icon; the icon and text are aligned at the top so text that wraps
 * starts level with the icon.
 */
@Composable
private fun CheckedNoteItem(text: String) {
    Row(
        modifier = Modifier
            .padding(top = Dimensions.Spacing.SM_1)
            .fillMaxWidth(), verticalAlignment = Alignment.Top
    ) {
        // Both row kinds use the same content description, so assistive tools cannot tell the two
        // icon kinds apart.
        Icon(
            painter = painterResource(DrawableIds.DRAWABLE_ICON),
            contentDescription = stringResource(StringResourceIds.STRING_NOTE_ICON_DESCRIPTION),
            tint = AppColors.switchTrackChecked
        )

        Text(
            text = text, modifier = Modifier.padding(start = Dimensions.Spacing.SM_2),
            style = Body.B1.regular
        )
    }
}

/**
 * Same layout as the checked row, with a different drawable and accent tint to set the
 * informational notes apart.
 */
@Composable
private fun InfoNoteItem(text: String) {
    Row(
        modifier = Modifier
            .padding(top = Dimensions.Spacing.SM_1)
            .fillMaxWidth(), verticalAlignment = Alignment.Top
    ) {
        Icon(
            painter = painterResource(DrawableIds.DRAWABLE_ICON_ALT),
            contentDescription = stringResource(StringResourceIds.STRING_NOTE_ICON_DESCRIPTION),
            tint = AppColors.accent4
        )

        Text(
            text = text, modifier = Modifier.padding(start = Dimensions.Spacing.SM_2),
            style = Body.B1.regular
        )
    }
}
