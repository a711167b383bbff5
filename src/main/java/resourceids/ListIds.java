package resourceids;

import resources.R;

/**
 * Resource ids by name; each constant is the id of the id resource of the same name.
 */
public final class ListIds {

    public static final int collapsing_toolbar = R.id.collapsing_toolbar;
    public static final int coordinator = R.id.coordinator;
    public static final int header_app_bar = R.id.header_app_bar;
    public static final int header_image = R.id.header_image;
    public static final int header_list = R.id.header_list;
    public static final int list = R.id.list;
    public static final int loyalty_card_button = R.id.loyalty_card_button;
    public static final int title = R.id.title;
    public static final int title_text = R.id.title_text;
    public static final int toolbar = R.id.toolbar;
}
