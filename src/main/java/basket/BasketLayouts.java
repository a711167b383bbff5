package basket;

import resources.R;

/**
 * Resource ids by name; each constant is the id of the layout resource of the same name.
 */
public final class BasketLayouts {

    public static final int available_product_line_item = R.layout.available_product_line_item;
    public static final int button_tertiary = R.layout.button_tertiary;
    public static final int list_item_image = R.layout.list_item_image;
    public static final int product_details = R.layout.product_details;
    public static final int product_line_item = R.layout.product_line_item;
    public static final int simple_text = R.layout.simple_text;

    private BasketLayouts() {
    }
}
