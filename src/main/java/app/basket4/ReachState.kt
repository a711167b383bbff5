package app.basket4

sealed class ReachState {

    abstract val count: Int

    data class Reached(override val count: Int) : ReachState()
    data class NotReached(override val count: Int) : ReachState()

    companion object {
        fun fromBasketStateData(basketStateData: BasketStateData): ReachState =
            basketStateData.run { create(minDelivery, basketItemsCount) }

        // The minimum is only missed while the basket price is below the minimum order amount
        fun create(minDelivery: MinDelivery?, count: Int): ReachState = when {
            // No minimum data never blocks the basket.
            minDelivery == null -> Reached(count)
            // Equal amounts count as reached: amount 10 against minimum 10 gives Reached, 9 gives
            // NotReached.
            minDelivery.price.cents < minDelivery.minimumOrderAmount.cents -> NotReached(count)
            else -> Reached(count)
        }
    }
}
