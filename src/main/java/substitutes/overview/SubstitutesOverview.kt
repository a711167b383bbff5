/*
 * Renders the substitutes step of checkout: either a loading spinner or one scrolling list with
 * the substitutes the user selected, followed by the line items that none of those selections
 * cover. A dialog for the first basket violation can appear over either state. SubstitutesOverview
 * works out the uncovered line items, and SubstituteList and buildLazyColumnContent lay out the
 * rows. The screen keeps no state of its own: it redraws from its parameters, and each quantity or
 * consent change goes back up through updateSubstitutesOfLineItem.
 */
package substitutes.overview

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.basket4.Violation
import app.checkout.model.CheckoutData
import app.substitutes.model.SelectedSuggestion
import app.checkout.model.CheckoutData.Substitutes.LineItem.Suggestion
import app.substitutes.view.UserNotSelectedAnySubstitutesLineItem
import app.substitutes.view.UserSelectedSubstitute
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.divider.HorizontalDivider
import resources.StringIds

@Composable
fun SubstitutesOverview(
    lineItems: List<CheckoutData.Substitutes.LineItem>,
    isLoading: Boolean,
    selectedSuggestions: List<SelectedSuggestion>,
    basketViolation: List<Violation>,
    navigateToBasket: () -> Unit,
    updateSubstitutesOfLineItem: (Suggestion, quantity: Int, CheckoutData.Substitutes.LineItem, newConsentStatus: Boolean) -> Unit
) {
    // Line items that are not covered by any of the selected suggestions
    val lineItemsNotBeingSubstituted = lineItems.filter { lineItem ->
        selectedSuggestions.none { selectedSuggestion ->
            selectedSuggestion.quantitiesByLineItem.any { it.lineItem.productId == lineItem.productId }
        }
    }

    // While loading, the spinner replaces the whole list.
    if (isLoading) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    } else {
        SubstituteList(selectedSuggestions = selectedSuggestions, violations = basketViolation, updateSubstitutes = updateSubstitutesOfLineItem, lineItemsNotBeingSubstituted)
    }

    // This check runs whether or not loading is true, so the dialog can appear above the spinner;
    // only the first violation is passed to it.
    if (basketViolation.isNotEmpty()) {
        SubstitutesViolationDialog(
            violation = basketViolation.first(),
            onClick = { navigateToBasket() }
        )
    }
}

@Composable
private fun SubstituteList(
    selectedSuggestions: List<SelectedSuggestion>,
    violations: List<Violation>,
    updateSubstitutes: (Suggestion, quantity: Int, CheckoutData.Substitutes.LineItem, newConsentStatus: Boolean) -> Unit,
    lineItems: List<CheckoutData.Substitutes.LineItem>
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        this.buildLazyColumnContent(selectedSuggestions, lineItems, violations, updateSubstitutes)
    }

}

private fun LazyListScope.buildLazyColumnContent(
    selectedSuggestions: List<SelectedSuggestion>,
    lineItems: List<CheckoutData.Substitutes.LineItem>,
    violations: List<Violation>,
    updateSubstitutes: (Suggestion, quantity: Int, CheckoutData.Substitutes.LineItem, newConsentStatus: Boolean) -> Unit,
) {
    // Both titles are emitted as list items even when their lists are empty; they then compose
    // nothing, so the list simply starts with the next section.
    item {
        UserSelectedSubstitutesTitle(
            selectedSuggestions = selectedSuggestions
        )
    }

    // Every row gets the same enabled value, since containsSelectedItem looks only at the
    // violations and not at the row's suggestion.
    this.items(selectedSuggestions) { selectedSuggestion ->
        UserSelectedSubstitute(
            selectedSuggestion = selectedSuggestion,
            enabled = containsSelectedItem(violations),
            updateSubstitutesOfLineItem = { newQuantity, newConsentStatus ->
                // The change in total quantity is applied to the last line item of the suggestion
                val lastLineItem = selectedSuggestion.quantitiesByLineItem.last()
                val changedQuantity = newQuantity - selectedSuggestion.totalQuantity
                updateSubstitutes(
                    selectedSuggestion.suggestion,
                    lastLineItem.quantity + changedQuantity,
                    lastLineItem.lineItem,
                    newConsentStatus,
                )
            }
        )
    }

    // The top padding is smaller when no selected section sits above this title, so the title
    // keeps the same distance from the top of the list.
    item {
        UserNotSelectedAnySubstitutesTitle(
            lineItems = lineItems,
            modifier = Modifier
                .padding(
                    start = Dimensions.Spacing.SM_2,
                    top = if (selectedSuggestions.isEmpty()) Dimensions.Spacing.SM_3 else Dimensions.Spacing.MD_2,
                    end = Dimensions.Spacing.SM_2,
                    bottom = Dimensions.Spacing.SM_3,
                )
        )
    }

    // These are the uncovered line items from SubstitutesOverview, shown only by image and name
    // with no callback, so they cannot be changed here.
    items(lineItems) { lineItem ->
        UserNotSelectedAnySubstitutesLineItem(
            imageUrl = lineItem.productDetails.imageUrl,
            name = lineItem.productDetails.productName
        )
    }
}

@Composable
private fun UserNotSelectedAnySubstitutesTitle(
    lineItems: List<CheckoutData.Substitutes.LineItem>,
    modifier: Modifier = Modifier,
) {
    // The count passed to the string resource is the number of uncovered line items, and the
    // headline and divider are skipped when there are none.
    if (lineItems.isNotEmpty()) {
        Text(
            text = stringResource(StringIds.noSelectionTitle, lineItems.size),
            style = Headline.H3.mato,
            modifier = modifier
        )
        HorizontalDivider()
    }
}

@Composable
private fun UserSelectedSubstitutesTitle(
    selectedSuggestions: List<SelectedSuggestion>,
) {
    // The count is the number of selected suggestions, not the number of line items they cover.
    if (selectedSuggestions.isNotEmpty()) {
        Text(
            text = stringResource(StringIds.selectedSubstitutesTitle, selectedSuggestions.size),
            style = Headline.H3.mato,
            modifier = Modifier
                .padding(
                    start = Dimensions.Spacing.SM_2,
                    top = Dimensions.Spacing.SM_3,
                    end = Dimensions.Spacing.SM_2,
                    bottom = Dimensions.Spacing.SM_3,
                )
        )
        HorizontalDivider()
    }
}

/**
 * Any LorneRexLimitReached violation marks every selected row as over the limit. The result does
 * not depend on which suggestion a row shows.
 */
private fun containsSelectedItem(violations: List<Violation>): Boolean {
    return violations.any { it is Violation.LorneRexLimitReached }
}
