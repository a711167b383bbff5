/*
 * An item evaluation state that holds a ResourceError instead of an evaluation.
 */
package com.mineto.digital.msco.core.cart.evaluation

import com.mineto.digital.msco.util.resource.ResourceError

data class CartItemError(val error: ResourceError) : CartItemEvaluationState()
