package app.selection;

/**
 * Turns a selection info and a text offset into a single long value.
 */
interface SelectionOffsetProvider {
    long offsetOf(SelectionInfo selectionInfo, int offset);
}
