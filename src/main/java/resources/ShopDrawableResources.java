package resources;

import resources.R;

/**
 * Resource ids by name; each constant is the id of the drawable resource of the same name.
 */
public final class ShopDrawableResources {

    public static final int discount = R.drawable.discount;
    public static final int purchased = R.drawable.purchased;
}
