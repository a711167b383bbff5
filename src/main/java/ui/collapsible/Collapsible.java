/*
 * Lets a view scroll horizontally between offset zero and an implementer-supplied collapsed offset
 * while keeping a CollapseState in step. The default methods route through the static helper:
 * collapse and toggle call scrollToOffset, which scrolls the view first and then sets the state
 * from the offset alone.
 */
package ui.collapsible;

import android.view.View;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public interface Collapsible {
    default void collapse() {
        CollapsibleHelper.scrollToTop(this);
    }

    int getCollapsedOffset();

    View getView();

    boolean isExpanded();

    default void scrollToOffset(int value) {
        CollapsibleHelper.scrollToAndUpdate(this, value);
    }

    void setState(CollapseState value);

    default void toggle() {
        // When expanded, this goes to offset 0, which sets COLLAPSED; otherwise it scrolls to
        // getCollapsedOffset, so a collapsed offset of 120 sets EXPANDED.
        if (isExpanded()) {
            collapse();
        } else {
            CollapsibleHelper.scrollToCollapsed(this);
        }
    }

    enum CollapseState {
        EXPANDED,
        COLLAPSED;

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries<CollapseState> getEntries() {
            return $ENTRIES;
        }
    }

    abstract class CollapsibleHelper {
        private static void updateState(Collapsible collapsible, int offset) {
            // Zero or negative counts as collapsed: 0 gives COLLAPSED and 1 gives EXPANDED.
            if (offset <= 0) {
                collapsible.setState(CollapseState.COLLAPSED);
            } else {
                collapsible.setState(CollapseState.EXPANDED);
            }
        }

        public static void scrollToAndUpdate(Collapsible collapsible, int offset) {
            // The offset becomes the X scroll position, and Y is pinned at 0.
            collapsible.getView().scrollTo(offset, 0);
            updateState(collapsible, offset);
        }

        public static void scrollToCollapsed(Collapsible collapsible) {
            collapsible.scrollToOffset(collapsible.getCollapsedOffset());
        }

        public static void scrollToTop(Collapsible collapsible) {
            collapsible.scrollToOffset(0);
        }
    }
}
