/*
 * Sealed root for dialog states; CartWithItemsScreenState holds one, or null.
 */
package com.mineto.digital.msco.core2.cart.ui.model

sealed class DialogState
