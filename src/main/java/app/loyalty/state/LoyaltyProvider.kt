package app.loyalty.state

/** The card providers whose codes the loyalty card's code carries beside the customer's own. */
enum class LoyaltyProvider {
    REWE_GROUP
}
