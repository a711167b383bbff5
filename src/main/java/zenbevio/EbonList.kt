/*
 * Shows a paged list of ebons in a lazy column whose content depends on the paging refresh state.
 * An error shows a retry view and a running load shows one blank item. Otherwise a header comes
 * first, then either one blank item or the paged entries. The header is a manage button when
 * logged in, or a login card with two web links when not. Entries become sticky month headers or
 * clickable rows, and the row whose paging index equals selectedPosition is drawn as loading.
 */
package zenbevio

import app.zenbevio.ZenbevioActions
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.errorview.ActionType
import de.mineto.app.style.composable.view.errorview.contextual.LoadingErrorView
import ebon.EbonListItemData
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import login.loginCard
import login.webLinks
import ebon.deactivation.ManageEbonButton
import soldatec.EbonMonth

@Composable
fun EbonList(
    listItems: LazyPagingItems<ItemState>,
    isLoggedIn: Boolean,
    selectedPosition: Int?,
    actions: ZenbevioActions,
    modifier: Modifier = Modifier
) {
    // The box only sets alignment and the caller's modifier; the list itself is built by
    // populateContent inside the LazyColumn content lambda.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        LazyColumn(
            content = {
                populateContent(
                    listItems = listItems,
                    actions = actions,
                    isLoggedIn = isLoggedIn,
                    selectedPosition = selectedPosition,
                    lazyListScope = this
                )
            }
        )
    }
}

private fun populateContent(
    listItems: LazyPagingItems<ItemState>,
    actions: ZenbevioActions,
    isLoggedIn: Boolean,
    selectedPosition: Int?,
    lazyListScope: LazyListScope
) {
    // Only the refresh state is checked, so append or prepend errors and loading do not replace
    // the list here.
    when {
        listItems.loadState.refresh is LoadState.Error -> addErrorItem(lazyListScope, actions.onError)
        listItems.loadState.refresh is LoadState.Loading -> addLoadingItem(lazyListScope)
        else -> {
            addHeader(
                lazyListScope = lazyListScope,
                isLoggedIn = isLoggedIn,
                onManageEbonClick = actions.onManageEbonClick,
                onLoginClick = actions.unsubscribedActions.onLoginClick,
                onWebLinkOne = actions.unsubscribedActions.onParticipationConditionsClick,
                onWebLinkTwo = actions.unsubscribedActions.onPrivacyPolicyClick
            )
            // A header is still shown when there are no entries, followed by one item with no
            // content.
            if (listItems.itemCount == 0) {
                addSpacer(lazyListScope, isLoggedIn)
            } else {
                addItems(
                    lazyListScope = lazyListScope,
                    listItems = listItems,
                    selectedPosition = selectedPosition,
                    onEbonClick = { ebon, position -> actions.onEbonClick.invoke(ebon, position) }
                )
            }
        }
    }
}

private fun addSpacer(lazyListScope: LazyListScope, isLoggedIn: Boolean) {
    lazyListScope.item { }
}

/**
 * The retry button calls actions.onError, which the caller passes in as onRetry.
 */
private fun addErrorItem(lazyListScope: LazyListScope, onRetry: () -> Unit) {
    lazyListScope.item {
        LoadingErrorView(
            actionType = ActionType.Regular { onRetry() },
            modifier = Modifier.fillParentMaxWidth()
        )
    }
}

private fun addHeader(
    lazyListScope: LazyListScope,
    isLoggedIn: Boolean,
    onManageEbonClick: () -> Unit,
    onLoginClick: () -> Unit,
    onWebLinkOne: () -> Unit,
    onWebLinkTwo: () -> Unit
) = lazyListScope.item {
    // A logged-in user sees only the manage button, and a logged-out user sees the login card and
    // both links in the same lazy item.
    when {
        isLoggedIn -> ManageEbonButton(onManageEbonClick)
        else -> {
            loginCard(
                onLoginClick = onLoginClick,
                modifier = Modifier.padding(Dimensions.Spacing.SM_2),
            )
            webLinks(
                onParticipationConditionsClick = onWebLinkOne,
                onPrivacyPolicyClick = onWebLinkTwo
            )
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
private fun addItems(
    lazyListScope: LazyListScope,
    listItems: LazyPagingItems<ItemState>,
    selectedPosition: Int?,
    onEbonClick: (EbonListItemData, Int) -> Unit
) {
    // Looping over the paging indices means that the index used for selection and clicks is the
    // paging index, not the lazy list position. The header item shifts the lazy positions by one.
    for (index in 0 until listItems.itemCount) {
        // The item type is chosen here from peek(index), but each item's content reads get(index)
        // again; if that value is not the same subtype, the item renders nothing.
        when (listItems.peek(index)) {
            is ItemState.ItemChanged -> lazyListScope.stickyHeader {
                val month = listItems[index] as? ItemState.ItemChanged
                    ?: return@stickyHeader
                EbonMonth(month.month)
            }
            is ItemState.ItemLoaded -> lazyListScope.item {
                val data = listItems[index] as? ItemState.ItemLoaded
                    ?: return@item
                EbonListItem(
                    ebon = data.item,
                    isLoading = (selectedPosition == index),
                    onEbonClick = { ebonItem ->
                        onEbonClick.invoke(ebonItem, index)
                    }
                )
            }
            is ItemState.ItemEmpty -> lazyListScope.item { }
            // A null peek (a placeholder) adds no lazy item, so later lazy positions are one fewer
            // than their paging indices.
            null -> { }
        }
    }
}

private fun addLoadingItem(lazyListScope: LazyListScope) {
    // While the first load runs, the list holds only this single item with no content.
    lazyListScope.item { }
}
