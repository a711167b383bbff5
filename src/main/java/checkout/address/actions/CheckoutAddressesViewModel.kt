/*
 * Holds the address screen's state in a StateFlow that starts as Loading and is replaced by
 * Content or Error when a lookup finishes. loadAddresses runs the search in a coroutine and splits
 * the results into restricted and available lists. The other mutators copy the current Content and
 * do nothing in Loading or Error. Deleting needs an item set with setAddressItemToEdit first, then
 * reloads with the inputs stored in Content. The reload builds a fresh Content, which clears the
 * edited item and hides the sheet and dialog.
 */
package checkout.address.actions

import address.AddressId
import address.lookup.AddressSearch
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.address.AddressItem
import app.concurrent2.fold
import app.customer.AddressType
import app.usecase2.RemoveByName
import checkout.address.actions.CheckoutAddressesState.Content
import checkout.address.actions.CheckoutAddressesState.Error
import checkout.address.actions.CheckoutAddressesState.Loading
import collections.AddressList
import collections.toImmutable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CheckoutAddressesViewModel(
    private val getAddresses: AddressSearch,
    private val deleteAddress: RemoveByName
) : ViewModel(), CoroutineScope {
    /**
     * Taking viewModelScope's context makes the bare launch calls below run in that scope, so they
     * are cancelled with it when the ViewModel is cleared.
     */
    override val coroutineContext = viewModelScope.coroutineContext

    private val mutableState = MutableStateFlow<CheckoutAddressesState>(Loading)
    val state = mutableState.asStateFlow()

    /**
     * Null unless the state is Content, which makes every setter and getter built on it a no-op or
     * default while loading or after an error.
     */
    private fun currentContent() = state.value as? Content

    fun loadAddresses(selectedAddressId: String?, addressParams: String?) {
        launch {
            // Each call launches its own search; if two overlap, whichever finishes last sets the
            // state.
            getAddresses.search(selectedAddressId, addressParams)
                .fold(
                    success = {
                        val (restricted, available) = (it as AddressList).partition { it.address.isRestricted() }
                        mutableState.value = Content(
                            selectedAddressId = selectedAddressId,
                            addressParams = addressParams,
                            availableAddresses = available.toImmutable(),
                            restrictedAddresses = restricted.toImmutable(),
                            addressItemToEdit = null,
                            showBottomSheet = false,
                            showDeleteDialog = false
                        )
                    },
                    failure = { state, e ->
                        mutableState.value = Error
                    }
                )
        }
    }

    /**
     * Passing null clears the item.
     */
    fun setAddressItemToEdit(item: AddressItem?) {
        currentContent()?.let {
            mutableState.value = it.copy(addressItemToEdit = item)
        }
    }

    fun markItemSelected(itemToChange: AddressItem) {
        currentContent()?.let {
            mutableState.value = it.copy(
                availableAddresses = it.availableAddresses.map {
                    // Only the available list changes: each item equal to itemToChange is marked
                    // selected and every other one is unmarked, while restricted addresses stay as
                    // they were.
                    it.copy(isSelected = it == itemToChange)
                }.toImmutable()
            )
        }
    }

    fun getAddressItemToEdit() = currentContent()?.addressItemToEdit

    fun deleteSelectedAddress() {
        // The item is read before launching, so a later edit change cannot alter which address is
        // removed; with no item, or outside Content, nothing happens.
        val address = getAddressItemToEdit()?.address ?: return
        launch {
            deleteAddress.execute(address.getAddressId())
            // Skipped if the state is no longer Content by then, for example after resetState.
            reloadAddresses()
        }
    }

    /**
     * After this, every Content-based setter is ignored until loadAddresses succeeds again.
     */
    fun resetState() {
        mutableState.value = Loading
    }

    /**
     * Reuses the stored selectedAddressId, not a choice made through markItemSelected.
     */
    private fun reloadAddresses() {
        currentContent()?.let {
            loadAddresses(it.selectedAddressId, it.addressParams)
        }
    }

    /**
     * Returns null rather than Unit when the state is not Content.
     */
    fun setBottomSheetVisible(isVisible: Boolean) = currentContent()?.let {
        mutableState.value = it.copy(showBottomSheet = isVisible)
    }

    /**
     * This and isDeleteDialogShown report false outside Content.
     */
    fun isBottomSheetShown() = currentContent()?.showBottomSheet ?: false

    fun setDeleteDialogVisible(isVisible: Boolean) = currentContent()?.let {
        mutableState.value = it.copy(showDeleteDialog = isVisible)
    }

    fun isDeleteDialogShown() = currentContent()?.showDeleteDialog ?: false

    // True when none of the listed addresses is a delivery address.
    fun hasNoDeliveryAddress() = currentContent()?.let { content ->
        (content.availableAddresses + content.restrictedAddresses)
            .none { it.address.getAddressType() == AddressType.DELIVERY_ADDRESS }
    } ?: false
}
