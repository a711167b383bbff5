/*
 * Builds a paged substitution flow with one page per line item and a final overview page.
 * SubstitutesScreen collects state and loading flows from the view model and creates a pager whose
 * page count comes from substituteCountPlusOne. The back handler, the top bar and the exit dialog
 * all work through the same pagerState and showDialog flag. SubstitutesContent chooses, page by
 * page, between the overview and ProductSubstitutionPage, which shows the line item header and
 * then either a no-results view or SuggestionsList. Quantity changes pass up unchanged through
 * onSuggestionChanged to clickActions.updateSubstitutesOfLineItem.
 */
package substitutes.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import app.checkout.model.CheckoutData.Substitutes.LineItem
import app.substitutes.components.SubstituteLineItemView
import app.substitutes.components.SubstituteSuggestionView
import app.substitutes.model.SelectedSuggestion
import app.substitutes.model.SubstitutesClickActions
import app.substitutes.model.SubstitutesState
import app.substitutes.model.SubstitutionViewModel
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.utils.isFirstPage
import de.mineto.app.style.composable.utils.scrollOneBack
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.errorview.ActionType
import de.mineto.app.style.composable.view.errorview.contextual.NetworkErrorView
import kotlinx.coroutines.launch
import substitutes.SubstitutesBottomBar
import substitutes.bars.SubstitutesExitDialog
import substitutes.SubstitutesTopBar
import substitutes.overview.SubstitutesOverview
import substitutes.ui.NoSubstitutesFound

