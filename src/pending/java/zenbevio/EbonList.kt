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
import channel.flow.r_2
import h3.b_2
import header.loginCard
import header.webLinks
import ebon.deactivation.ManageEbonButton
import soldatec.EbonMonth

@Composable
fun EbonList(
    listItems: b_2<ItemState>,
    isLoggedIn: Boolean,
    selectedPosition: Int?,
    actions: ZenbevioActions,
    modifier: Modifier = Modifier
) {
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
    listItems: b_2<ItemState>,
    actions: ZenbevioActions,
    isLoggedIn: Boolean,
    selectedPosition: Int?,
    lazyListScope: LazyListScope
) {
    when {
        // Error is checked before loading, so an error state wins even while loading; the header
        // only appears when neither applies.
        listItems.i().a() is r_2.a_2 -> addErrorItem(lazyListScope, actions.onError)
        listItems.i().d() is r_2.b_2 -> addLoadingItem(lazyListScope)
        else -> {
            addHeader(
                lazyListScope = lazyListScope,
                isLoggedIn = isLoggedIn,
                onManageEbonClick = actions.onManageEbonClick,
                onLoginClick = actions.unsubscribedActions.onLoginClick,
                onWebLinkOne = actions.unsubscribedActions.onWebLinkOne,
                onWebLinkTwo = actions.unsubscribedActions.onWebLinkTwo
            )
            // With zero entries an empty item goes below the header in place of the list.
            if (listItems.g() == 0) {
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

private fun addErrorItem(lazyListScope: LazyListScope, onRetry: () -> Unit) {
    lazyListScope.item {
        LoadingErrorView(
            errorType = ActionType.Regular { onRetry() },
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
    // Both branches compose inside one header item, so the login card and web links scroll as a
    // single row.
    when {
        isLoggedIn -> ManageEbonButton(onManageEbonClick)
        else -> {
            loginCard(
                onLoginClick = onLoginClick,
                modifier = Modifier.padding(Dimensions.Spacing.SM_2),
            )
            webLinks(
                onWebLinkOne = onWebLinkOne,
                onWebLinkTwo = onWebLinkTwo
            )
        }
    }
}

/**
 * Needed because stickyHeader is an experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun addItems(
    lazyListScope: LazyListScope,
    listItems: b_2<ItemState>,
    selectedPosition: Int?,
    onEbonClick: (EbonListItemData, Int) -> Unit
) {
    for (index in 0 until listItems.g()) {
        // The item type is chosen here from j(index), but each item's content reads f(index)
        // again; if that value is not the same subtype, the item renders nothing.
        when (listItems.j(index)) {
            is ItemState.ItemChanged -> lazyListScope.stickyHeader {
                val month = listItems.f(index) as? ItemState.ItemChanged
                    ?: return@stickyHeader
                EbonMonth(month.month)
            }
            is ItemState.ItemLoaded -> lazyListScope.item {
                val data = listItems.f(index) as? ItemState.ItemLoaded
                    ?: return@item
                EbonListItem(
                    data = data.ebon,
                    isSelected = (selectedPosition == index),
                    onEbonClick = { ebonItem ->
                        onEbonClick.invoke(ebonItem, index)
                    }
                )
            }
            is ItemState.ItemEmpty -> lazyListScope.item { }
            // A null entry adds no item at all.
            null -> { }
        }
    }
}

private fun addLoadingItem(lazyListScope: LazyListScope) {
    // Loading adds one empty item and no header.
    lazyListScope.item { }
}
