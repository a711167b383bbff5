/*
 * Drawable ids as int constants on a final class whose only constructor is private, read by class
 * and field name. Each field mirrors a drawable of exactly its name. Adding a field compiles only
 * once that drawable exists. Removing a drawable breaks this class before it breaks any caller.
 */
package resources;

import resources.R;

/**
 * Resource ids by name; each constant is the id of the drawable resource of the same name.
 */
public final class DrawableResources {

    /**
     * Sorted by name in character-code order: icBasket precedes ic_basket because B sorts before
     * the underscore, and listWithProductIcon precedes listWithoutProductIcon because P sorts
     * before o.
     */
    public static final int bg_primare_button = R.drawable.bg_primare_button;
    public static final int bg_primare_button_disabled = R.drawable.bg_primare_button_disabled;
    public static final int bg_product_collapsed = R.drawable.bg_product_collapsed;
    public static final int bg_product_expanded = R.drawable.bg_product_expanded;
    public static final int button_background = R.drawable.button_background;
    public static final int collapsedLineItemBackground = R.drawable.collapsedLineItemBackground;
    public static final int expandedLineItemBackground = R.drawable.expandedLineItemBackground;
    public static final int favorite = R.drawable.favorite;
    public static final int firstExampleImage = R.drawable.firstExampleImage;
    public static final int icBasket = R.drawable.icBasket;
    /**
     * icBasket and ic_basket are two separate drawables; changing the image behind one leaves the
     * other as it was.
     */
    public static final int ic_basket = R.drawable.ic_basket;
    public static final int ic_bookmark = R.drawable.ic_bookmark;
    public static final int ic_delete = R.drawable.ic_delete;
    public static final int ic_market_info = R.drawable.ic_market_info;
    public static final int ic_minus = R.drawable.ic_minus;
    public static final int ic_service_type = R.drawable.ic_service_type;
    public static final int ic_tag_alternative = R.drawable.ic_tag_alternative;
    public static final int ic_tag_biozid = R.drawable.ic_tag_biozid;
    public static final int ic_tag_eco = R.drawable.ic_tag_eco;
    public static final int ic_tag_placeholder = R.drawable.ic_tag_placeholder;
    public static final int ic_tag_sale = R.drawable.ic_tag_sale;
    /**
     * Reads the same R.drawable.infoIcon as CheckoutIcons.infoIcon, so the two constants hold an
     * equal id.
     */
    public static final int infoIcon = R.drawable.infoIcon;
    public static final int linkIcon = R.drawable.linkIcon;
    public static final int listIcon = R.drawable.listIcon;
    public static final int listWithProductIcon = R.drawable.listWithProductIcon;
    public static final int listWithoutProductIcon = R.drawable.listWithoutProductIcon;
    public static final int loginIcon = R.drawable.loginIcon;
    public static final int moreInfoIcon = R.drawable.moreInfoIcon;
    public static final int removeButtonBackground = R.drawable.removeButtonBackground;
    public static final int secondExampleImage = R.drawable.secondExampleImage;
    public static final int thirdExampleImage = R.drawable.thirdExampleImage;
    public static final int time_slot_icon = R.drawable.time_slot_icon;

    private DrawableResources() {
    }
}