@Composable
fun SubstitutesScreen(
    viewModel: SubstitutionViewModel,
    clickActions: SubstitutesClickActions,
    modifier: Modifier = Modifier,
) {
    val scope = rememberCoroutineScope()
    // collectAsState turns each flow emission into a recomposition, so every read of .value below
    // sees the latest state.
    val substitutesState = viewModel.observeState().collectAsState()
    val isLoadingState = viewModel.observeLoading().collectAsState()
    // The pager calls the page-count lambda itself, and the lambda reads substitutesState.value,
    // so the page count follows new state rather than the count at first composition.
    val pagerState = rememberPagerState(
        initialPage = 0
    ) {
        substitutesState.value.substituteCountPlusOne
    }
    // The top bar, the back handler and the exit dialog all share this flag, and remember keeps it
    // across recompositions.
    val showDialog = remember { mutableStateOf(false) }
    // derivedStateOf makes readers recompose only when error changes between null and non-null,
    // not on every state emission.
    val hasError = remember {
        derivedStateOf {
            substitutesState.value.error != null
        }
    }

    // Back presses are handled in order of priority. An error leaves for the basket. On the first
    // page the exit dialog opens. On any other page the pager moves back one page.
    BackHandler(
        onBack = {
            if (hasError.value) {
                clickActions.navigateToBasket()
            } else if (pagerState.isFirstPage()) {
                showDialog.value = true
            } else {
                // The pager scroll runs in a coroutine launched in the composition's scope,
                // because the back callback itself is not a coroutine.
                scope.launch {
                    pagerState.scrollOneBack()
                }
            }
        }
    )

    AppTheme {
        Scaffold(
            topBar = {
                SubstitutesTopBar(
                    substitutesState.value,
                    pagerState,
                    { showDialog.value = true },
                    clickActions.navigateToBasket,
                )
            },
            bottomBar = {
                SubstitutesBottomBar(
                    pagerState,
                    clickActions,
                    isLoadingState.value,
                )
            },
            content = { paddingValues ->
                if (hasError.value) {
                    // On error only the content slot is replaced, so the top and bottom bars stay
                    // visible while the error view's action calls finishSubstitution.
                    Box(
                        modifier = modifier.padding(paddingValues)
                    ) {
                        NetworkErrorView(
                            ActionType.Regular(isLoadingState.value, clickActions.finishSubstitution),
                            Modifier.align(Alignment.Center),
                        )
                    }
                } else {
                    val substitutesValue = substitutesState.value
                    SubstitutesContent(
                        substitutesState = substitutesValue,
                        pagerState = pagerState,
                        clickActions = clickActions,
                        isLoading = isLoadingState.value,
                        modifier = modifier.padding(paddingValues),
                    )
                }
            }
        )
    }

    // The dialog sits outside the Scaffold. Dismissing it clears the flag, and confirming it
    // animates the pager to index substituteCountPlusOne.
    SubstitutesExitDialog(
        showDialog.value,
        { showDialog.value = false },
        {
            scope.launch {
                pagerState.animateScrollToPage(substitutesState.value.substituteCountPlusOne)
            }
        }
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun SubstitutesContent(
    substitutesState: SubstitutesState,
    pagerState: PagerState,
    clickActions: SubstitutesClickActions,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
) {
    // Only the page equal to lastIndexPlusOne shows the overview. Every other page index is used
    // directly as an index into lineItems, so those indices must exist there. For example, with
    // lastIndexPlusOne = 3, pages 0–2 show lineItems[0]–[2] and page 3 shows the overview.
    HorizontalPager(
        state = pagerState,
        modifier = modifier,
        pageContent = { page ->
            if (page == substitutesState.lastIndexPlusOne) {
                SubstitutesOverview(
                    substitutesState.substitutes.lineItems,
                    isLoading,
                    substitutesState.selectedSuggestions,
                    substitutesState.violations,
                    clickActions.navigateToBasket,
                    clickActions.updateSubstitutesOfLineItem,
                )
            } else {
                ProductSubstitutionPage(
                    substitute = substitutesState.substitutes.lineItems[page],
                    selectedSuggestions = substitutesState.selectedSuggestions,
                    onSuggestionChanged = clickActions.updateSubstitutesOfLineItem
                )
            }
        }
    )
}

@Composable
private fun ProductSubstitutionPage(
    substitute: LineItem,
    selectedSuggestions: List<SelectedSuggestion>,
    onSuggestionChanged: (LineItem.Suggestion, Int, LineItem, Boolean) -> Unit
) {

    // The list state is remembered inside the page composable, so each product page keeps its own
    // scroll position.
    val lazyColumnState = rememberLazyListState()

    Column(
        modifier = Modifier,
    ) {
        SubstituteLineItemView(
            substitute.productDetails.productName,
            substitute.productPricing.currentRetailPrice.cents,
            substitute.quantity,
            substitute.availableQuantity,
            substitute.productDetails.imageUrl,
            true,
        )

        // A null list and an empty list both show NoSubstitutesFound. The later !! calls are
        // needed because the compiler does not smart-cast this property, and the first branch has
        // already ruled out null by the time they run.
        when {
            substitute.suggestions == null -> {
                NoSubstitutesFound()
            }

            substitute.suggestions!!.isEmpty() -> {
                NoSubstitutesFound()
            }

            else -> {
                // weight(1f) gives the list the height left under the header in the Column, and
                // zIndex(-1f) draws it beneath its siblings.
                SuggestionsList(
                    lazyState = lazyColumnState,
                    suggestions = substitute.suggestions!!,
                    substitutionObject = substitute,
                    selectedSuggestions = selectedSuggestions,
                    onSuggestionChanged = onSuggestionChanged,
                    modifier = Modifier
                        .weight(1f)
                        .zIndex(-1f),
                )
            }
        }
    }
}

@Composable
private fun SuggestionsList(
    lazyState: LazyListState,
    suggestions: List<LineItem.Suggestion>,
    substitutionObject: LineItem,
    selectedSuggestions: List<SelectedSuggestion>,
    onSuggestionChanged: (LineItem.Suggestion, Int, LineItem, Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {

    // Only the top inset is non-zero, which separates the first suggestion from the line item
    // header.
    val lazyColumnPadding = PaddingValues(
        start = Dimensions.Spacing.NONE,
        top = Dimensions.Spacing.SM_2,
        end = Dimensions.Spacing.NONE,
        bottom = Dimensions.Spacing.NONE,
    )

    LazyColumn(
        modifier = modifier,
        state = lazyState,
        contentPadding = lazyColumnPadding,
    ) {
        items(suggestions) { suggestion ->
            val selectedQuantity = selectedSuggestions.find { it.suggestion == suggestion }?.totalQuantity ?: 0
            // The view reports only a quantity and a direction, and this lambda adds the
            // suggestion and its parent line item before calling onSuggestionChanged.
            SubstituteSuggestionView(
                suggestion,
                selectedQuantity,
                { quantity, isIncrease ->
                    onSuggestionChanged(suggestion, quantity, substitutionObject, isIncrease)
                },
            )
        }
    }
}
