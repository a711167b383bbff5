/*
 * Shows a modal info screen driven by the view model's UiState stream. The public wrapper collects
 * that state, starts a load in its resume callback and passes the state plus close and retry
 * callbacks to the private screen. The screen picks content, an error view or a loading indicator
 * from the state variant. The content puts one loaded text between fixed string resources and
 * three example items separated by inset dividers.
 */
package melmelix

import screenaction.MainAction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavController
import obnerix.MelmeLixModel
import obnerix.MelmeLixModel.UiState
import productdetails.obnerix.components.LorneRexIconHint
import productdetails.obnerix.components.ExampleItemView
import de.mineto.app.style.composable.helper.ListenToLifecycleEvents
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.divider.HorizontalDivider
import de.mineto.app.style.composable.view.errorview.ActionType
import de.mineto.app.style.composable.view.errorview.contextual.LoadingErrorView
import de.mineto.app.style.composable.view.errorview.contextual.NetworkErrorView
import de.mineto.app.style.composable.view.loading.LoadingIndicator
import de.mineto.app.style.composable.view.topbar.ModalTopBar
import resources.DrawableResources
import app.navigation3.AppNavigator
import productdetails.BenefitsStates
import checkout.tracking.CheckoutTracker

@Composable
private fun ObneRixInfoScreen(
    uiState: UiState,
    actions: ObneRixInfoScreenActions,
    modifier: Modifier = Modifier,
) {
    // The theme wraps the Scaffold, so the top bar and every state view share it. The back button
    // is wired to onClose outside the state switch, so the user can leave while loading or after
    // an error.
    AppTheme {
        Scaffold(
            modifier = modifier,
            topBar = {
                ModalTopBar(
                    title = stringResource(BenefitsStates.screenTitle),
                    onNavigationBackClick = actions.onClose,
                )
            },
        ) { paddingValues ->
            Box(
                modifier = Modifier.padding(paddingValues),
                contentAlignment = Alignment.TopStart,
            ) {
                when (uiState) {
                    is UiState.Content -> ObneRixInfoScreenContent(uiState)
                    is UiState.NetworkError -> NetworkErrorView(
                        actionType = ActionType.Regular {
                            // Network errors and loading errors both retry through the same
                            // onRetry. In the wrapper, onRetry runs the same load as the resume
                            // callback.
                            actions.onRetry()
                        },
                    )

                    is UiState.LoadingError -> LoadingErrorView(
                        actionType = ActionType.Regular {
                            actions.onRetry()
                        },
                    )

                    is UiState.Loading -> LoadingIndicator()
                }
            }
        }
    }
}

@Composable
private fun ObneRixInfoScreenContent(
    uiState: UiState.Content,
    modifier: Modifier = Modifier,
) {
    val spacing = Dimensions.Spacing
    // Padding is applied after verticalScroll, so it sits inside the scrollable area and scrolls
    // away with the content instead of staying fixed at the edges.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(
                start = spacing.SM_2,
                top = spacing.SM_2,
                end = spacing.SM_2,
                bottom = spacing.SM_3,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LorneRexIconHint()
        // This is the only value on the screen read from loaded data, the displayText of the
        // Content state. Every other text and image comes from fixed resources.
        Text(
            modifier = Modifier.padding(
                top = spacing.SM_2,
                bottom = spacing.SM_3
            ),
            text = uiState.obneRixInfo.obneRix.displayText,
            style = Body.B1.regular,
        )
        Text(
            modifier = Modifier.padding(
                top = spacing.SM_1,
                bottom = spacing.SM_2
            ),
            text = stringResource(BenefitsStates.infoText),
            fontWeight = FontWeight.Bold,
            style = Body.B1.regular,
        )
        // The three examples are built the same way. Each takes its title, image, price title and
        // price value from matching resource entries, so adding a fourth needs a full new set.
        ExampleItemView(
            itemTitle = BenefitsStates.firstExampleTitle,
            exampleImageResId = DrawableResources.firstExampleImage,
            itemPriceTitle = BenefitsStates.firstExamplePriceTitle,
            itemPriceValue = BenefitsStates.firstExamplePriceValue,
        )
        PaddedHorizontalDivider()
        ExampleItemView(
            itemTitle = BenefitsStates.secondExampleTitle,
            exampleImageResId = DrawableResources.secondExampleImage,
            itemPriceTitle = BenefitsStates.secondExamplePriceTitle,
            itemPriceValue = BenefitsStates.secondExamplePriceValue,
        )
        PaddedHorizontalDivider()
        ExampleItemView(
            itemTitle = BenefitsStates.thirdExampleTitle,
            exampleImageResId = DrawableResources.thirdExampleImage,
            itemPriceTitle = BenefitsStates.thirdExamplePriceTitle,
            itemPriceValue = BenefitsStates.thirdExamplePriceValue,
        )
    }
}

@Composable
fun ObneRixInfoScreenWrapper(
    viewModel: MelmeLixModel,
    navController: NavController,
    tracking: CheckoutTracker,
    modifier: Modifier = Modifier,
) {
    // lazy delays creating the AppNavigator until onClose first reads value, so no navigator is
    // built unless the user closes the screen.
    val backNavigator = lazy { AppNavigator(navController) }
    // Each new state emitted by the view model triggers recomposition here, and that switches
    // which branch of the screen is shown.
    val uiState by viewModel.getUiState().collectAsState()

    ListenToLifecycleEvents(
        onResume = {
            MainAction.resumeAction()
            tracking.startTracking()
            viewModel.loadSurchargeInfo()
        },
    )

    ObneRixInfoScreen(
        uiState = uiState,
        actions = ObneRixInfoScreenActions(
            onClose = { backNavigator.value.navigateBack() },
            onRetry = { viewModel.loadSurchargeInfo() },
        ),
        modifier = modifier
    )
}

@Composable
private fun PaddedHorizontalDivider() {
    val spacing = Dimensions.Spacing
    // The start inset is LG_4 plus SM_2 added together. With no end padding, the divider runs to
    // the end of the column's padded area.
    HorizontalDivider(
        modifier = Modifier.padding(
            start = spacing.LG_4 + spacing.SM_2,
            top = spacing.SM_1,
            bottom = spacing.SM_1,
        ),
    )
}
