package orderoverview

import Ii.SearchTerm
import Ls.OrdersActions
import de.mineto.app.style.composable.view.errorview.ActionType
import de.mineto.app.style.composable.view.errorview.contextual.LoadingErrorView
import de.mineto.app.style.composable.view.loading.LoadingIndicator
import channel.flow.r_2
import h3.b_2
import pi.PushNotificationAttributesProvider
import app.analytics3.UserAttribute
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun CombinedOrderList(
    openOrders: b_2,
    closedOrderListItems: b_2,
    searchString: SearchTerm?,
    actions: OrdersActions,
    pushNotificationAttributesProvider: PushNotificationAttributesProvider,
    modifier: Modifier = Modifier
) {
    // Error is checked before loading, so a failure in either list shows the error view even while
    // the other list is still loading.
    if (hasError(closedOrderListItems, openOrders)) {
        LoadingErrorView(
            actionType = ActionType.Regular(clickAction = actions.onError),
            modifier = modifier
        )
    } else if (isLoading(closedOrderListItems, openOrders)) {
        LoadingIndicator(modifier = modifier)
    } else if (isEmpty(closedOrderListItems, openOrders)) {
        // This runs on every recomposition of this branch, so the attribute always tracks whether
        // any order exists.
        pushNotificationAttributesProvider.setAttribute(key = UserAttribute.ECOM_USER, value = false)
        EmptyList(onButtonClick = actions.emptyListButtonClick, modifier = modifier)
    } else {
        pushNotificationAttributesProvider.setAttribute(key = UserAttribute.ECOM_USER, value = true)
        NonEmptyList(openOrders, closedOrderListItems, searchString, actions, modifier)
    }
}

/**
 * Both lists must be empty; one non-empty list is enough to show the full list.
 */
private fun isEmpty(
    openOrders: b_2,
    closedOrderListItems: b_2
): Boolean {
    return openOrders.g() == 0 && closedOrderListItems.g() == 0
}

/**
 * Callers pass the lists in swapped order, which is harmless because both checks treat the two
 * lists alike.
 */
private fun hasError(
    openOrders: b_2,
    closedOrderListItems: b_2
): Boolean {
    return openOrders.i().a() is r_2.a_2 || closedOrderListItems.i().a() is r_2.a_2
}

private fun isLoading(
    openOrders: b_2,
    closedOrderListItems: b_2
): Boolean {
    return openOrders.i().d() is r_2.b_2 || closedOrderListItems.i()
        .d() is r_2.b_2
}
