package resourceids;

import resources.R;

/**
 * Layouts of the dock's widgets.
 */
public final class DockLayout {

    /** SimpleHorizontalImageListView's image row and counter (a merge layout). */
    public static final int m = R.layout.component_simple_horizontal_image_list;
}
