/*
 * Turns an order-action string into OrderAction, matching cancel, modify or reorder in any letter
 * case.
 */
package app.mappers

import app.logging2.Logger2
import model.OrderAction

class OrderActionMapper {
    fun fromString(value: String?): OrderAction =
        when (value?.lowercase()) {
            "cancel" -> OrderAction.CANCEL
            "modify" -> OrderAction.MODIFY
            "reorder" -> OrderAction.REORDER
            else -> {
                // A null value also lands here, because value?.lowercase() is null; it is logged
                // before UNKNOWN is returned.
                val errorText = "Could not get fitting order action for $value."
                Logger2.logSafely(
                    message = errorText,
                    throwable = IllegalArgumentException(errorText),
                    tag = "OrderActionMapper",
                )
                OrderAction.UNKNOWN
            }
        }

    private companion object
}
