/*
 * Immutable snapshot of one selection. It holds an id, anchor and previous offsets, a start and
 * end offset, and the TextLayout they refer to. Writing directions are not stored; they are looked
 * up from the layout each time they are needed. Crossing state and equality checks depend only on
 * the range offsets and the id.
 */
package app.selection;

import textlayout.TextLayout;

import textstyle.WritingDirection;

public final class SelectionInfo {
    /**
     * Copied from TextLayout.VERSION when this class is initialized.
     */
    public static final int TEXT_LAYOUT_VERSION = TextLayout.VERSION;
    private final int anchorOffset;
    private final int prevOffset;
    private final int rangeEnd;
    private final int rangeStart;
    private final long selectionId;
    private final TextLayout textLayout;

    public SelectionInfo(long selectionId, int anchorOffset, int rangeStart, int rangeEnd, int prevOffset, TextLayout textLayout) {
        this.selectionId = selectionId;
        this.anchorOffset = anchorOffset;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.prevOffset = prevOffset;
        this.textLayout = textLayout;
    }

    private final WritingDirection getEndDirection() {
        return TextDirections.directionAt(this.textLayout, this.rangeEnd);
    }

    private final WritingDirection getStartDirection() {
        return TextDirections.directionAt(this.textLayout, this.rangeStart);
    }

    /**
     * Uses segmentId both as the text offset for the direction lookup and as the anchor's offset,
     * together with this selection's id.
     */
    public final SelectionRange.Anchor createSegment(int segmentId) {
        return new SelectionRange.Anchor(TextDirections.directionAt(this.textLayout, segmentId), segmentId, this.selectionId);
    }

    /**
     * Builds the plain text from the layout's input on every call.
     */
    public final String getText() {
        return this.textLayout.getInput().getText().getPlainText();
    }

    /**
     * Compares the start with the end. For example, (3, 7) is NOT_CROSSED, (7, 3) is CROSSED and
     * (5, 5) is COLLAPSED.
     */
    public final CrossingState getCrossing() {
        int start = this.rangeStart;
        return start < this.rangeEnd ? CrossingState.NOT_CROSSED : start > this.rangeEnd ? CrossingState.CROSSED : CrossingState.COLLAPSED;
    }

    public final int getRangeEnd() {
        return this.rangeEnd;
    }

    public final int getPrevOffset() {
        return this.prevOffset;
    }

    public final int getRangeStart() {
        return this.rangeStart;
    }

    public final long getId() {
        return this.selectionId;
    }

    public final int getAnchorOffset() {
        return this.anchorOffset;
    }

    public final TextLayout getTextLayout() {
        return this.textLayout;
    }

    /**
     * Calls getText, so the plain text is rebuilt just to be measured.
     */
    public final int getTextLength() {
        return getText().length();
    }

    /**
     * Compares only the id, rangeStart and rangeEnd. Two infos that differ only in anchorOffset,
     * prevOffset or layout count as the same.
     */
    public final boolean differsFrom(SelectionInfo other) {
        if (this.selectionId == other.selectionId && this.rangeStart == other.rangeStart && this.rangeEnd == other.rangeEnd) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Looks up the start and end directions each time it runs. The anchor offset is left out
        // of the text.
        return "SelectionInfo(id=" + this.selectionId + ", range=(" + this.rangeStart + "-" + getStartDirection() + "," + this.rangeEnd + "-" + getEndDirection() + "), prevOffset=" + this.prevOffset + ")";
    }
}
