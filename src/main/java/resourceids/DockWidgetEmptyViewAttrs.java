package resourceids;

import resources.R;

/**
 * The styleable of DockWidgetEmptyView and the indices of its attributes.
 */
public final class DockWidgetEmptyViewAttrs {

    public static final int[] h0 = R.styleable.DockWidgetEmptyView;
    public static final int i0 = R.styleable.DockWidgetEmptyView_dockWidgetEmptyButtonText;
    public static final int j0 = R.styleable.DockWidgetEmptyView_dockWidgetEmptyText;
}
