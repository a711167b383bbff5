/*
 * Per-item evaluation state that records the resource error from that item's evaluation.
 */
package com.lorrilix.core.cart.evaluation

import com.lorrilix.util.resource.ResourceError

class CartItemError(val error: ResourceError) : CartItemEvaluationState()
