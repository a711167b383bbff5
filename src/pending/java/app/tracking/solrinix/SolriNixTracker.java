package app.tracking.solrinix;

import app.shortcut.ShortcutType;
import app.tracking3.TrackingEvent2;
import app.tracking.TrackingDispatcher;
import app.tracking.view.ViewEvent;

public final class SolriNixTracker {
   public final void trackOptInClick() {
      // Mask 10 sets bits 1 and 3, so the page and the last argument use their defaults.
      TrackingDispatcher.trackAdobeEvent$default(TrackingDispatcher.instance, ShortcutType.ONE_SCAN, null, TrackingEvent2.BONUS_ONE_SCAN_OPT_IN_BUTTON_CLICK, null, 10, null);
   }

   public final void trackEbonOptInClick() {
      TrackingDispatcher.trackAdobeEvent$default(TrackingDispatcher.instance, ShortcutType.ONE_SCAN, null, TrackingEvent2.BONUS_ONE_SCAN_EBON_OPT_IN_BUTTON_CLICK, null, 10, null);
   }

   public final void trackLoyaltyOptInClick() {
      TrackingDispatcher.trackAdobeEvent$default(TrackingDispatcher.instance, ShortcutType.ONE_SCAN, null, TrackingEvent2.BONUS_ONE_SCAN_LOYALTY_POINTS_OPT_IN_BUTTON_CLICK, null, 10, null);
   }

   public final void trackBenefitsCardView() {
      TrackingDispatcher dispatcher = TrackingDispatcher.instance;
      ViewEvent event = ViewEvent.VIEW_BENEFITS_CARD;
      // Mask 2 defaults the second argument. The channel call's mask 14 defaults everything after
      // the shortcut type.
      TrackingDispatcher.trackEvent$default(dispatcher, event, null, 2, null);
      TrackingDispatcher.trackChannelEvent$default(dispatcher, ShortcutType.ONE_SCAN, null, null, null, 14, null);
   }
}
