/*
 * Exposes layouts of resources.R as static final int fields under the resources' own names, for
 * callers that inflate through this class. Fields are kept in ASCII order, capitals first. Many
 * names differ only in case or underscores, and each of them names a separate layout.
 */
package app.resources.ids;

import resources.R;

/**
 * Resource ids by name; each constant is the id of the layout resource of the same name.
 */
public final class LayoutIds {

    /**
     * Uppercase names are the resource names themselves; they sort ahead of every lowercase name,
     * and SHOPPING_LIST_SUGGESTIONS precedes SHOP_HAZARDS because P sorts before the underscore.
     */
    public static final int SHOPPING_LIST_SUGGESTIONS = R.layout.SHOPPING_LIST_SUGGESTIONS;
    public static final int SHOP_HAZARDS = R.layout.SHOP_HAZARDS;
    public static final int age_verification_dialog = R.layout.age_verification_dialog;
    public static final int buttonRow = R.layout.buttonRow;
    public static final int cartProductItem = R.layout.cartProductItem;
    public static final int checkBoxRow = R.layout.checkBoxRow;
    public static final int checkableItem = R.layout.checkableItem;
    public static final int composeContainer = R.layout.composeContainer;
    public static final int deliveryAddress = R.layout.deliveryAddress;
    public static final int dividedList = R.layout.dividedList;
    public static final int dividerText = R.layout.dividerText;
    public static final int fragmentCreditCardPaymentInfoDialog = R.layout.fragmentCreditCardPaymentInfoDialog;
    public static final int fragmentMarketInfo = R.layout.fragmentMarketInfo;
    public static final int fragmentShopFacetConstraints = R.layout.fragmentShopFacetConstraints;
    /**
     * The camelCase fragment fields sort before the snake_case ones because capital letters
     * precede the underscore in ASCII.
     */
    public static final int fragment_payment_web_view = R.layout.fragment_payment_web_view;
    public static final int fragment_shop_alternative_products = R.layout.fragment_shop_alternative_products;
    public static final int fragment_shop_delivery_address_list = R.layout.fragment_shop_delivery_address_list;
    public static final int fragment_shop_payback_info_dialog = R.layout.fragment_shop_payback_info_dialog;
    public static final int fragment_shopping_list = R.layout.fragment_shopping_list;
    public static final int highlighted_item = R.layout.highlighted_item;
    /**
     * image, imageCard, imageItem, imageTextItem, image_text_item and image_text_row are six
     * different layouts; picking the wrong field inflates a different layout.
     */
    public static final int image = R.layout.image;
    public static final int imageCard = R.layout.imageCard;
    public static final int imageItem = R.layout.imageItem;
    public static final int imageRecyclerText = R.layout.imageRecyclerText;
    public static final int imageTextItem = R.layout.imageTextItem;
    public static final int image_separator_item = R.layout.image_separator_item;
    public static final int image_text_item = R.layout.image_text_item;
    public static final int image_text_row = R.layout.image_text_row;
    public static final int item_product_tag_icon = R.layout.item_product_tag_icon;
    public static final int item_product_tag_title = R.layout.item_product_tag_title;
    /**
     * layoutFirst, layoutSecond, layout_first and layout_second are four distinct resources, not
     * aliases; the field must name exactly the one intended.
     */
    public static final int layoutFirst = R.layout.layoutFirst;
    public static final int layoutSecond = R.layout.layoutSecond;
    public static final int layout_first = R.layout.layout_first;
    public static final int layout_second = R.layout.layout_second;
    public static final int offer_hazard_warning = R.layout.offer_hazard_warning;
    public static final int productInfoRow = R.layout.productInfoRow;
    /**
     * removableItem and removableLoadingItem are separate layouts under one stem.
     */
    public static final int removableItem = R.layout.removableItem;
    public static final int removableLoadingItem = R.layout.removableLoadingItem;
    public static final int search_bar = R.layout.search_bar;
    public static final int shimmerLoading = R.layout.shimmerLoading;
    public static final int shopFacetsProgress = R.layout.shopFacetsProgress;
    public static final int simpleText = R.layout.simpleText;
    public static final int sort_options_fragment = R.layout.sort_options_fragment;
    public static final int textInput = R.layout.textInput;
    public static final int textItem = R.layout.textItem;
    /**
     * Reads the same resources.R.layout.textOnly as LayoutIds2.textOnly, so both fields hold one
     * value.
     */
    public static final int textOnly = R.layout.textOnly;
    public static final int textRow = R.layout.textRow;
    public static final int twoViewItem = R.layout.twoViewItem;
    public static final int two_image_divider_item = R.layout.two_image_divider_item;
    public static final int two_text_frame = R.layout.two_text_frame;

    /**
     * Private so the class only carries constants and is never instantiated.
     */
    private LayoutIds() {
    }
}
