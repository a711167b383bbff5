package checkout

/**
 * Declared by the time slot screen's module (app.delivery.di.DeliveryModules), which builds one per
 * lookup; nothing in the build reads it yet.
 */
class CheckoutHelper
