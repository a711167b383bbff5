package app.tracking.solrinix;

import app.shortcut.ShortcutType;
import app.shortcut.TrackingAction;
import app.tracking.TrackingDispatcher;
import app.tracking3.TrackingEvent2;

public final class SolriNixTracker {
   public final void trackOptInClick() {
      // The page and the last argument are the dispatcher's defaults (null).
      TrackingDispatcher.INSTANCE.trackAdobeEvent(ShortcutType.ONE_SCAN, null, TrackingAction.BONUS_ONE_SCAN_OPT_IN_BUTTON_CLICK, null);
   }

   public final void trackEbonOptInClick() {
      TrackingDispatcher.INSTANCE.trackAdobeEvent(ShortcutType.ONE_SCAN, null, TrackingAction.BONUS_ONE_SCAN_EBON_OPT_IN_BUTTON_CLICK, null);
   }

   public final void trackLoyaltyOptInClick() {
      TrackingDispatcher.INSTANCE.trackAdobeEvent(ShortcutType.ONE_SCAN, null, TrackingAction.BONUS_ONE_SCAN_LOYALTY_POINTS_OPT_IN_BUTTON_CLICK, null);
   }

   public final void trackBenefitsCardView() {
      TrackingDispatcher dispatcher = TrackingDispatcher.INSTANCE;
      TrackingEvent2 event = TrackingEvent2.VIEW_BENEFITS_CARD;
      // The second argument is the default (null). The channel call's arguments after the
      // shortcut type are the defaults.
      dispatcher.trackAdjustEvent(event, null);
      dispatcher.trackChannelEvent(ShortcutType.ONE_SCAN, null, TrackingAction.VIEW, null);
   }
}
