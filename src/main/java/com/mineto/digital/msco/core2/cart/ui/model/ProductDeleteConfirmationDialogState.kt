/*
 * Dialog state variant that carries only the id of the product concerned.
 */
package com.mineto.digital.msco.core2.cart.ui.model

data class ProductDeleteConfirmationDialogState(val productIdToBeRemoved: String) : DialogState()
