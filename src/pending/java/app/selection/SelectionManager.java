package app.selection;

import kotlin.jvm.functions.Function1;

/**
 * Read-only access to an ongoing selection: its size and line count, its start, end, anchor and
 * current infos, its crossing state and overall range, a way to register an observer, and a
 * comparison with another manager.
 */
public interface SelectionManager {
    int getSize();

    boolean isActive();

    SelectionInfo getAnchorInfo();

    SelectionRange getRange();

    SelectionInfo getStartInfo();

    boolean isSameSelection(SelectionManager other);

    int getEndIndex();

    SelectionInfo getEndInfo();

    CrossingState getCrossing();

    void observe(Function1 selectionObserver);

    SelectionInfo getCurrentInfo();

    int getLineCount();
}
