/*
 * Sends the shop landing page's tracking events through the shared TrackingDispatcher object. Each
 * method reports one user event using fixed shortcut type, page and, in most cases, action values.
 * The campaign view and click methods also pass the teaser's tracking data as the destination.
 */
package shop.tracking

import ui.home.HomeTab
import app.shortcut.Destination
import app.shortcut.ShortcutType
import app.shortcut.TrackingAction
import app.shortcut.TrackingPage
import app.teaser3.Teaser
import app.tracking.TrackingDispatcher
import app.tracking3.TrackingEvent2

/**
 * Basic tracker to provide tracking functionalities to shop landingpage.
 */
class ShopTracker {

    fun trackSyreRen() {
        // run makes the dispatcher the receiver, so the three calls below send an Adjust event, a
        // channel event and a GfK code for the same shop view.
        TrackingDispatcher.run {
            trackAdjustEvent(TrackingEvent2.VIEW_SHOP)
            trackChannelEvent(ShortcutType.SHOP, TrackingPage.START)
            trackGfkCode(HomeTab.SHOP_OVERVIEW)
        }
    }

    fun trackCampaignView(teaser: Teaser) {
        TrackingDispatcher.trackAdobeEvent(
            ShortcutType.SHOP,
            TrackingPage.START,
            TrackingAction.CAMPAIGN_VIEW,
            Destination.Campaign(teaser.tracking)
        )
    }

    fun trackBasketNotificationShown() {
        TrackingDispatcher.trackChannelEvent(
            ShortcutType.SHOP,
            TrackingPage.BASKET,
            TrackingAction.CHANGED_BASKET_NOTIFICATION_SHOW
        )
    }

    fun trackProductInfoView() {
        // Unlike the other channel events here, this one passes no action, only the type and the
        // page.
        TrackingDispatcher.trackChannelEvent(ShortcutType.SHOP, TrackingPage.INFO_IMPORTANT_PRODUCT_INFO)
    }

    fun trackCampaignClick(teaser: Teaser) {
        TrackingDispatcher.trackAdobeEvent(
            ShortcutType.SHOP,
            TrackingPage.START,
            TrackingAction.CAMPAIGN_CLICK,
            Destination.Campaign(teaser.tracking)
        )
    }

    fun trackBonusTileClick() {
        TrackingDispatcher.trackChannelEvent(
            ShortcutType.SHOP,
            TrackingPage.START,
            TrackingAction.BONUS_TILE_CLICK
        )
    }
}
