/*
 * Button variant without data; as a data object it has one instance.
 */
package com.mineto.digital.msco.core2.cart.ui.model

data object RemoveButtonState : CartItemButtonState()
