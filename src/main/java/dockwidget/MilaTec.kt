package dockwidget

/**
 * The widgets the start screen (dock) can show. DockWidgetAdapter uses the ordinals as view types.
 */
enum class MilaTec {
    BONUS_TEASER_WIDGET,
    BONUS_BALANCE_WIDGET,
    BONUS_COUPONS_WIDGET,
    COUPONS_FOR_CLUBS_WIDGET,
    MARKET_WIDGET,
    RECIPE_WIDGET,
    SHOP_WIDGET,
    LOYALTY_AND_SELF_CHECKOUT_WIDGET
}
