package checkout

/**
 * The checkout settings that screens look up from their component (the terms update prompt holds
 * one); no caller reads a member of it yet.
 */
class CheckoutSettings
