/*
 * Lays out the checkout's address cards in one lazily composed column and gives every card the
 * same item actions.
 */
package addresses

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import checkout.address.actions.CheckoutAddressesContentActions
import checkout.address.actions.CheckoutAddressesState
import de.mineto.app.style.composable.values.Dimensions
import eldeno.CheckoutAddressesItem

/**
 * The customer's addresses: the available ones first, then the restricted ones (their cards are
 * disabled by CheckoutAddressesItem).
 */
@Composable
internal fun CheckoutAddressesContent(
    state: CheckoutAddressesState.Content,
    actions: CheckoutAddressesContentActions
) {
    // SM_3 pads the edges of the list, and SM_2 sets the gap between cards.
    LazyColumn(
        contentPadding = PaddingValues(Dimensions.Spacing.SM_3),
        verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2)
    ) {
        // The concatenation fixes the order: all available addresses first, then all restricted
        // ones. With no key given, items are tracked by their position in this combined list.
        items(state.availableAddresses + state.restrictedAddresses) { item ->
            CheckoutAddressesItem(item = item, actions = actions.itemActions, modifier = Modifier.fillMaxWidth())
        }
    }
}
