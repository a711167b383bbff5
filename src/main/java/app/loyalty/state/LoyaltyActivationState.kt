package app.loyalty.state

/** Whether a loyalty programme of the customer is active, waiting to start, or switched off. */
enum class LoyaltyActivationState {
    ACTIVE,
    PENDING,
    DEACTIVATED
}
