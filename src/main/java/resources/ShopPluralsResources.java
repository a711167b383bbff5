package resources;

import resources.R;

/**
 * Resource ids by name; each constant is the id of the plurals resource of the same name.
 */
public final class ShopPluralsResources {

    public static final int productCount = R.plurals.productCount;
}
