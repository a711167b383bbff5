/*
 * Counts consecutive taps from touch events. A tap counts as a repeat only when it comes soon
 * enough after the previous tap and within slop distance of it, and both limits come from the
 * supplied view configuration. Every event, counted or not, becomes the reference for the next
 * one.
 */
package app.selection;

import androidx.compose.ui.platform.w1_2;

import pointer.TouchChange;
import pointer.TouchEvent;

final class TapCounter {
    private TouchChange lastSelection;
    /**
     * Zero until the first event arrives. After that it is always at least 1.
     */
    private int tapCount;
    private final w1_2 viewConfiguration;

    public TapCounter(w1_2 viewConfiguration) {
        this.viewConfiguration = viewConfiguration;
    }

    public final int getTapCount() {
        return this.tapCount;
    }

    public final boolean isSameLine(TouchChange previous, TouchChange current) {
        // Delegates the distance check to TapDistance, which uses the view configuration.
        return TapDistance.isWithinSlop(this.viewConfiguration, previous, current);
    }

    public final boolean isCloseEnough(TouchChange previous, TouchChange current) {
        // Strict comparison against the limit from a(). For example, with a limit of 300, taps at
        // 100 and 250 differ by 150 and count as close; a difference of exactly 300 does not.
        return current.getTime() - previous.getTime() < this.viewConfiguration.a();
    }

    // Counts consecutive taps; a tap too late or too far from the previous one starts over at 1
    public final void onEvent(TouchEvent pointerInputEvent) {
        TouchChange last = this.lastSelection;
        // Only the first change of the event is considered.
        TouchChange current = (TouchChange) pointerInputEvent.getChanges().get(0);
        if (last != null && isCloseEnough(last, current) && isSameLine(last, current)) {
            this.tapCount++;
        } else {
            this.tapCount = 1;
        }
        // Stored even when the count was reset, so the next tap is compared with this one.
        this.lastSelection = current;
    }
}
