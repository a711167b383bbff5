/*
 * Names the action tied to adding a product to the cart; ProductRestResponse falls back to NONE
 * when none is sent.
 */
package com.lorrilix.core.networking.product

enum class AddToCartActionType {
  WEIGHT_INPUT,
  NONE
}
