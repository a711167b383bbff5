package app.res2;

import resources.R;

/**
 * Resource ids by name; each constant is the id of the layout resource of the same name.
 */
public final class LayoutIds2 {

    public static final int cell = R.layout.cell;
    public static final int frameScroll = R.layout.frameScroll;
    public static final int mapDetail = R.layout.mapDetail;
    public static final int textOnly = R.layout.textOnly;
    public static final int progressContent = R.layout.progress_content;
}
