/*
 * Records a category-screen view with two calls to the shared dispatcher: first an Adjust event
 * that carries one category parameter object, then a view event for the shop channel's categories
 * page with no extra payload.
 */
package category;

import app.tracking.TrackingDispatcher;
import app.tracking3.AdjustEventParams;
import app.tracking3.TrackingEvent2;
import app.shortcut.ShortcutType;
import app.shortcut.TrackingAction;
import app.shortcut.TrackingPage;

import kotlin.collections.CollectionsKt;

public final class CategoryTracker {

    public final void trackCategoryView() {
        TrackingDispatcher tracker = TrackingDispatcher.INSTANCE;

        tracker.trackAdjustEventWithPayloads(
            TrackingEvent2.VIEW_CATEGORY,
            CollectionsKt.listOf(new AdjustEventParams.CategoryParams())
        );

        tracker.trackChannelEvent(
            ShortcutType.SHOP,
            TrackingPage.CATEGORIES,
            TrackingAction.VIEW,
            null
        );
    }
}
