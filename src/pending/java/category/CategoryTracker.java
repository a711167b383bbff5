package category;

import app.tracking.TrackingDispatcher;
import app.tracking3.AdjustEventParams;
import analytics.tracking.TrackingEvent2;
import app.shortcut.ShortcutType;
import de.mineto.app.repository.tracking.model.TrackingPage;

import kotlin.collections.CollectionsKt;

public final class CategoryTracker {

    /**
     * Each call sends two events: first the view-category event with one CategoryParams payload,
     * then the categories page view under the shop channel.
     */
    public final void trackCategoryView() {
        TrackingDispatcher tracker = TrackingDispatcher.instance;

        tracker.trackAdjustEventWithPayloads(
            TrackingEvent2.VIEW_CATEGORY,
            CollectionsKt.listOf(new AdjustEventParams.CategoryParams(null, 1, null))
        );

        TrackingDispatcher.trackPageDefaults(
            tracker,
            ShortcutType.SHOP,
            TrackingPage.CATEGORIES,
            null,
            null,
            12,
            null
        );
    }
}
